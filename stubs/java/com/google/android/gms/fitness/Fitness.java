/* Stand-in for Google Fit (com.google.android.gms.fitness.Fitness): the entry to the Fit clients (not served here). */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {

    private Fitness() {
    }

    /**
     * The history client acting for the given signed-in account.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }
}
