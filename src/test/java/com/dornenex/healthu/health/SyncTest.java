package com.dornenex.healthu.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.ui.activity.WebViewFitBitActivity;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SettingManager;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;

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
        TestEnv.start();
    }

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
        assertEquals(app.getString(R.string.close), text(settings.get(), R.id.tv_fit_bit));
        Ui.tap(settings.get().findViewById(R.id.ll_6_fit_bit));
        Intent fitbit = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(FitbitActivity.class.getName(), fitbit.getComponent().getClassName());
        settings.pause().stop();

        signInFitbit(fitbit);
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(true, SPUtils.get(app, "fit_bit_isChecked", false));
        assertTrue(TestEnv.server.records("fitbitTokens").stream()
                .anyMatch(t -> t.get("token").equals(SPUtils.get(app, "fit_bit_access_token", ""))
                        && t.get("userId").equals(SPUtils.get(app, "fit_bit_user_id", ""))));
        long expires = (Long) SPUtils.get(app, "expires_in", 0L);
        assertEquals(System.currentTimeMillis() + 31536000000L, expires, 60000);

        settings.restart().resume();
        assertEquals(app.getString(R.string.open), text(settings.get(), R.id.tv_fit_bit));
    }

    /**
     * With Google Fit switched on (the account already granted Fit access) and Fitbit signed in,
     * a weighing on the Bluetooth scale lands in Google Fit and in the Fitbit weight and body-fat
     * logs.
     */
    @Test
    public void weighingGoesToGoogleFitAndFitbit() throws Exception {
        Host.playServices();
        Host.googleAccount(Host.FITNESS_BODY_WRITE);
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        Ui.tap(fit.findViewById(R.id.tb_goolefit));
        assertEquals(true, SPUtils.get(app, "isChecked", false));
        signInFitbit(new Intent(app, FitbitActivity.class));
        String fitbitUser = (String) SPUtils.get(app, "fit_bit_user_id", "");

        String email = Session.account("Finn", 1, 180, 75, 35);
        Session.scale(email);
        Session.login(email);
        Host.bluetoothReady();
        int fitSets = HistoryClient.getInsertedDataSets().size();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 5000));
        int weights = logs("fitbitWeight", fitbitUser).size(), fats = logs("fitbitFat", fitbitUser).size();
        assertTrue(Host.weigh(home, 72.5, 500, () -> logs("fitbitWeight", fitbitUser).size() > weights
                && logs("fitbitFat", fitbitUser).size() > fats));

        assertEquals(72.5, (double) logs("fitbitWeight", fitbitUser).get(weights).get("weight"), 0.001);
        double fat = DBManager.queryBodyFatByUid(SettingManager.get().getUid()).get(0).getFat();
        assertEquals(fat, (double) logs("fitbitFat", fitbitUser).get(fats).get("fat"), 0.001);
        List<DataSet> sets = HistoryClient.getInsertedDataSets();
        assertEquals(fitSets + 1, sets.size());
        assertEquals(72.5f, sets.get(sets.size() - 1).getDataPoints().get(0).getValue(Field.FIELD_WEIGHT).asFloat(), 0.001f);
    }

    /**
     * Fitbit sync is shown off when Fitbit refuses the stored token at a weighing, and when the
     * token's lifetime has run out.
     */
    @Test
    public void fitbitOffWhenTokenRefusedOrExpired() throws Exception {
        SPUtils.put(app, "fit_bit_access_token", "revoked");
        SPUtils.put(app, "fit_bit_user_id", "ABC123");
        SPUtils.put(app, "fit_bit_isChecked", true);
        String email = Session.account("Gil", 1, 175, 70, 50);
        Session.scale(email);
        Session.login(email);
        Host.bluetoothReady();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> DBManager.countDeviceInfoAll() == 1, 5000));
        assertTrue(Host.weigh(home, 70, 480, () -> !(Boolean) SPUtils.get(app, "fit_bit_isChecked", true)));

        SPUtils.put(app, "fit_bit_isChecked", true);
        SPUtils.put(app, "expires_in", System.currentTimeMillis() - 1000);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.close), text(settings, R.id.tv_fit_bit));
        assertEquals(false, SPUtils.get(app, "fit_bit_isChecked", true));
    }

    /** Turning Fitbit off asks first, then stops the sync and closes the page. */
    @Test
    public void fitbitTurnedOffAfterConfirm() {
        SPUtils.put(app, "fit_bit_access_token", "token");
        SPUtils.put(app, "fit_bit_user_id", "ABC123");
        SPUtils.put(app, "fit_bit_isChecked", true);
        FitbitActivity fitbit = Robolectric.buildActivity(FitbitActivity.class).setup().get();
        Ui.tap(fitbit.findViewById(R.id.fitBitIV));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.attestation), ((TextView) ask.findViewById(R.id.content)).getText().toString());
        Ui.tap(ask.findViewById(R.id.submit));
        assertEquals(false, SPUtils.get(app, "fit_bit_isChecked", true));
        assertTrue(fitbit.isFinishing());
        assertFalse(ask.isShowing());
    }

    /**
     * From the Fitbit page (off): the sign-in page opens; the browser loads Fitbit's authorize
     * address and follows its redirect back into the app.
     */
    private void signInFitbit(Intent fitbitIntent) throws Exception {
        FitbitActivity fitbit = Robolectric.buildActivity(FitbitActivity.class, fitbitIntent).setup().get();
        Ui.tap(fitbit.findViewById(R.id.fitBitIV));
        assertTrue(fitbit.isFinishing());
        Intent signIn = shadowOf(fitbit).getNextStartedActivity();
        assertEquals(WebViewFitBitActivity.class.getName(), signIn.getComponent().getClassName());
        WebViewFitBitActivity page = Robolectric.buildActivity(WebViewFitBitActivity.class, signIn).setup().get();
        WebView web = page.findViewById(R.id.webView);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        String back = c.getHeaderField("Location");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        assertTrue(page.isFinishing());
    }

    private static List<Map<String, Object>> logs(String table, String fitbitUser) {
        return TestEnv.server.records(table).stream().filter(r -> fitbitUser.equals(r.get("userId"))).toList();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
