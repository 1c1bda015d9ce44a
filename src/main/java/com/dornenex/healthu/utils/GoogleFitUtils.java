/*
 * Records a body-weight reading in Google Fit and checks whether syncing is enabled.
 * addGoogleFitData builds the data set with addFintnessData and inserts it through the history
 * client of the last signed-in Google account. isGoogleFit combines a stored preference flag with
 * the account's granted permissions.
 */
package com.dornenex.healthu.utils;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitUtils {
    public static Task<Void> addGoogleFitData(Context context,float weigth){
        DataSet fitnessData= null;
            fitnessData=addFintnessData(context,weigth);
        HistoryClient mHistoryClient= Fitness.getHistoryClient(context,
                GoogleSignIn.getLastSignedInAccount(context) );
        // addOnCompleteListener returns the same task, so callers can chain more listeners. The
        // listener here only logs success or failure.
        return  mHistoryClient.insertData(fitnessData)
                .addOnCompleteListener (new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            LogUtil.e("数据插入成功");
                        }else {
                            LogUtil.e("数据插入失败");
                        }
                    }
                });
    }
    public static DataSet addFintnessData(Context context,float weigth) {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        // The point spans the hour before the call: end is now and start is now minus 3,600,000
        // ms.
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, -1);
        long startTime = cal.getTimeInMillis();

        // A raw weight data source tied to this app's package.
        DataSource dataSource =new  DataSource.Builder()
                    .setAppPackageName(context)
                    //添加为我们所运动的用户数据源的数据类型
                    .setDataType(DataType.TYPE_WEIGHT)
                    .setType(DataSource .TYPE_RAW)
                    .build();
        DataSet dataSet =DataSet.create(dataSource);
        DataPoint dataPoint = dataSet.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        dataPoint.getValue(Field.FIELD_WEIGHT).setFloat(weigth);
          dataSet.add(dataPoint);
        return dataSet;
    }

    public static boolean isGoogleFit(Context mContext){
        // The flag defaults to false when it was never stored.
        Boolean isChecked= (Boolean) SPUtils.get(mContext,"isChecked",false);
        if (GoogleSignIn.getLastSignedInAccount(mContext)!=null) {
            // This result is discarded; only the check on the return line counts.
            GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mContext));
        }
        // The && short-circuits, so permissions are queried only when the flag is set.
        return isChecked&&GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(mContext));
    }
}
