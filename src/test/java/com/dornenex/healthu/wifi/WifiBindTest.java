package com.dornenex.healthu.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SelDeviceTypeActivity;
import com.dornenex.healthu.ui.activity.WifiActivateHotspotActivity;
import com.dornenex.healthu.ui.activity.WifiAdaptingActivity;
import com.dornenex.healthu.ui.activity.WifiAdaptingFailedActivity;
import com.dornenex.healthu.ui.activity.WifiAdaptingSuccessActivity;
import com.dornenex.healthu.ui.activity.WifiBindStartActivity;
import com.dornenex.healthu.ui.activity.WifiConfigActivity;
import com.dornenex.healthu.ui.activity.WifiNewerGuideActivity;
import com.dornenex.healthu.ui.activity.WifiScaleAdaptNetActivity;
import com.dornenex.healthu.ui.activity.WifiScanCodeActivity;
import com.dornenex.healthu.ui.activity.WifiSearchDeviceActivity;
import com.dornenex.healthu.ui.activity.WifiStatusActivity;
import com.dornenex.healthu.ui.activity.WifiStatusNetWokeErrorActivity;
import com.dornenex.healthu.ui.activity.WifiStatusTowActivity;
import com.dornenex.healthu.view.CircleTextProgressbar;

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

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.WifiScaleDevice;

/**
 * Binding a Wi-Fi scale: the start screen, the search of the home network, the router settings,
 * smart link and hotspot mode, the success page, the failure page and the diagnosis pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiBindTest {
    static {
        TestEnv.start();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private WifiScaleDevice scale;

    @Before
    public void setUp() throws Exception {
        WifiHost.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : screens) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        WifiHost.release(scale);
        WifiHost.dropSingletons();
    }

    /**
     * The search starts only once the user ticked that the scale is ready, and only on Wi-Fi.
     */
    @Test
    public void bindStartNeedsConfirmationAndWifi() {
        WifiHost.offline();
        Activity start = open(WifiBindStartActivity.class, null);
        start.findViewById(R.id.tvSearchDevice).performClick();
        assertEquals(start.getString(R.string.wifi_bind_start_hint), ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.tvConfirm).performClick();
        start.findViewById(R.id.tvSearchDevice).performClick();
        assertEquals(start.getString(R.string.wifi_start_connect), ShadowToast.getTextOfLatestToast());
        assertNull(WifiHost.nextStarted());

        WifiHost.wifiConnected("HomeWifi");
        start.findViewById(R.id.tvSearchDevice).performClick();
        assertEquals(WifiSearchDeviceActivity.class.getName(), WifiHost.nextStarted().getComponent().getClassName());
    }

    /**
     * Weigh on home with no scale bound offers the choice of scale type; Wi-Fi leads to the
     * search. A scale already on the home network answers it; the app registers it for the
     * account and opens the success page, with its guide and the button that leads home.
     */
    @Test
    public void searchFindsScaleOnNetworkAndBindsIt() throws Exception {
        String email = WifiHost.newEmail();
        String uid = WifiHost.signIn(email);
        WifiHost.wifiConnected("HomeWifi");
        scale = WifiHost.newScale();
        WifiHost.putOnNetwork(scale, "HomeWifi");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ll_scale).performClick();
        Activity type = open(SelDeviceTypeActivity.class, WifiHost.awaitStarted(SelDeviceTypeActivity.class, 1000));
        type.findViewById(R.id.cvWifiScale).performClick();
        type.findViewById(R.id.tvNext).performClick();
        Activity start = open(WifiBindStartActivity.class, WifiHost.awaitStarted(WifiBindStartActivity.class, 1000));
        start.findViewById(R.id.tvConfirm).performClick();
        start.findViewById(R.id.tvSearchDevice).performClick();
        Activity search = open(WifiSearchDeviceActivity.class, WifiHost.awaitStarted(WifiSearchDeviceActivity.class, 1000));
        Intent success = WifiHost.awaitStarted(WifiAdaptingSuccessActivity.class, 8000);
        assertNotNull(success);
        assertTrue(search.isFinishing());
        DeviceInfo device = DBManager.queryOneDeviceInfo(scale.getMac());
        assertEquals(scale.getSn(), device.getSn());
        assertEquals(1, device.getFlag());
        Map<String, Object> group = WifiHost.serverRow("groups", "sn", scale.getSn());
        assertEquals(email, group.get("email"));
        assertEquals(uid, group.get("uid"));

        assertTrue(type.isFinishing());
        Activity page = open(WifiAdaptingSuccessActivity.class, success);
        page.findViewById(R.id.tvNewerGuide).performClick();
        assertEquals(WifiNewerGuideActivity.class.getName(), WifiHost.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.tvEnterNow).performClick();
        assertEquals(MainActivity.class.getName(), WifiHost.nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /**
     * When no scale answers within the search time, the router settings open: the name of the
     * phone's Wi-Fi is filled in, the name may not be empty, and Next leads to the smart-link step
     * (or, in hotspot mode, to the hotspot step) with the name and password.
     */
    @Test
    public void searchTimeoutOpensRouterSettings() throws Exception {
        WifiHost.signIn(WifiHost.newEmail());
        WifiHost.wifiConnected("HomeWifi");
        scale = WifiHost.newScale();
        Activity search = open(WifiSearchDeviceActivity.class, null);
        Intent config = WifiHost.awaitStarted(WifiConfigActivity.class, 15000);
        assertNotNull(config);
        assertTrue(search.isFinishing());
        assertFalse(scale.isOnline());

        Activity settings = open(WifiConfigActivity.class, config);
        EditText ssid = settings.findViewById(R.id.et_wifi_ssid);
        assertEquals("HomeWifi", ssid.getText().toString());
        ssid.setText("");
        settings.findViewById(R.id.tv_wifi_next).performClick();
        assertEquals(settings.getString(R.string.wifi_nameIsNull), ShadowToast.getTextOfLatestToast());
        assertNull(WifiHost.nextStarted());
        ssid.setText("HomeWifi");
        ((EditText) settings.findViewById(R.id.et_wifi_password)).setText(WifiHost.PASSWORD);
        settings.findViewById(R.id.tv_wifi_next).performClick();
        Intent next = WifiHost.nextStarted();
        assertEquals(WifiScaleAdaptNetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeWifi", next.getStringExtra("KEY_MATCH_SSID"));
        assertEquals(WifiHost.PASSWORD, next.getStringExtra("KEY_MATCH_PASSWORD"));

        Activity hotspotSettings = open(WifiConfigActivity.class,
                new Intent().putExtra("KEY_MATCH_TYPE", 1));
        ((EditText) hotspotSettings.findViewById(R.id.et_wifi_password)).setText(WifiHost.PASSWORD);
        hotspotSettings.findViewById(R.id.tv_wifi_next).performClick();
        assertEquals(WifiActivateHotspotActivity.class.getName(), WifiHost.nextStarted().getComponent().getClassName());
    }

    /**
     * Smart link: with the scale in pairing mode, the router's name and password reach the scale,
     * which joins the network, answers the search and is bound to the account.
     */
    @Test
    public void smartLinkPutsScaleOnRouterAndBindsIt() throws Exception {
        WifiHost.signIn(WifiHost.newEmail());
        WifiHost.wifiConnected("HomeWifi");
        scale = WifiHost.newScale();
        Activity prep = open(WifiScaleAdaptNetActivity.class, router());
        prep.findViewById(R.id.tvConnect).performClick();
        assertEquals(prep.getString(R.string.wifi_bind_start_hint), ShadowToast.getTextOfLatestToast());
        prep.findViewById(R.id.tvConfirm).performClick();
        prep.findViewById(R.id.tvConnect).performClick();
        Intent adapting = WifiHost.nextStarted();
        assertEquals(WifiAdaptingActivity.class.getName(), adapting.getComponent().getClassName());
        assertEquals(0, adapting.getIntExtra("KEY_MATCH_TYPE", -1));

        Activity progress = open(WifiAdaptingActivity.class, adapting);
        assertNotNull(WifiHost.awaitStarted(WifiAdaptingSuccessActivity.class, 10000));
        assertTrue(progress.isFinishing());
        assertEquals("HomeWifi", scale.getSsid());
        assertEquals(scale.getSn(), DBManager.queryOneDeviceInfo(scale.getMac()).getSn());
    }

    /**
     * Hotspot mode: the step asks the user to join the scale's own hotspot first; joined, the app
     * sends the router (here an open one, no password) over the hotspot, then finds the scale on
     * the server by the SN in the hotspot's name and binds it.
     */
    @Test
    public void hotspotModePutsScaleOnRouterAndBindsIt() throws Exception {
        WifiHost.signIn(WifiHost.newEmail());
        WifiHost.wifiConnected("HomeWifi");
        scale = WifiHost.newScale();
        Activity prep = open(WifiActivateHotspotActivity.class, new Intent().putExtra("KEY_MATCH_SSID", "HomeWifi"));
        prep.findViewById(R.id.tvConfirm).performClick();
        prep.findViewById(R.id.tvNext).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(prep.getString(R.string.wifi_config_change_promt), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(prep).getNextStartedActivityForResult().intent.getAction());

        WifiHost.wifiConnected("LF_" + scale.getSn());
        prep.findViewById(R.id.tvNext).performClick();
        Intent adapting = WifiHost.nextStarted();
        assertEquals(WifiAdaptingActivity.class.getName(), adapting.getComponent().getClassName());
        assertEquals(1, adapting.getIntExtra("KEY_MATCH_TYPE", -1));

        Activity progress = open(WifiAdaptingActivity.class, adapting);
        assertNotNull(WifiHost.awaitStarted(WifiAdaptingSuccessActivity.class, 10000));
        assertTrue(progress.isFinishing());
        assertEquals("HomeWifi", scale.getSsid());
        assertEquals(scale.getSn(), DBManager.queryOneDeviceInfo(scale.getMac()).getSn());
    }

    /**
     * When the scale's hotspot cannot be reached the failure page opens; it leads, by the cause
     * the user picks, to the matching diagnosis page, and only once a cause is picked.
     */
    @Test
    public void unreachableHotspotOpensFailurePage() throws Exception {
        WifiHost.signIn(WifiHost.newEmail());
        scale = WifiHost.newScale();
        WifiHost.wifiConnected("LF_" + scale.getSn());
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wifi.tcp.port", String.valueOf(closed.getLocalPort()));
        }
        Intent adapting = router().putExtra("KEY_MATCH_TYPE", 1);
        Activity progress = open(WifiAdaptingActivity.class, adapting);
        Intent failed = WifiHost.awaitStarted(WifiAdaptingFailedActivity.class, 5000);
        assertNotNull(failed);
        assertTrue(TestEnv.waitFor(progress::isFinishing, 2000));
        assertFalse(scale.isOnline());

        Activity page = open(WifiAdaptingFailedActivity.class, failed);
        page.findViewById(R.id.tvCauseHandler).performClick();
        assertNull(WifiHost.nextStarted());
        page.findViewById(R.id.lyCause1).performClick();
        page.findViewById(R.id.tvCauseHandler).performClick();
        assertEquals(WifiStatusActivity.class.getName(), WifiHost.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.lyCause3).performClick();
        page.findViewById(R.id.tvCauseHandler).performClick();
        assertEquals(WifiStatusTowActivity.class.getName(), WifiHost.nextStarted().getComponent().getClassName());
    }

    /**
     * A hotspot that closes the connection without a reply is tried again and then reported as a
     * failure; a reply that comes after the user left the page is dropped without a crash.
     */
    @Test
    public void hotspotWithoutReplyFailsAndLateReplyIsDropped() throws Exception {
        WifiHost.signIn(WifiHost.newEmail());
        WifiHost.wifiConnected("LF_0000000000000001");
        try (ServerSocket hangsUp = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    while (true) {
                        hangsUp.accept().close();
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            System.setProperty("wifi.tcp.port", String.valueOf(hangsUp.getLocalPort()));
            Activity progress = open(WifiAdaptingActivity.class, router().putExtra("KEY_MATCH_TYPE", 1));
            assertNotNull(WifiHost.awaitStarted(WifiAdaptingFailedActivity.class, 5000));
            assertTrue(TestEnv.waitFor(progress::isFinishing, 2000));
        }

        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty("wifi.tcp.port", String.valueOf(slow.getLocalPort()));
            Intent adapting = new Intent(RuntimeEnvironment.getApplication(), WifiAdaptingActivity.class)
                    .putExtras(router().putExtra("KEY_MATCH_TYPE", 1));
            ActivityController<WifiAdaptingActivity> page = Robolectric.buildActivity(WifiAdaptingActivity.class, adapting).setup();
            try (Socket device = slow.accept()) {
                device.getInputStream().read(new byte[256]);
                page.pause().stop().destroy();
                device.getOutputStream().write("+ok\r\n".getBytes(StandardCharsets.UTF_8));
                assertEquals(-1, device.getInputStream().read());
            }
            assertFalse(TestEnv.waitFor(() -> !crashes.isEmpty(), 500));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * The configuration countdown goes on while the page is hidden (the screen turned off) and
     * while another countdown starts and stops.
     */
    @Test
    public void countdownGoesOnWhileHiddenAndBesideAnother() throws Exception {
        WifiHost.signIn(WifiHost.newEmail());
        WifiHost.wifiConnected("LF_0000000000000001");
        try (ServerSocket mute = new ServerSocket(0)) {
            System.setProperty("wifi.tcp.port", String.valueOf(mute.getLocalPort()));
            Intent adapting = new Intent(RuntimeEnvironment.getApplication(), WifiAdaptingActivity.class)
                    .putExtras(router().putExtra("KEY_MATCH_TYPE", 1));
            ActivityController<WifiAdaptingActivity> page = Robolectric.buildActivity(WifiAdaptingActivity.class, adapting).setup();
            TextView count = page.get().findViewById(R.id.ctProgressBar);
            page.pause().stop().restart().resume();
            CircleTextProgressbar other = new CircleTextProgressbar(page.get());
            other.start();
            other.stop();
            String shown = count.getText().toString();
            assertTrue(TestEnv.waitFor(() -> !shown.equals(count.getText().toString()), 2500));
            page.pause().stop().destroy();
        }
    }

    /**
     * The diagnosis pages: scanning the SN asks for the camera first; retry and "other mode" go
     * back to the router settings in the same or the hotspot mode; a phone off Wi-Fi at the
     * smart-link step gets the network error page, whose retry keeps the mode and the router.
     */
    @Test
    public void diagnosisPagesLeadBackToSetup() {
        WifiHost.wifiConnected("HomeWifi");
        Activity status = open(WifiStatusActivity.class, null);
        status.findViewById(R.id.ll_scan_code).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(status).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestEnv.waitFor(() -> false, 100);
        status.findViewById(R.id.ll_scan_code).performClick();
        assertEquals(WifiScanCodeActivity.class.getName(), WifiHost.nextStarted().getComponent().getClassName());

        Activity other = open(WifiStatusTowActivity.class, null);
        TestEnv.waitFor(() -> false, 100);
        other.findViewById(R.id.tv_model).performClick();
        Intent config = WifiHost.nextStarted();
        assertEquals(WifiConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(1, config.getIntExtra("KEY_MATCH_TYPE", 0));
        assertTrue(other.isFinishing());

        WifiHost.offline();
        Activity prep = open(WifiScaleAdaptNetActivity.class, router());
        prep.findViewById(R.id.tvConfirm).performClick();
        prep.findViewById(R.id.tvConnect).performClick();
        Intent error = WifiHost.nextStarted();
        assertEquals(WifiStatusNetWokeErrorActivity.class.getName(), error.getComponent().getClassName());
        Activity errorPage = open(WifiStatusNetWokeErrorActivity.class, error);
        TestEnv.waitFor(() -> false, 100);
        errorPage.findViewById(R.id.tv_retry).performClick();
        config = WifiHost.awaitStarted(WifiConfigActivity.class, 1000);
        assertEquals(0, config.getIntExtra("KEY_MATCH_TYPE", -1));
        assertTrue(errorPage.isFinishing());
        Activity again = open(WifiConfigActivity.class, config);
        assertEquals("HomeWifi", ((EditText) again.findViewById(R.id.et_wifi_ssid)).getText().toString());
        assertEquals(WifiHost.PASSWORD, ((EditText) again.findViewById(R.id.et_wifi_password)).getText().toString());
    }

    /** The router the user entered: its name and password as the setup steps pass them on. */
    private static Intent router() {
        return new Intent().putExtra("KEY_MATCH_SSID", "HomeWifi").putExtra("KEY_MATCH_PASSWORD", WifiHost.PASSWORD);
    }

    /** Starts the screen with the intent's extras (null: none) and keeps it to close after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        if (intent != null) {
            i.putExtras(intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        screens.add(c);
        return c.get();
    }
}
