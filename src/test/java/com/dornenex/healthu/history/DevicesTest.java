/*
 * Robolectric tests that drive the scale screens from end to end against the local database, the
 * test backend that TestEnv exposes as server, and the simulated Bluetooth scale. Each test signs
 * in or starts a guest through SignedIn and seeds devices or readings. It then clicks views and
 * answers dialogs, and checks three places: rows read through DBManager, records on the server,
 * and the next started activity or latest toast. setUp and tearDown both drop singletons and clear
 * the static flagPerson2Main, so one test's state does not reach the next.
 */
package com.dornenex.healthu.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.dornenex.healthu.home.SignedIn;
import com.dornenex.healthu.ui.activity.BindNewDeviceActivity;
import com.dornenex.healthu.ui.activity.BindingDeviceActivity;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SelDeviceTypeActivity;
import com.dornenex.healthu.utils.SettingManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The user's scales: the list with unbinding, binding a new one on the Bluetooth scale, and the
 * choice of scale type.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    static {
        // Runs once when the class loads, before the runner calls setUp for any test.
        TestEnv.start();
    }

    private Application app;
    /**
     * Controller of the last bind screen opened by openBinding, kept so tearDown can pause and
     * stop it; it stays null in tests that never open that screen.
     */
    private ActivityController<BindNewDeviceActivity> binding;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.dropSingletons();
        MainActivity.flagPerson2Main = false;
        // The adapter is switched on and the location and Bluetooth permissions are granted on the
        // shadow application, so the bind screen's search finds both already in place.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    @After
    public void tearDown() {
        // Pause before stop keeps the lifecycle order Android expects; this only runs when a bind
        // screen was opened.
        if (binding != null) binding.pause().stop();
        ScaleSimulator.off();
        // The simulator is switched off first and the search stopped after, so no scan carries
        // into the next test.
        BleManager.shareInstance(app).stopSearch();
        MainActivity.flagPerson2Main = false; // set by a bind; a new process starts without it
        TestEnv.dropSingletons();
    }

    /** The account's devices on the backend. */
    private static List<Map<String, Object>> serverDevices(String email) {
        // Filters every device record by its email field; a record without one yields null, which
        // equals rejects. The list is empty when the account has none.
        return TestEnv.server.records("devices").stream().filter(d -> email.equals(d.get("email"))).toList();
    }

    /** A scale bound earlier: on the phone and on the account. */
    private static void bound(String uid, String email, String mac) {
        // The local row gets flag 1, the same value a signed-in bind stores (bindScaleSignedIn
        // checks it), while a signed-out bind stores 0.
        DeviceInfo d = new DeviceInfo();
        d.setUid(uid);
        d.setEmail(email);
        d.setAddress(mac);
        d.setName("Body Fat Scale");
        d.setScaleType("Body Fat Scale");
        d.setCreateTime(String.valueOf(System.currentTimeMillis()));
        d.setFlag(1);
        DBManager.insertDeviceInfo(d);
        // A second copy carries the same fields without the flag. It is sent as a one-element JSON
        // array, the form bindDevice takes.
        DeviceInfoEntity e = new DeviceInfoEntity();
        e.setUid(uid);
        e.setEmail(email);
        e.setAddress(mac);
        e.setName(d.getName());
        e.setScaleType(d.getScaleType());
        e.setCreateTime(d.getCreateTime());
        SignedIn.call(cb -> LFApi.getInstance().bindDevice(MyApplication.getGson().toJson(Arrays.asList(e)), cb));
    }

    /** Opens the bind screen as the device list does. */
    private BindNewDeviceActivity openBinding() {
        // The BIND_SCALE extra set to true matches what the device list puts on its intent
        // (listUnbindAndAdd asserts it); setup runs create, start and resume.
        binding = Robolectric.buildActivity(BindNewDeviceActivity.class,
                new Intent(app, BindNewDeviceActivity.class).putExtra("BIND_SCALE", true)).setup();
        return binding.get();
    }

    /** Waits for the locked reading's question and answers it. */
    private static CommonDialog answerWeight(boolean yes) {
        // Waits up to 5000 ms, because the dialog only appears once the simulated reading reaches
        // the screen.
        assertTrue(TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        // True presses submit and false presses cancel.
        ask.findViewById(yes ? R.id.submit : R.id.cancel).performClick();
        // Reset afterwards, so the next call waits for a fresh dialog instead of finding this one
        // again.
        ShadowDialog.reset();
        return ask;
    }

    /** The list shows the bound scales; unbinding one removes it everywhere; "add" opens the search. */
    @Test
    public void listUnbindAndAdd() {
        String email = SignedIn.email("devices-list");
        String uid = SignedIn.login(email, 1, 175, 30, 70);
        // Two scales ending 0A and 0B, bound in that order, so 0B is the second row.
        bound(uid, email, "02:00:00:00:00:0A");
        bound(uid, email, "02:00:00:00:00:0B");
        BindingDeviceActivity devices = Robolectric.buildActivity(BindingDeviceActivity.class,
                new Intent(app, BindingDeviceActivity.class)).setup().get();
        RecyclerView list = devices.findViewById(R.id.rcv_binding);
        // Lets the list's posted work run before rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        // The row shows a display name, not the "Body Fat Scale" name stored by bound.
        assertEquals("INEVIFIT Scale", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_ble_deviceName)).getText().toString());

        // Unbinds the second row (0B) and confirms in the dialog that follows.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_unAndbiding).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
        // The server drop is awaited for up to 3000 ms; after it the local table, the adapter and
        // the toast must agree that only 0A is left.
        assertTrue(TestEnv.waitFor(() -> serverDevices(email).size() == 1, 3000));
        assertEquals("02:00:00:00:00:0A", serverDevices(email).get(0).get("address"));
        assertEquals(1, DBManager.queryDeviceInfoAll().size());
        assertNull(DBManager.queryOneDeviceInfo("02:00:00:00:00:0B"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(devices.getString(R.string.uBindSuccess), ShadowToast.getTextOfLatestToast());

        // Idles the looper before tapping add, so the finished unbind work has run first.
        ShadowLooper.idleMainLooper();
        devices.findViewById(R.id.ll_AddDevice).performClick();
        Intent next = shadowOf(devices).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The list passes BIND_SCALE just as openBinding does, then finishes itself.
        assertTrue(next.getBooleanExtra("BIND_SCALE", false));
        assertTrue(devices.isFinishing());
    }

    /** Signed in: the scale found and the reading confirmed are stored and sent; home opens. */
    @Test
    public void bindScaleSignedIn() {
        String email = SignedIn.email("devices-bind");
        String uid = SignedIn.login(email, 1, 175, 30, 70);
        BindNewDeviceActivity screen = openBinding();
        // The simulated scale starts reporting 80.2 kg, the weight the dialog and the scan label
        // must both show.
        ScaleSimulator.on(80.2, 520);
        CommonDialog ask = answerWeight(true);
        assertEquals(screen.getString(R.string.todayYouAreAt) + "80.2kg",
                ((TextView) ask.findViewById(R.id.content)).getText().toString());
        assertEquals("80.2kg", ((TextView) screen.findViewById(R.id.tv_scan_context)).getText().toString());

        // The screen finishes after the yes. Within 3000 ms the device must be stored with flag 1
        // and this uid, and it must be on the account.
        assertTrue(TestEnv.waitFor(screen::isFinishing, 3000));
        DeviceInfo device = DBManager.queryOneDeviceInfo(ScaleSimulator.getMac());
        assertEquals(1, device.getFlag());
        assertEquals(uid, device.getUid());
        assertEquals(ScaleSimulator.getMac(), serverDevices(email).get(0).get("address"));
        // The reading itself reaches the server under this uid, waited for up to 3000 ms, and the
        // latest local reading holds the same 80.2 kg.
        assertTrue(TestEnv.waitFor(() -> TestEnv.server.records("bodyfat").stream().anyMatch(r -> uid.equals(r.get("uid"))), 3000));
        assertEquals(80.2, DBManager.queryRecentlyBodyFatOne(uid).getWeightKg(), 0.001);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isNoUserInfo", false));
        // The bind sets this static flag, which is why tearDown clears it.
        assertTrue(MainActivity.flagPerson2Main);
    }

    /** Signed out: a declined reading searches again; the scale stays on the phone only; a second bind is refused. */
    @Test
    public void bindScaleSignedOut() {
        String uid = SignedIn.guest(1, 175, 30, 70);
        BindNewDeviceActivity screen = openBinding();
        ScaleSimulator.on(80.2, 520);
        // A declined reading keeps the screen open and stores no device.
        answerWeight(false);
        assertFalse(screen.isFinishing());
        assertEquals(0, DBManager.countDeviceInfoAll());

        // The screen searches again, so a second dialog for the same reading follows; yes ends it
        // at once.
        answerWeight(true);
        assertTrue(screen.isFinishing());
        DeviceInfo device = DBManager.queryOneDeviceInfo(ScaleSimulator.getMac());
        // Signed out, both the device and the reading keep flag 0.
        assertEquals(0, device.getFlag());
        BodyFat stored = DBManager.queryRecentlyBodyFatOne(uid);
        assertEquals(0, stored.getFlag());
        // A fixed 300 ms pause, since the condition is never true, giving any stray request time
        // to arrive before the check.
        TestEnv.waitFor(() -> false, 300);
        // Scans every field value of every request for the guest uid; none may carry it.
        assertTrue(TestEnv.server.requests().stream().noneMatch(c -> c.fields().values().stream().anyMatch(v -> v.contains(uid))));

        // The simulator restarts and a second bind screen opens; this time the simulated scale
        // reports 80.4 kg.
        ScaleSimulator.off();
        BindNewDeviceActivity again = openBinding();
        ScaleSimulator.on(80.4, 520);
        answerWeight(true);
        // The bind is refused with the boundDevice toast, and the device count stays at 1.
        assertEquals(again.getString(R.string.boundDevice), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBManager.countDeviceInfoAll());
    }

    /** Scale type: Bluetooth goes on to the search; Wi-Fi, signed out, asks to log in first. */
    @Test
    public void chooseScaleType() {
        SignedIn.guest(1, 175, 30, 70);
        // The same intent starts both screens; the extra marks them as opened for binding a new
        // device.
        Intent start = new Intent(app, SelDeviceTypeActivity.class).putExtra("FLAG_BIND_NEW_DEVICE", true);
        SelDeviceTypeActivity ble = Robolectric.buildActivity(SelDeviceTypeActivity.class, start).setup().get();
        ble.findViewById(R.id.cvBleScale).performClick();
        ble.findViewById(R.id.tvNext).performClick();
        // A Bluetooth choice stores type 0 and goes on to the bind screen; the Wi-Fi choice below
        // stores 1.
        assertEquals(0, SettingManager.get().getScaleDeviceType());
        assertEquals(BindNewDeviceActivity.class.getName(), shadowOf(ble).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ble.isFinishing());

        SelDeviceTypeActivity wifi = Robolectric.buildActivity(SelDeviceTypeActivity.class, start).setup().get();
        wifi.findViewById(R.id.cvWifiScale).performClick();
        wifi.findViewById(R.id.tvNext).performClick();
        assertEquals(1, SettingManager.get().getScaleDeviceType());
        ((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
        // The login start is read from the application's queue of started activities, not from the
        // screen's.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", false));
    }
}
