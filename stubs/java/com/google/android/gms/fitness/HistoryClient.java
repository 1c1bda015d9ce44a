/* Stand-in for Google Fit (com.google.android.gms.fitness.HistoryClient): the Fit history, here a list in memory that keeps what is inserted (not served here). */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {

    private static final List<DataSet> INSERTED = new ArrayList<>();

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Stores the data set in the history, printing each point. As with Fit, this fails unless the
     * account has been granted write access to the set's data type.
     */
    public Task<Void> insertData(DataSet dataSet) {
        String scope = dataSet.getDataSource().getDataType().getScopeUri(true);
        if (!GoogleSignIn.hasPermissions(account, new Scope(scope))) {
            return Tasks.forException(new SecurityException("No signed-in account with " + scope));
        }
        synchronized (INSERTED) {
            INSERTED.add(dataSet);
        }
        for (DataPoint point : dataSet.getDataPoints()) {
            StringBuilder line = new StringBuilder("[google fit] inserted");
            for (Field field : dataSet.getDataSource().getDataType().getFields()) {
                line.append(' ').append(field).append(' ').append(point.getValue(field).asFloat())
                        .append(field == Field.FIELD_WEIGHT ? " kg" : "");
            }
            System.out.println(line);
        }
        return Tasks.forResult(null);
    }

    /**
     * Every data set inserted so far, oldest first.
     */
    public static List<DataSet> getInsertedDataSets() {
        synchronized (INSERTED) {
            return new ArrayList<>(INSERTED);
        }
    }
}
