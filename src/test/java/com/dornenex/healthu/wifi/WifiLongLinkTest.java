package com.dornenex.healthu.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.WifiUnclaimData;
import com.dornenex.healthu.health.Host;
import com.dornenex.healthu.network.Url;
import com.dornenex.healthu.personal.Session;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.WifiDataClaimActivity;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SamsungHealth;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.utils.WifiUtils.WifiScaleManager;

import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.SamsungHealthPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer;
import stubs.server.WifiScaleDevice;

/**
 * The long link to the backend: readings the Wi-Fi scale reports arrive as pushes (2002
 * unclaimed, 2003 the user's own, 2004 claimed elsewhere, 2005 the answer to a claim or ignore),
 * and the claim screen claims or ignores unclaimed readings over it.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiLongLinkTest {
    static {
        TestEnv.start();
    }

    private WifiScaleDevice scale;
    private String email, uid;

    @Before
    public void setUp() throws Exception {
        WifiHost.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        WifiHost.release(scale);
        WifiHost.dropSingletons();
    }

    /**
     * A reading no user matches comes in as 2002: the home screen stores it and shows the hint,
     * whose tap opens the claim screen; the user ticks it and claims it for a family member, and
     * the claimed reading goes to Samsung Health, switched on there.
     */
    @Test
    public void claimUnmatchedReading() throws Exception {
        MainActivity main = homeWithBoundScale();
        String member = member();
        Map<String, Object> reading = scale.weigh(81.5, 480);
        WifiUnclaimData row = awaitUnclaimed(reading);
        assertEquals(81.5, row.getWeight(), 0.001);
        View hint = main.findViewById(R.id.ll_hint_new_data);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        Intent open = WifiHost.awaitStarted(WifiDataClaimActivity.class, 2000);
        assertNotNull(open);

        Host.samsungHealth();
        ActivityController<WifiDataClaimActivity> claim = Robolectric.buildActivity(WifiDataClaimActivity.class, open).setup();
        SamsungHealth.isPermissions();
        assertTrue(SamsungHealthPlatform.answerPrompt(true));
        tick(claim.get(), 0);
        claim.get().findViewById(R.id.ivMine).performClick();
        Dialog members = ShadowDialog.getLatestDialog();
        List<UserInfo> users = DBManager.queryUserInfoAll();
        int at = users.indexOf(users.stream().filter(u -> member.equals(u.getUid())).findFirst().get());
        RecyclerView grid = layOut(members.findViewById(R.id.rcvMembers));
        View cell = grid.findViewHolderForAdapterPosition(at).itemView;
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        members.findViewById(R.id.tvOK).performClick();

        assertTrue(TestEnv.waitFor(() -> claim.get().isFinishing(), 8000));
        String infoId = (String) reading.get("infoId");
        assertNull(WifiHost.serverRow("unclaimed", "infoId", infoId));
        Map<String, Object> record = WifiHost.serverRow("bodyfat", "infoId", infoId);
        assertEquals(member, record.get("uid"));
        assertEquals(81.5, ((Number) record.get("weightKg")).doubleValue(), 0.001);
        BodyFat local = localRecord(infoId);
        assertEquals(member, local.getUid());
        assertEquals(1, local.getFlag());
        assertEquals(0, unclaimedCount());
        List<HealthData> samsung = SamsungHealthPlatform.getData(HealthConstants.Weight.HEALTH_DATA_TYPE);
        assertEquals(81.5, samsung.get(0).getDouble(HealthConstants.Weight.WEIGHT), 0.001);
        claim.pause().stop().destroy();
    }

    /**
     * A reading that comes in while the claim screen is open with an empty list shows on it;
     * ignoring it drops it on the server and from the list; the screen closes when the list is
     * empty.
     */
    @Test
    public void ignoreUnmatchedReading() throws Exception {
        homeWithBoundScale();
        ActivityController<WifiDataClaimActivity> claim = Robolectric.buildActivity(WifiDataClaimActivity.class).setup();
        Map<String, Object> reading = scale.weigh(64.0, 510);
        awaitUnclaimed(reading);
        assertTrue(TestEnv.waitFor(() -> list(claim.get()).getAdapter().getItemCount() == 1, 3000));
        tick(claim.get(), 0);
        claim.get().findViewById(R.id.ivIgnore).performClick();

        assertTrue(TestEnv.waitFor(() -> claim.get().isFinishing(), 8000));
        String infoId = (String) reading.get("infoId");
        assertNull(WifiHost.serverRow("unclaimed", "infoId", infoId));
        assertNull(WifiHost.serverRow("bodyfat", "infoId", infoId));
        assertEquals(0, unclaimedCount());
        assertNull(localRecord(infoId));
        claim.pause().stop().destroy();
    }

    /**
     * A reading within 2 kg of the user's last weight is theirs (2003): the app computes the body
     * composition, stores it, updates it on the server and shows it on home; a scale low on
     * battery gets the hint.
     */
    @Test
    public void ownReadingIsStoredAndUploaded() throws Exception {
        MainActivity main = homeWithBoundScale();
        WifiHost.pastRecord(uid, 70.0);
        scale.setBattery(0.03);
        Map<String, Object> reading = scale.weigh(70.8, 500);
        String infoId = (String) reading.get("infoId");

        assertTrue(TestEnv.waitFor(() -> {
            BodyFat b = localRecord(infoId);
            return b != null && b.getFlag() == 1;
        }, 8000));
        BodyFat local = localRecord(infoId);
        assertEquals(uid, local.getUid());
        assertEquals(70.8, local.getWeightKg(), 0.001);
        assertTrue(local.getFat() > 0);
        assertEquals(Boolean.TRUE, WifiHost.serverRow("wifiNormal", "infoId", infoId).get("updated"));
        assertEquals(local.getFat(), ((Number) WifiHost.serverRow("bodyfat", "infoId", infoId).get("fat")).doubleValue(), 0.01);
        assertEquals(0, unclaimedCount());
        assertEquals("70.8", weightOnHome(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_scale_electric_hint).getVisibility());
    }

    /**
     * A family member's reading (2003 with the member's uid) is stored and uploaded for the
     * member, and home goes on showing the user's own weight.
     */
    @Test
    public void memberReadingStaysOffHome() throws Exception {
        MainActivity main = homeWithBoundScale();
        String member = member();
        WifiHost.pastRecord(member, 40.0);
        Map<String, Object> reading = scale.weigh(40.6, 520);
        String infoId = (String) reading.get("infoId");

        assertTrue(TestEnv.waitFor(() -> {
            BodyFat b = localRecord(infoId);
            return b != null && b.getFlag() == 1;
        }, 8000));
        assertEquals(member, localRecord(infoId).getUid());
        assertEquals(member, WifiHost.serverRow("bodyfat", "infoId", infoId).get("uid"));
        assertNotEquals("40.6", weightOnHome(main));
    }

    /**
     * Readings the scale reported while the app was closed reach it at the next start, once the
     * records are loaded: the user's own two (their uploads pending) are stored and uploaded, the
     * newer is shown, and the unclaimed one is stored with the home hint.
     */
    @Test
    public void readingsWhileClosedArriveAtStart() throws Exception {
        boundScale();
        WifiHost.pastRecord(uid, 70.0);
        String own = (String) scale.weigh(70.4, 500).get("infoId");
        Thread.sleep(5);
        String newer = (String) scale.weigh(70.6, 500).get("infoId");
        String other = (String) scale.weigh(95.0, 430).get("infoId");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> {
            BodyFat b = localRecord(own), n = localRecord(newer);
            return b != null && b.getFlag() == 1 && n != null && n.getFlag() == 1
                    && DBManager.queryWifiUnclaimData(other) != null;
        }, 8000));
        assertEquals(Boolean.TRUE, WifiHost.serverRow("wifiNormal", "infoId", own).get("updated"));
        assertEquals(Boolean.TRUE, WifiHost.serverRow("wifiNormal", "infoId", newer).get("updated"));
        assertTrue(TestEnv.waitFor(() -> "70.6".equals(weightOnHome(main)), 2000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_hint_new_data).getVisibility());
    }

    /**
     * Without the user's profile on the phone, the reading from while the app was closed is
     * worked out with the profile in the settings, stored, uploaded and shown.
     */
    @Test
    public void readingWhileClosedArrivesWithoutLocalProfile() throws Exception {
        boundScale();
        WifiHost.pastRecord(uid, 70.0);
        String own = (String) scale.weigh(70.4, 500).get("infoId");
        DBManager.deleteUserInfoAll();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> localRecord(own) != null && localRecord(own).getFlag() == 1, 8000));
        assertTrue(TestEnv.waitFor(() -> "70.4".equals(weightOnHome(main)), 2000));
    }

    /**
     * A reading claimed on another phone of the account (2004) leaves the open claim screen.
     */
    @Test
    public void readingClaimedElsewhereLeavesList() throws Exception {
        homeWithBoundScale();
        Map<String, Object> first = scale.weigh(90.0, 450);
        awaitUnclaimed(first);
        Map<String, Object> second = scale.weigh(55.0, 520);
        awaitUnclaimed(second);
        ActivityController<WifiDataClaimActivity> claim = Robolectric.buildActivity(WifiDataClaimActivity.class).setup();
        assertEquals(2, list(claim.get()).getAdapter().getItemCount());

        WifiHost.claimElsewhere(uid, first);
        assertTrue(TestEnv.waitFor(() -> unclaimedCount() == 1, 8000));
        assertEquals(second.get("infoId"), DBManager.queryWifiUnclaimDataAll().get(0).getInfoId());
        assertEquals(1, list(claim.get()).getAdapter().getItemCount());
        assertFalse(claim.get().isFinishing());
        claim.pause().stop().destroy();
    }

    /**
     * When the claim upload fails on the network (no reply body), the claiming dialog closes and
     * the reading stays on the list to try again.
     */
    @Test
    public void failedClaimUploadKeepsReading() throws Exception {
        homeWithBoundScale();
        Map<String, Object> reading = scale.weigh(77.0, 470);
        awaitUnclaimed(reading);
        ActivityController<WifiDataClaimActivity> claim = Robolectric.buildActivity(WifiDataClaimActivity.class).setup();
        tick(claim.get(), 0);
        String claimUrl = Url.WIFI_DATA_CLAIM_URL;
        Url.WIFI_DATA_CLAIM_URL = TestEnv.server.baseUrl() + "wifi/unreachable";
        try {
            claim.get().findViewById(R.id.ivMine).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
            assertTrue(TestEnv.waitFor(() -> requested("/service/wifi/unreachable")
                    && !ShadowDialog.getLatestDialog().isShowing(), 8000));
        } finally {
            Url.WIFI_DATA_CLAIM_URL = claimUrl;
        }
        assertFalse(claim.get().isFinishing());
        assertEquals(1, unclaimedCount());
        assertEquals(1, list(claim.get()).getAdapter().getItemCount());
        assertNotNull(WifiHost.serverRow("unclaimed", "infoId", reading.get("infoId")));
        claim.pause().stop().destroy();
    }

    /**
     * Signed in, on Wi-Fi, with a scale on the home network bound to the account; the home
     * screen is up and its long link open.
     */
    private MainActivity homeWithBoundScale() throws IOException {
        boundScale();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> linkOpened(email), 5000));
        TestEnv.waitFor(() -> false, 300);
        WifiHost.forgetStarted();
        return main;
    }

    /** Signed in, on Wi-Fi, with a scale on the home network bound to the account. */
    private void boundScale() throws IOException {
        email = WifiHost.newEmail();
        uid = WifiHost.signIn(email);
        SettingManager.getInstance(RuntimeEnvironment.getApplication()).setWeightUnit(0);
        WifiHost.wifiConnected("HomeWifi");
        scale = WifiHost.newScale();
        WifiHost.putOnNetwork(scale, "HomeWifi");
        new WifiScaleManager(RuntimeEnvironment.getApplication()).queryWifiScaleInfo(scale.getSn(), false);
        assertTrue(TestEnv.waitFor(() -> DBManager.queryOneDeviceInfo(scale.getMac()) != null, 5000));
    }

    /**
     * A family member added to the account on another phone; the app reloads the users as it
     * does after a claim elsewhere. Returns the member's uid.
     */
    private String member() throws IOException {
        String member = Session.subUser(email, "Kim", 0);
        MyUtil.loadUserInfo(RuntimeEnvironment.getApplication(), SettingManager.getInstance(RuntimeEnvironment.getApplication()));
        assertTrue(TestEnv.waitFor(() -> DBManager.queryUserInfoOne(member) != null, 5000));
        return member;
    }

    private static String weightOnHome(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_weight_kg)).getText().toString();
    }

    private static boolean linkOpened(String email) {
        for (BackendServer.Call c : TestEnv.server.requests()) {
            if (c.method().equals("WS-OPEN") && email.equals(c.fields().get("email"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean requested(String path) {
        for (BackendServer.Call c : TestEnv.server.requests()) {
            if (c.path().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static WifiUnclaimData awaitUnclaimed(Map<String, Object> reading) {
        assertNotNull(reading);
        String infoId = (String) reading.get("infoId");
        assertTrue(TestEnv.waitFor(() -> DBManager.queryWifiUnclaimData(infoId) != null, 5000));
        return DBManager.queryWifiUnclaimData(infoId);
    }

    /** The unclaimed readings stored on the phone (the DB gives null for none). */
    private static int unclaimedCount() {
        List<WifiUnclaimData> all = DBManager.queryWifiUnclaimDataAll();
        return all == null ? 0 : all.size();
    }

    private static BodyFat localRecord(String infoId) {
        List<BodyFat> all = DBManager.queryBodyFatAll();
        for (BodyFat b : all) {
            if (infoId.equals(b.getInfoId())) {
                return b;
            }
        }
        return null;
    }

    private static RecyclerView list(WifiDataClaimActivity a) {
        return a.findViewById(R.id.dataRecyclerView);
    }

    /** Ticks the reading at the position, as a tap on its weight does. */
    private static void tick(WifiDataClaimActivity a, int position) {
        layOut(list(a)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvWeight).performClick();
    }

    /** Lays the list out on a phone-sized screen, so its rows exist. */
    private static RecyclerView layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }
}
