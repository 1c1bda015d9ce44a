/*
 * Robolectric tests of the home screen, MainActivity, for an account that SignedIn.login has
 * registered, filled in and logged in on the TestEnv backend. Each test seeds measurements either
 * on the server through LFApi or in the local database through DBManager. It then opens home and
 * polls with TestEnv.waitFor, because home fills its views and the database from background loads.
 * EventBus posts replay the notifications that other screens send to home. Singletons are dropped
 * around every test, and server reachability is restored afterwards, so one test's state does not
 * carry into the next.
 */
package com.dornenex.healthu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.WifiUnclaimData;
import com.dornenex.healthu.ui.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.ui.activity.CurveHorizontalActivity;
import com.dornenex.healthu.ui.activity.FamilyActivity_2;
import com.dornenex.healthu.ui.activity.HistoryActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.utils.SettingManager;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home screen of a signed-in user: what it shows and where its buttons lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static {
        // Runs once, when the class is initialised, ahead of every setUp and test.
        TestEnv.start();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called here and again in tearDown, so each test both starts and ends after
        // TestEnv.dropSingletons.
        TestEnv.dropSingletons();
    }

    @After
    public void tearDown() {
        // resumeUploadsUnsyncedMeasurement switches the server off. Restoring it here still runs
        // when that test fails midway, so later tests are not left offline.
        TestEnv.server.setReachable(true);
        TestEnv.dropSingletons();
    }

    /** Opens home as the login screen does after a successful login. */
    private MainActivity openHome() {
        // setup() takes the activity through create, start and resume. Loads that start there go
        // on after this returns, which is why callers poll instead of asserting at once.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** The text of a view on home. */
    private static String text(MainActivity main, int id) {
        // Casts without a check, so an id that is missing or is not a TextView fails the test with
        // an exception rather than an assertion.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A measurement taken on another phone is fetched and shown with the profile. */
    @Test
    public void showsLatestMeasurementFromServer() {
        // Sex 1, 175 cm, age 30 and a 70 kg target; the 70 comes back as the "70kg" target shown
        // below, and the profile name set by SignedIn is "Alex".
        String uid = SignedIn.login(SignedIn.email("home-show"), 1, 175, 30, 70);
        // Dated one minute ago, so it is older than anything home could create while opening.
        BodyFat earlier = Measurements.reading(uid, 68.4, 480, System.currentTimeMillis() - 60000);
        // Sent to the server only, leaving the phone's database without it, so home can show 68.4
        // only by fetching it.
        SignedIn.call(cb -> LFApi.getInstance().uploadUserWeightJson(
                MyApplication.getGson().toJson(Collections.singletonList(earlier)), app, cb));

        MainActivity main = openHome();
        // waitFor gives up after 5000 ms and returns false, which makes assertTrue fail.
        assertTrue(TestEnv.waitFor(() -> text(main, R.id.tv_weight_kg).equals("68.4"), 5000));
        assertEquals("kg", text(main, R.id.tvWUnit));
        assertEquals("Alex", text(main, R.id.tv_Name));
        assertEquals("70kg", text(main, R.id.tv_targetWeight));
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.rcv_home)).getAdapter().getItemCount());
        // The fetched reading is also written locally; the same infoId shows that the stored row
        // is the uploaded one.
        assertTrue(TestEnv.waitFor(() -> DBManager.queryRecentlyBodyFatOne(uid) != null, 3000));
        assertEquals(earlier.getInfoId(), DBManager.queryRecentlyBodyFatOne(uid).getInfoId());
    }

    /** Tapping a body-composition row opens the details at that row's page. */
    @Test
    public void rowOpensItsDetailsPage() {
        String uid = SignedIn.login(SignedIn.email("home-details"), 1, 175, 30, 70);
        BodyFat stored = Measurements.reading(uid, 72.5, 500, System.currentTimeMillis());
        // Flag 1 is the value the sync test expects once a row has been sent, so this row does not
        // wait for upload.
        stored.setFlag(1);
        DBManager.insertBodyFat(stored);
        MainActivity main = openHome();
        // home has shown what the account's records load brought (it redraws the list then)
        assertTrue(TestEnv.waitFor(() -> !SettingManager.get().getIsUpdateData(), 3000));
        // Runs the main-thread tasks posted by that redraw before the list positions are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.rcv_home);
        // Scrolling makes the list bind a view holder for position 3. The waitFor result is not
        // checked here; if no holder appears, the click below fails with a NullPointerException.
        list.scrollToPosition(3);
        TestEnv.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null, 3000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        // getNextStartedActivity removes the intent from the queue, so each started screen is read
        // once.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(BodyFatDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped position travels as "body_fat_current"; the full list of rows travels as
        // "body_fat_detail".
        assertEquals(3, details.getIntExtra("body_fat_current", -1));
        ArrayList<BodyItem> items = details.getParcelableArrayListExtra("body_fat_detail");
        // Builds the details screen from the very intent home sent, so the test checks what a real
        // start would show.
        BodyFatDetailsActivity screen = Robolectric.buildActivity(BodyFatDetailsActivity.class, details).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        TabLayout tabs = screen.findViewById(R.id.tl_body_fat_tabs);
        // The pager opens at the page for the row that was tapped, and there is one tab for each
        // item that was passed.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(items.size(), tabs.getTabCount());
        assertEquals("Muscle mass", tabs.getTabAt(3).getText().toString());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(items.get(3).getName(), ((TextView) page.findViewById(R.id.tvBodyName)).getText().toString());
        // The value and status come from the body composition that Measurements computes for 72.5
        // kg at impedance 500.
        assertEquals("54.2kg", ((TextView) page.findViewById(R.id.tvBodyValue)).getText().toString());
        assertEquals("Standard", ((TextView) page.findViewById(R.id.tv_measure_status)).getText().toString());
    }

    /** The menu, history, curve buttons and the avatar open settings, history, curves and the family. */
    @Test
    public void titleButtonsOpenTheirScreens() {
        SignedIn.login(SignedIn.email("home-buttons"), 1, 175, 30, 70);
        MainActivity main = openHome();
        main.findViewById(R.id.tv_loginBack).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Runs the main-thread work queued by the previous start before the next button is
        // pressed; the same is done after each later click.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_title_share).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_curve).performClick();
        assertEquals(CurveHorizontalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_icon).performClick();
        assertEquals(FamilyActivity_2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switching the unit to pounds (as the settings screen announces it) redisplays weight and target. */
    @Test
    public void unitSwitchShowsPounds() {
        String uid = SignedIn.login(SignedIn.email("home-unit"), 1, 175, 30, 70);
        BodyFat stored = Measurements.reading(uid, 72.5, 500, System.currentTimeMillis());
        stored.setFlag(1);
        DBManager.insertBodyFat(stored);
        MainActivity main = openHome();
        assertTrue(TestEnv.waitFor(() -> text(main, R.id.tv_weight_kg).equals("72.5"), 3000));

        // The unit is set before the event is posted, so the redraw that the event triggers reads
        // 1, which is pounds.
        SettingManager.get().setWeightUnit(1);
        EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
        // The expected strings are the kg weight and kg target converted to pounds and shown with
        // two decimals.
        assertTrue(TestEnv.waitFor(() -> text(main, R.id.tv_weight_kg).equals("159.84"), 3000));
        assertEquals("lb", text(main, R.id.tvWUnit));
        assertEquals("154.32lb", text(main, R.id.tv_targetWeight));
    }

    /**
     * A measurement stored while the backend could not be reached waits on the phone; back
     * online, home coming to the front sends it once and marks it sent.
     */
    @Test
    public void resumeUploadsUnsyncedMeasurement() {
        String uid = SignedIn.login(SignedIn.email("home-sync"), 1, 175, 30, 70);
        BodyFat offline = Measurements.reading(uid, 71.0, 510, System.currentTimeMillis());
        // Inserted without setting a flag; the check below expects it to read as 0, meaning
        // unsent.
        DBManager.insertBodyFat(offline);
        // The backend is made unreachable before home opens, so the upload attempted during setup
        // fails.
        TestEnv.server.setReachable(false);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        // The condition is never true, so this always waits the full 1500 ms; it is used as a
        // fixed pause for background attempts to finish.
        TestEnv.waitFor(() -> false, 1500);
        assertEquals(0, DBManager.queryRecentlyBodyFatOne(uid).getFlag());

        TestEnv.server.setReachable(true);
        // Pausing and resuming stands for home coming back to the front, which retries unsent
        // rows.
        home.pause().resume();
        // marked as sent (the account's records load may replace the row with the server's copy)
        assertTrue(TestEnv.waitFor(() -> DBManager.queryRecentlyBodyFatOne(uid) != null
                && DBManager.queryRecentlyBodyFatOne(uid).getFlag() == 1, 5000));
        // Whether the row was updated or replaced, it keeps the measurement's own infoId.
        assertEquals(offline.getInfoId(), DBManager.queryRecentlyBodyFatOne(uid).getInfoId());
        // A second resume must not resend: only one uploadWeight request may carry this infoId.
        // getOrDefault keeps requests without a weightJson field from matching.
        home.pause().resume();
        TestEnv.waitFor(() -> false, 1000);
        assertEquals(1, TestEnv.server.requests().stream().filter(c -> c.path().endsWith("dataManager/uploadWeight")
                && c.fields().getOrDefault("weightJson", "").contains(offline.getInfoId())).count());
    }

    /** Readings just claimed from the Wi-Fi scale: home shows the newest one of the current user. */
    @Test
    public void claimedReadingsShowNewestOfUser() {
        String uid = SignedIn.login(SignedIn.email("home-claim"), 1, 175, 30, 70);
        MainActivity main = openHome();
        long now = System.currentTimeMillis();
        // Two readings belong to the user, taken two hours and one hour ago, and one belongs to
        // another uid and was taken now. The newest reading overall is someone else's, so seeing
        // 72.2 proves that home filters by user before picking the newest.
        List<BodyFat> claimed = new ArrayList<>(Arrays.asList(
                Measurements.reading(uid, 73.1, 505, now - 7200000),
                Measurements.reading("someone-else", 90.0, 450, now),
                Measurements.reading(uid, 72.2, 498, now - 3600000)));
        // The readings are stored before the list is posted, so home can find them in the database
        // when the event arrives.
        for (BodyFat b : claimed) DBManager.insertBodyFat(b);
        EventBus.getDefault().post(claimed);
        assertTrue(TestEnv.waitFor(() -> text(main, R.id.tv_weight_kg).equals("72.2"), 3000));
    }

    /** Asked to refresh unclaimed Wi-Fi readings, home keeps them and shows the banner. */
    @Test
    public void unclaimedWifiReadingsShowBanner() {
        String email = SignedIn.email("home-unclaimed");
        String uid = SignedIn.login(email, 1, 175, 30, 70);
        // System.nanoTime makes the serial differ between runs and tests.
        String sn = "SN" + System.nanoTime();
        // The same MAC and name are set on the DeviceInfo below, so the account's scale matches
        // the registered one.
        TestEnv.server.registerScale(sn, "C8:47:8C:00:00:77", "HFWifi Scale", "1.0");
        DeviceInfo wifiScale = new DeviceInfo();
        wifiScale.setSn(sn);
        wifiScale.setAddress("C8:47:8C:00:00:77");
        wifiScale.setEmail(email);
        wifiScale.setUid(uid);
        wifiScale.setName("HFWifi Scale");
        wifiScale.setScaleType("wifi");
        wifiScale.setCreateTime(String.valueOf(System.currentTimeMillis()));
        SignedIn.call(cb -> LFApi.getInstance().saveWifiGroup(wifiScale, app, cb));
        // The server holds a reading for this serial that no user has claimed yet.
        TestEnv.server.wifiReading(sn, 80.0, 500);

        MainActivity main = openHome();
        View banner = main.findViewById(R.id.ll_hint_new_data);
        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
        assertTrue(TestEnv.waitFor(() -> banner.getVisibility() == View.VISIBLE, 3000));
        // Exactly one unclaimed reading is kept locally, and it is the 80.0 kg one that the server
        // held.
        List<WifiUnclaimData> kept = DBManager.queryWifiUnclaimDataAll();
        assertEquals(1, kept.size());
        assertEquals(80.0, kept.get(0).getWeight(), 0.001);
    }
}
