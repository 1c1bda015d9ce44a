/*
 * Runs the app's settings, Fitbit, Google Fit, Samsung and home screens under Robolectric to check
 * that a scale weighing reaches Google Fit, Fitbit, Health Connect and Samsung Health, and that
 * Fitbit sign-in, sign-out and token expiry flip the sync flags kept in SPUtils. Host prepares the
 * phone side (Play services, a Google account, the Health Connect proxy, Samsung Health,
 * Bluetooth), Session creates and logs in a user with a scale, and Host.weigh drives the simulated
 * scale. Uploads are checked by counting TestEnv.server records and HistoryClient data sets before
 * and after, so each check rests on a difference rather than on an empty start.
 */
package com.dornenex.healthu.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.health.connect.datatypes.BodyFatRecord;
import android.health.connect.datatypes.WeightRecord;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.personal.Session;
import com.dornenex.healthu.personal.Ui;
import com.dornenex.healthu.ui.activity.FitbitActivity;
import com.dornenex.healthu.ui.activity.GoogleFitActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SamsungActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.ui.activity.WebViewFitBitActivity;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SettingManager;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.SamsungHealthPlatform;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Google Fit and Fitbit: switching them on in Settings, and a weighing going out to them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    static {
        // The static block runs once, when the class is loaded, ahead of every test instance and
        // its field initializer.
        TestEnv.start();
    }

    /**
     * JUnit makes a new instance for each test method, so this reads the application of the
     * current test's environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Ui.freshDevice();
    }

    /**
     * Settings → Fitbit → the Fitbit sign-in page; its redirect back hands the app a token, which
     * is kept, and Settings then shows Fitbit as on.
     */
    @Test
    public void fitbitSignInKeepsToken() throws Exception {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Before any sign-in, the Fitbit row shows the "close" label.
        assertEquals(app.getString(R.string.close), text(settings.get(), R.id.tv_fit_bit));
        Ui.tap(settings.get().findViewById(R.id.ll_6_fit_bit));
        // Tapping the row starts FitbitActivity; its intent is handed to signInFitbit so the same
        // launch is replayed there.
        Intent fitbit = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(FitbitActivity.class.getName(), fitbit.getComponent().getClassName());
        // Stopping Settings here lets restart().resume() later run the resume path, where the
        // label must be read again from the stored flag.
        settings.pause().stop();

        signInFitbit(fitbit);
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(true, SPUtils.get(app, "fit_bit_isChecked", false));
        // The token and user id the app stored must match a pair the test server issued together,
        // not merely any token.
        assertTrue(TestEnv.server.records("fitbitTokens").stream()
                .anyMatch(t -> t.get("token").equals(SPUtils.get(app, "fit_bit_access_token", ""))
                        && t.get("userId").equals(SPUtils.get(app, "fit_bit_user_id", ""))));
        long expires = (Long) SPUtils.get(app, "expires_in", 0L);
        // The expiry must be one year ahead: 31,536,000,000 ms is 365 days, with 60 s of slack for
        // the time sign-in took.
        assertEquals(System.currentTimeMillis() + 31536000000L, expires, 60000);

        settings.restart().resume();
        assertEquals(app.getString(R.string.open), text(settings.get(), R.id.tv_fit_bit));
    }

    /**
     * With Google Fit switched on (the account already granted Fit access), Fitbit signed in,
     * Health Connect authorized and Samsung Health switched on (its prompt allowed), a weighing on
     * the Bluetooth scale lands in each of them, also when home refreshes (its history load ends)
     * while the scale popup waits for the reading.
     */
    @Test
    public void weighingGoesToHealthServices() throws Exception {
        Host.playServices();
        // The account already holds the fitness.body.write scope, so the Fit toggle can switch on
        // without a sign-in screen.
        Host.googleAccount(Host.FITNESS_BODY_WRITE);
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        Ui.tap(fit.findViewById(R.id.tb_goolefit));
        assertEquals(true, SPUtils.get(app, "isChecked", false));
        signInFitbit(new Intent(app, FitbitActivity.class));
        String fitbitUser = (String) SPUtils.get(app, "fit_bit_user_id", "");
        // healthConnect empties HEALTH_CONNECT_RECORDS, so the count of 2 awaited below means
        // exactly this weighing's weight and body fat records.
        Host.healthConnect();
        // Host.healthPermissions grants only names starting with android.permission.health., which
        // both of these do.
        Host.healthPermissions(new String[]{"android.permission.health.WRITE_WEIGHT",
                "android.permission.health.WRITE_BODY_FAT"}, true);
        Host.samsungHealth();
        SamsungActivity samsung = Robolectric.buildActivity(SamsungActivity.class).setup().get();
        Ui.tap(samsung.findViewById(R.id.ll_samsung));
        // Samsung Health raises its permission prompt on the tap; answering yes lets the app's
        // setting turn on, which happens later and is polled for up to one second.
        assertTrue(SamsungHealthPlatform.answerPrompt(true));
        assertTrue(TestEnv.waitFor(() -> SettingManager.get().getIsSamasungHeatlh(), 1000));

        String email = Session.account("Finn", 1, 180, 75, 35);
        Session.scale(email);
        Session.login(email);
        Host.bluetoothReady();
        // Baseline of Fit data sets; exactly one more is expected after the weighing.
        int fitSets = HistoryClient.getInsertedDataSets().size();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 5 s until the scale registered by Session.scale is the single device in the
        // local database, which the weighing needs.
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 5000));
        // Baselines of this Fitbit user's weight and fat logs; the new entries are then found at
        // these indexes.
        int weights = logs("fitbitWeight", fitbitUser).size(), fats = logs("fitbitFat", fitbitUser).size();
        Ui.tap(home.findViewById(R.id.ll_scale));
        // The first tap opens the scale popup, and the event ends home's history load while that
        // popup waits; Host.weigh then taps again and puts 72.5 kg and impedance 500 on the scale.
        EventBus.getDefault().post("FLAG_DISMISS_LOAD_DIALOG");
        assertTrue(Host.weigh(home, 72.5, 500, () -> logs("fitbitFat", fitbitUser).size() > fats
                && Host.HEALTH_CONNECT_RECORDS.size() == 2 && samsungWeights().size() == 1));

        assertEquals(weights + 1, logs("fitbitWeight", fitbitUser).size());
        assertEquals(72.5, (double) logs("fitbitWeight", fitbitUser).get(weights).get("weight"), 0.001);
        // The fat percentage is the one the app derived from the reading and saved for the
        // logged-in user, so each service is compared with it rather than with a fixed number.
        double fat = DBManager.queryBodyFatByUid(SettingManager.get().getUid()).get(0).getFat();
        assertEquals(fat, (double) logs("fitbitFat", fitbitUser).get(fats).get("fat"), 0.001);
        List<DataSet> sets = HistoryClient.getInsertedDataSets();
        assertEquals(fitSets + 1, sets.size());
        assertEquals(72.5f, sets.get(sets.size() - 1).getDataPoints().get(0).getValue(Field.FIELD_WEIGHT).asFloat(), 0.001f);
        // Health Connect keeps weights in grams: 72.5 kg must arrive as 72,500 g, within 0.1 g.
        assertTrue(Host.HEALTH_CONNECT_RECORDS.stream().anyMatch(r -> r instanceof WeightRecord
                && Math.abs(((WeightRecord) r).getWeight().getInGrams() - 72500) < 0.1));
        assertTrue(Host.HEALTH_CONNECT_RECORDS.stream().anyMatch(r -> r instanceof BodyFatRecord
                && Math.abs(((BodyFatRecord) r).getPercentage().getValue() - fat) < 0.001));
        assertEquals(72.5, samsungWeights().get(0).getDouble(HealthConstants.Weight.WEIGHT), 0.001);
        assertEquals(fat, samsungWeights().get(0).getDouble(HealthConstants.Weight.BODY_FAT), 0.001);

        Ui.tap(samsung.findViewById(R.id.ll_samsung));
        // A second tap on the Samsung row turns its sync off at once, with no prompt or wait.
        assertFalse(SettingManager.get().getIsSamasungHeatlh());
    }

    /**
     * Closing the scale popup without a reading, by its X or by back, leaves nothing to sync: the
     * next refresh of home sends the last measurement to no service.
     */
    @Test
    public void closedScalePopupSyncsNothing() throws Exception {
        Host.playServices();
        Host.googleAccount(Host.FITNESS_BODY_WRITE);
        // Fit sync is switched on straight in the preferences, skipping the Google Fit page.
        SPUtils.put(app, "isChecked", true);
        String email = Session.account("Ilse", 0, 165, 60, 30);
        Session.scale(email);
        Session.login(email);
        Host.bluetoothReady();
        int fitSets = HistoryClient.getInsertedDataSets().size();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 5000));

        Ui.tap(home.get().findViewById(R.id.ll_scale));
        // First close: the X of the popup window just opened by the scale button.
        Ui.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_scale_del));
        // Pausing and resuming refreshes home, the point where a pending measurement would be
        // sent.
        home.pause().resume();
        Ui.tap(home.get().findViewById(R.id.ll_scale));
        home.get().onBackPressed();
        home.pause().resume();
        // A condition that never holds makes this a plain 500 ms wait, time enough for any late
        // upload to show up in the count.
        TestEnv.waitFor(() -> false, 500);
        assertEquals(fitSets, HistoryClient.getInsertedDataSets().size());
    }

    /**
     * Fitbit sync is shown off when Fitbit refuses the stored token at a weighing, and when the
     * token's lifetime has run out.
     */
    @Test
    public void fitbitOffWhenTokenRefusedOrExpired() throws Exception {
        // A token the test server refuses, stored with Fitbit sync on, as after a revoked sign-in.
        SPUtils.put(app, "fit_bit_access_token", "revoked");
        SPUtils.put(app, "fit_bit_user_id", "ABC123");
        SPUtils.put(app, "fit_bit_isChecked", true);
        String email = Session.account("Gil", 1, 175, 70, 50);
        Session.scale(email);
        Session.login(email);
        Host.bluetoothReady();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 5000));
        // The default of true keeps a missing flag from passing; only an explicit false, written
        // after the refused upload, ends the wait.
        assertTrue(Host.weigh(home, 70, 480, () -> !(Boolean) SPUtils.get(app, "fit_bit_isChecked", true)));

        SPUtils.put(app, "fit_bit_isChecked", true);
        // An expiry one second in the past; opening Settings alone must notice it, show "close"
        // and clear the flag.
        SPUtils.put(app, "expires_in", System.currentTimeMillis() - 1000);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.close), text(settings, R.id.tv_fit_bit));
        assertEquals(false, SPUtils.get(app, "fit_bit_isChecked", true));
    }

    /**
     * Turning Fitbit off asks first, then stops the sync and closes the page; the next weighing
     * goes to Fitbit no more, though its token is still kept.
     */
    @Test
    public void fitbitTurnedOffAfterConfirm() throws Exception {
        signInFitbit(new Intent(app, FitbitActivity.class));
        String fitbitUser = (String) SPUtils.get(app, "fit_bit_user_id", "");
        int uploads = logs("fitbitWeight", fitbitUser).size() + logs("fitbitFat", fitbitUser).size();
        FitbitActivity fitbit = Robolectric.buildActivity(FitbitActivity.class).setup().get();
        // With Fitbit signed in, tapping the icon asks for confirmation instead of starting
        // sign-in.
        Ui.tap(fitbit.findViewById(R.id.fitBitIV));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.attestation), ((TextView) ask.findViewById(R.id.content)).getText().toString());
        Ui.tap(ask.findViewById(R.id.submit));
        assertEquals(false, SPUtils.get(app, "fit_bit_isChecked", true));
        assertTrue(fitbit.isFinishing());
        assertFalse(ask.isShowing());

        String email = Session.account("Hugo", 1, 178, 80, 40);
        Session.scale(email);
        Session.login(email);
        Host.bluetoothReady();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 5000));
        // Waiting for the saved body fat row shows the reading was handled; the extra second lets
        // any Fitbit upload arrive before the totals are compared.
        assertTrue(Host.weigh(home, 79, 510, () -> !DBManager.queryBodyFatByUid(SettingManager.get().getUid()).isEmpty()));
        TestEnv.waitFor(() -> false, 1000);
        assertEquals(uploads, logs("fitbitWeight", fitbitUser).size() + logs("fitbitFat", fitbitUser).size());
    }

    /**
     * From the Fitbit page (off): the sign-in page opens; the browser loads Fitbit's authorize
     * address and follows its redirect back into the app.
     */
    private void signInFitbit(Intent fitbitIntent) throws Exception {
        // Expects Fitbit to be off, so the tap starts the sign-in page and finishes this one.
        FitbitActivity fitbit = Robolectric.buildActivity(FitbitActivity.class, fitbitIntent).setup().get();
        Ui.tap(fitbit.findViewById(R.id.fitBitIV));
        assertTrue(fitbit.isFinishing());
        Intent signIn = shadowOf(fitbit).getNextStartedActivity();
        assertEquals(WebViewFitBitActivity.class.getName(), signIn.getComponent().getClassName());
        WebViewFitBitActivity page = Robolectric.buildActivity(WebViewFitBitActivity.class, signIn).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // Opens the authorize address the WebView loaded, with redirects off, to read the Location
        // header a browser would follow.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        String back = c.getHeaderField("Location");
        // A true answer means the app intercepted the redirect itself, and the page finishing
        // shows it took the token from it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        assertTrue(page.isFinishing());
    }

    private static List<Map<String, Object>> logs(String table, String fitbitUser) {
        // Only records of the given Fitbit user count, so logs left by other accounts on the
        // shared server don't change the totals.
        return TestEnv.server.records(table).stream().filter(r -> fitbitUser.equals(r.get("userId"))).toList();
    }

    private static List<HealthData> samsungWeights() {
        // All weight entries the simulated Samsung Health platform holds, each carrying weight and
        // body fat.
        return SamsungHealthPlatform.getData(HealthConstants.Weight.HEALTH_DATA_TYPE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
