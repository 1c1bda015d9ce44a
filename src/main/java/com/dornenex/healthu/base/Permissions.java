package com.dornenex.healthu.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for several runtime permissions at once and reports one result: true when every one of
 * them is granted.
 */
public class Permissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    /**
     * Callback taking one value.
     */
    public interface Apply<T> {
        void apply(T t);
    }

    /**
     * Calls back true at once when all permissions are already granted. Otherwise asks the user
     * through the activity's result registry and calls back with whether all were granted (a
     * cancelled prompt counts as denied). The activity must be a ComponentActivity, as every
     * BaseActivity is.
     */
    public static void request(Activity activity, String[] permissions, final Apply<Boolean> apply) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            apply.apply(true);
            return;
        }
        // Registered without a lifecycle, so it works at any time; it is unregistered after its
        // one answer.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "Permissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        apply.apply(!result.isEmpty() && !result.containsValue(false));
                    }
                });
        launcher[0].launch(permissions);
    }
}
