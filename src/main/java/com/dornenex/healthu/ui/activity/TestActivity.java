/*
 * Opens WifiActivateHotspotActivity as soon as it is created, passing match type 1 and a fixed
 * network name and password; it never calls finish, so it stays beneath that screen.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TestActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, WifiActivateHotspotActivity.class);
        intent.putExtra("KEY_MATCH_TYPE", 1);
        intent.putExtra("KEY_MATCH_SSID", "IT05_2.4G");
        intent.putExtra("KEY_MATCH_PASSWORD", "<WIFI_PASSWORD>");
        startActivity(intent);
    }
}
