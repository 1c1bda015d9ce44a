/*
 * Checks the app's first launch: the application object must be MyApplication, and the activity
 * the manifest marks as launcher, once built and left to run for three seconds, must start the
 * privacy agreement activity for a result. The static block starts the local servers and address
 * settings once. Before each test the singletons are dropped, so settings from an earlier test
 * cannot mark the policy as already agreed.
 */
package com.dornenex.healthu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dornenex.healthu.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start as the manifest declares it: MyApplication, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    static {
        // Runs at class load, ahead of any test and of the application's creation.
        TestEnv.start();
    }

    @Before
    public void freshProcess() {
        TestEnv.dropSingletons();
    }

    /**
     * On a first run the splash screen opens the privacy agreement for a result.
     */
    @Test
    public void firstRunOpensPrivacyAgreement() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The activity is resolved from the manifest's launch intent rather than named, so the
        // test follows whichever activity is the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the main looper's clock by three seconds, so work the splash posted with a
        // delay up to then runs before the check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Only activities started with startActivityForResult are returned here; if none was
        // started this is null and the test fails on it.
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals("com.dornenex.protocol.PrivacyAgreementActivity", next.getComponent().getClassName());
    }
}
