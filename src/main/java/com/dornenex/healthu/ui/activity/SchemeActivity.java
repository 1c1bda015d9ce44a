/*
 * Receives an incoming intent, reads its action and data without using them, and replaces itself
 * with the app's launcher activity using a slide transition.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornenex.healthu.R;

public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.getAction();
        intent.getData();
        startSplash();
    }

    private void startSplash() {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
        // Finishing right away keeps this screen off the back stack.
        finish();
    }
}
