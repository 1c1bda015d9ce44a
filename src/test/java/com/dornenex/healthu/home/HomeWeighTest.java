/*
 * Robolectric tests of weighing from home with ScaleSimulator acting as the Bluetooth scale. The
 * simulator's on() starts live readings and store() queues readings the scale kept while away;
 * tearDown turns it off, drains the queue and stops the BleManager search. setUp resets the static
 * MainActivity.flagUpScale and enables the shadow Bluetooth adapter, which tests that need it off
 * disable again. Permissions are either granted up front or answered through answerPermissions.
 * Results are checked in three places: the popup, vibration and views, the local database, and the
 * records on the TestEnv server.
 */
package com.dornenex.healthu.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.dornenex.healthu.ui.activity.AdoreDataActivity;
import com.dornenex.healthu.ui.activity.BindNewDeviceActivity;
import com.dornenex.healthu.ui.activity.FamilyActivity_2;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SelDeviceTypeActivity;
import com.dornenex.healthu.view.CommonDialog;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;
import com.peng.ppscalelibrary.device.ScaleSimulator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Weighing from the home screen on the Bluetooth scale, and what stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWeighTest {
    static {
        TestEnv.start();
    }

    /**
     * Granted up front by tests that do not want to handle the permission prompt.
     */
    private static final String[] BLE_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.dropSingletons();
        // flagUpScale is static and so outlives each test; backClosesPopupThenWarns expects it to
        // be false after back is pressed.
        MainActivity.flagUpScale = false;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Turns the simulator off, drains its stored readings and stops the search, so none of
        // them reach the next test.
        ScaleSimulator.off();
        ScaleSimulator.takeStored();
        BleManager.shareInstance(app).stopSearch();
        TestEnv.dropSingletons();
    }

    /** The scale as bound earlier: a device row of the account on the backend. */
    private static void scaleBoundEarlier(String uid, String email) {
        DeviceInfoEntity d = new DeviceInfoEntity();
        d.setUid(uid);
        d.setEmail(email);
        // The simulator's MAC and name are used so that the bound scale is the one the search will
        // find.
        d.setAddress(ScaleSimulator.getMac());
        d.setName(ScaleSimulator.getName());
        d.setScaleType(ScaleSimulator.getName());
        d.setCreateTime(String.valueOf(System.currentTimeMillis()));
        // The device is bound on the server rather than in the database; tests wait for
        // countDeviceInfoAll to reach 1 to see that home has loaded it.
        SignedIn.call(cb -> LFApi.getInstance().bindDevice(MyApplication.getGson().toJson(Collections.singletonList(d)), cb));
    }

    /** The user's record on the backend, or null. */
    private static Map<String, Object> uploaded(String uid) {
        // Finds the first "bodyfat" record with this uid and returns null while there is none,
        // which is what tests poll on.
        return TestEnv.server.records("bodyfat").stream().filter(r -> uid.equals(r.get("uid"))).findFirst().orElse(null);
    }

    /** Opens home as the login screen does after a successful login, and lets its first loads run. */
    private MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Always waits the full 300 ms, because the condition is never true.
        TestEnv.waitFor(() -> false, 300);
        return main;
    }

    /** The text of a view of the screen. */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Answers the last permission prompt as the user would. */
    private void answerPermissions(Activity a, boolean allow) {
        // Reads the prompt the activity raised last; it throws if no prompt was raised.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The grant is recorded only when allowing, so later permission checks agree with the
        // results delivered.
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Weigh: the popup searches the bound scale; the locked reading is shown, stored, uploaded and felt. */
    @Test
    public void weighOnBoundScale() {
        String email = SignedIn.email("weigh");
        String uid = SignedIn.login(email, 1, 175, 30, 70);
        scaleBoundEarlier(uid, email);
        MainActivity main = openHome();
        // The bound device must have reached the local database before the tap, or the popup would
        // not search for a scale.
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 3000));

        main.findViewById(R.id.ll_scale).performClick();
        answerPermissions(main, true);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // In vibrate mode, a locked reading is felt as the pattern {0, 300}: no delay, then 300 ms
        // of vibration.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ScaleSimulator.on(72.5, 500);
        // The first record for the uid on the server marks the end of the flow; by then the popup
        // has closed.
        assertTrue(TestEnv.waitFor(() -> uploaded(uid) != null, 6000));
        assertFalse(popup.isShowing());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 300}, shadowOf(vibrator).getPattern());
        Map<String, Object> uploaded = uploaded(uid);
        assertEquals(72.5, ((Number) uploaded.get("weightKg")).doubleValue(), 0.001);
        // Flag 1 marks the local row as sent, and its infoId and impedance match the upload.
        assertTrue(TestEnv.waitFor(() -> DBManager.queryRecentlyBodyFatOne(uid) != null
                && DBManager.queryRecentlyBodyFatOne(uid).getFlag() == 1, 3000));
        BodyFat stored = DBManager.queryRecentlyBodyFatOne(uid);
        assertEquals(uploaded.get("infoId"), stored.getInfoId());
        assertEquals(500, stored.getImpedance());
        assertEquals("72.5", text(main, R.id.tv_weight_kg));
    }

    /**
     * Bluetooth turned on while home is shown (back from the family picker) starts the search for
     * the bound scale.
     */
    @Test
    public void bluetoothOnStartsSearch() {
        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        // With Bluetooth off and permissions already granted, opening home starts no search, which
        // the missing popup below confirms.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        String email = SignedIn.email("weigh-bt-on");
        String uid = SignedIn.login(email, 1, 175, 30, 70);
        scaleBoundEarlier(uid, email);
        openHome();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 3000));
        // Runs the family picker through its whole lifecycle, standing for the user coming back to
        // home from it.
        Robolectric.buildActivity(FamilyActivity_2.class).setup().pause().stop().destroy();
        assertNull(shadowOf(app).getLatestPopupWindow());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Sends the broadcast the system sends when Bluetooth turns on; idling the looper then
        // delivers it to home's receiver.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        ScaleSimulator.on(71.5, 505);
        assertTrue(TestEnv.waitFor(() -> uploaded(uid) != null, 6000));
    }

    /**
     * Readings the scale kept while away come after the next weighing: one near the user's last
     * weight is stored as hers, the others are handed to the screen that assigns them, and home
     * keeps showing the weighing just made.
     */
    @Test
    public void storedReadingsMatchedOrHandedOn() {
        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        String email = SignedIn.email("weigh-stored");
        String uid = SignedIn.login(email, 1, 175, 30, 70);
        scaleBoundEarlier(uid, email);
        MainActivity main = openHome();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 3000));
        // Two readings wait on the scale: 71.4 kg, close to the user's 72.5 kg, and 41.5 kg, which
        // is not.
        ScaleSimulator.store(71.4, 510);
        ScaleSimulator.store(41.5, 600);

        main.findViewById(R.id.ll_scale).performClick();
        ScaleSimulator.on(72.5, 500);
        // peekNextStartedActivity leaves the intent queued, so it can still be taken with
        // getNextStartedActivity below.
        assertTrue(TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 8000));
        Intent handOn = shadowOf(main).getNextStartedActivity();
        assertEquals(AdoreDataActivity.class.getName(), handOn.getComponent().getClassName());
        // Home still shows the live 72.5 and not the stored 71.4.
        assertEquals("72.5", text(main, R.id.tv_weight_kg));
        assertTrue(TestEnv.waitFor(() -> TestEnv.server.records("bodyfat").stream()
                .filter(r -> uid.equals(r.get("uid"))).count() == 2, 3000));
        assertEquals(71.4, DBManager.queryBodyFatByUid(uid).stream().mapToDouble(BodyFat::getWeightKg).min().getAsDouble(), 0.001);

        AdoreDataActivity assign = Robolectric.buildActivity(AdoreDataActivity.class, handOn).setup().get();
        RecyclerView readings = assign.findViewById(R.id.rcv_offline_1);
        // Only the 41.5 kg reading is handed on for assigning.
        assertEquals(1, readings.getAdapter().getItemCount());
    }

    /**
     * With no scale bound the choice of scale type opens; Bluetooth, while off, is asked to be
     * turned on, then binding opens.
     */
    @Test
    public void weighWithoutBoundScaleOpensBinding() {
        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // No scale is bound, so the tap leads to choosing a scale type instead of opening the
        // popup.
        SignedIn.login(SignedIn.email("weigh-first"), 1, 175, 30, 70);
        MainActivity main = openHome();

        main.findViewById(R.id.ll_scale).performClick();
        Intent choice = shadowOf(main).getNextStartedActivity();
        assertTrue(choice.getBooleanExtra("FLAG_BIND_NEW_DEVICE", false));
        SelDeviceTypeActivity type = Robolectric.buildActivity(SelDeviceTypeActivity.class, choice).setup().get();
        type.findViewById(R.id.cvBleScale).performClick();
        type.findViewById(R.id.tvNext).performClick();
        Intent ask = shadowOf(type).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // Cancelling the request to turn on Bluetooth starts no further screen.
        shadowOf(type).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(type).getNextStartedActivity());

        // The adapter is turned on before the OK result is delivered, as it would be once the user
        // agrees.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(type).receiveResult(ask, Activity.RESULT_OK, null);
        Intent bind = shadowOf(type).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("BIND_SCALE", false));
    }

    /** Location services off, or the permission refused: a dialog leads to the system settings. */
    @Test
    public void locationOffOrPermissionRefusedLeadsToSettings() {
        SignedIn.login(SignedIn.email("weigh-denied"), 1, 175, 30, 70);
        MainActivity main = openHome();

        main.findViewById(R.id.ll_scale).performClick();
        // Permissions are not granted up front in this test, so the tap raises the prompt and it
        // is refused here.
        answerPermissions(main, false);
        CommonDialog refused = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.findViewById(R.id.submit).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false);
        // Runs pending main-thread work left by the first dialog before the second tap.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_scale).performClick();
        CommonDialog locationOff = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(locationOff.isShowing());
        locationOff.findViewById(R.id.submit).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // No search popup opened along either path.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    /** Back closes the weighing popup and ends the search; on home it only warns before leaving. */
    @Test
    public void backClosesPopupThenWarns() {
        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        String email = SignedIn.email("weigh-back");
        String uid = SignedIn.login(email, 1, 175, 30, 70);
        scaleBoundEarlier(uid, email);
        MainActivity main = openHome();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 3000));
        main.findViewById(R.id.ll_scale).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A 500 ms pause, so the search is running before back is pressed.
        TestEnv.waitFor(() -> false, 500);

        // The first back closes the popup and clears flagUpScale instead of leaving home.
        main.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(MainActivity.flagUpScale);
        ScaleSimulator.on(72.5, 500);
        TestEnv.waitFor(() -> false, 2600); // a reading locks about 2.3 s after stepping on
        // A reading locks about 2.3 s after the user steps on, so waiting 2.6 s with nothing
        // stored shows that the search really ended.
        assertNull(DBManager.queryRecentlyBodyFatOne(uid));

        // With no popup left, back only shows the exitApp toast, and the activity keeps running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exitApp), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
