/*
 * Exercises the health pages opened from SettingActivity (Google Fit, Samsung Health, Health
 * Connect) and the background download and upload of family members and weighings. Host fakes the
 * phone's environment: Play services, a Google account, Samsung Health, Health Connect and the
 * answers to permission prompts. Session sets up server accounts, sub-users, server-side weighings
 * and a signed-in session. Each test starts from Ui.freshDevice and drives pages through Ui.tap.
 * It then checks toasts, view text, the SPUtils and SettingManager values, started intents and the
 * local database through DBManager. Asynchronous results are polled with TestEnv.waitFor; calls
 * whose condition is always false just let a fixed time pass.
 */
package com.dornenex.healthu.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.healthconnect.PermissionsRationaleActivity;
import com.dornenex.healthu.healthconnect.ThirdHealthConnectServerActivity;
import com.dornenex.healthu.personal.Session;
import com.dornenex.healthu.personal.Ui;
import com.dornenex.healthu.ui.activity.FamilyActivity_2;
import com.dornenex.healthu.ui.activity.GoogleFitActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SamsungActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SettingManager;
import com.samsung.android.sdk.healthdata.SamsungHealthPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * The health pages reached from Settings (Google Fit, Samsung Health, Health Connect) and the
 * background download and upload of the user's data.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {
    static {
        TestEnv.start();
    }

    /**
     * The application context is used for string resources, SPUtils reads and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        settings = Ui.freshDevice();
    }

    /**
     * Google Fit on: the choice is kept and, as the signed-in account has not yet given Fit
     * access, Google's permission screen is asked for; off keeps off.
     */
    @Test
    public void googleFitSwitchAsksForFitAccess() throws Exception {
        // Both fakes are needed to reach the branch under test: Play services present and an
        // account signed in that has not given Fit access.
        Host.playServices();
        Host.googleAccount();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.tap(page.findViewById(R.id.ll_5_goole_fit));
        Intent open = shadowOf(page).getNextStartedActivity();
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class, open).setup().get();
        ToggleButton toggle = fit.findViewById(R.id.tb_goolefit);
        assertFalse(toggle.isChecked());

        Ui.tap(toggle);
        // The choice is kept under the SPUtils key "isChecked". The default passed to each read is
        // the opposite of the expected value, so a value that was never written fails the check.
        assertEquals(true, SPUtils.get(app, "isChecked", false));
        ShadowActivity.IntentForResult ask = shadowOf(fit).getNextStartedActivityForResult();
        // Request code 1 identifies the Fit permission request the page starts.
        assertEquals(1, ask.requestCode);
        Ui.tap(toggle);
        assertEquals(false, SPUtils.get(app, "isChecked", true));
    }

    /** Without Google Play services the page offers Google's fix and the switch stays off. */
    @Test
    public void googleFitNeedsPlayServices() {
        // No Host.playServices here, so the page shows Google's resolution dialog as soon as it is
        // created.
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ToggleButton toggle = fit.findViewById(R.id.tb_goolefit);
        Ui.tap(toggle);
        assertFalse(toggle.isChecked());
        assertEquals(false, SPUtils.get(app, "isChecked", false));
    }

    /**
     * Samsung Health, not on this phone: the page says so and the sync stays off; installed, the
     * user refuses its permission prompt and the sync stays off too.
     */
    @Test
    public void samsungHealthNotInstalledOrRefused() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.tap(page.findViewById(R.id.ll_samsung_health));
        Intent open = shadowOf(page).getNextStartedActivity();
        SamsungActivity samsung = Robolectric.buildActivity(SamsungActivity.class, open).setup().get();
        Ui.tap(samsung.findViewById(R.id.ll_samsung));
        assertEquals("Samsung Health is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.getIsSamasungHeatlh());
        // A condition that is always false makes this a 600 ms pause, so any delayed update of the
        // selector has landed before it is checked.
        TestEnv.waitFor(() -> false, 600);
        assertFalse(samsung.findViewById(R.id.iv_select).isSelected());

        // Once Samsung Health is faked as installed, a fresh page is built from the same intent.
        // answerPrompt(false) refuses the open prompt, and its true result confirms that a prompt
        // was shown.
        Host.samsungHealth();
        samsung = Robolectric.buildActivity(SamsungActivity.class, open).setup().get();
        Ui.tap(samsung.findViewById(R.id.ll_samsung));
        assertTrue(SamsungHealthPlatform.answerPrompt(false));
        TestEnv.waitFor(() -> false, 100);
        assertEquals("Samsung Health did not allow writing weights", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.getIsSamasungHeatlh());
    }

    /**
     * Health Connect present but not authorized: authorizing asks for the weight and body-fat
     * write permissions; once allowed the page shows it authorized and its button opens Health
     * Connect's settings. Access taken away there, the page asks for it again. Health Connect's
     * link to the app's privacy policy opens the rationale.
     */
    @Test
    public void healthConnectAuthorize() {
        Host.healthConnect();
        ActivityController<ThirdHealthConnectServerActivity> page = Robolectric.buildActivity(
                ThirdHealthConnectServerActivity.class).setup();
        ThirdHealthConnectServerActivity hc = page.get();
        TextView button = hc.findViewById(R.id.mGoInstallOrAuthorizeTV);
        TextView content = hc.findViewById(R.id.mHealthConnectContentTV);
        // The authorization state is read asynchronously, so the button label is polled until it
        // reads qu_shou_quan.
        assertTrue(TestEnv.waitFor(() -> app.getString(R.string.qu_shou_quan).equals(button.getText().toString()), 2000));
        assertEquals(app.getString(R.string.health_connect_is_installed_wei_shou_quan), content.getText().toString());

        Ui.tap(button);
        // Compared as sets, so the order in which the two permissions are requested does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("android.permission.health.WRITE_WEIGHT",
                "android.permission.health.WRITE_BODY_FAT")),
                new HashSet<>(Arrays.asList(shadowOf(hc).getLastRequestedPermission().requestedPermissions)));
        // Feeds a grant into the page's permission callback; the label then switches to
        // che_xiao_shou_quan.
        Host.answerPermissions(hc, true);
        assertTrue(TestEnv.waitFor(() -> app.getString(R.string.che_xiao_shou_quan).equals(button.getText().toString()), 2000));
        assertEquals(app.getString(R.string.health_connect_is_installed_yi_shou_quan), content.getText().toString());
        Ui.tap(button);
        assertEquals("android.health.connect.action.HEALTH_HOME_SETTINGS", shadowOf(hc).getNextStartedActivity().getAction());
        // Access is revoked while the page is paused, both in the fake Health Connect and in the
        // app's granted permissions. The resume must re-check and drop back to unauthorized.
        page.pause();
        String[] health = {"android.permission.health.WRITE_WEIGHT", "android.permission.health.WRITE_BODY_FAT"};
        Host.healthPermissions(health, false);
        shadowOf(app).denyPermissions(health);
        page.resume();
        assertTrue(TestEnv.waitFor(() -> app.getString(R.string.qu_shou_quan).equals(button.getText().toString()), 2000));
        Ui.tap(button);
        // Once access is revoked, the same button asks again with the permission-request action
        // instead of opening Health Connect's settings.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(hc).getNextStartedActivity().getAction());

        Intent rationale = new Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE");
        // The rationale action must resolve through the manifest to PermissionsRationaleActivity;
        // this is the link Health Connect follows to show the privacy policy.
        ResolveInfo handler = app.getPackageManager().resolveActivity(rationale, 0);
        assertEquals(PermissionsRationaleActivity.class.getName(), handler.activityInfo.name);
        PermissionsRationaleActivity policy = Robolectric.buildActivity(PermissionsRationaleActivity.class, rationale)
                .setup().get();
        assertEquals(app.getString(R.string.our_privacy_policy),
                ((TextView) policy.findViewById(R.id.mTitleNameTV)).getText().toString());
    }

    /** Refused: the page stays unauthorized and sends the user to Health Connect's settings. */
    @Test
    public void healthConnectRefused() {
        Host.healthConnect();
        ThirdHealthConnectServerActivity hc = Robolectric.buildActivity(ThirdHealthConnectServerActivity.class)
                .setup().get();
        TextView button = hc.findViewById(R.id.mGoInstallOrAuthorizeTV);
        assertTrue(TestEnv.waitFor(() -> app.getString(R.string.qu_shou_quan).equals(button.getText().toString()), 2000));
        Ui.tap(button);
        Host.answerPermissions(hc, false);
        // Refusing sends the user to Health Connect's settings, and after a 300 ms pause the label
        // still reads qu_shou_quan.
        assertEquals("android.health.connect.action.HEALTH_HOME_SETTINGS", shadowOf(hc).getNextStartedActivity().getAction());
        TestEnv.waitFor(() -> false, 300);
        assertEquals(app.getString(R.string.qu_shou_quan), button.getText().toString());
    }

    /**
     * Health Connect, not installed: the page offers to install it, asks for Google Play when
     * there is no store, and otherwise opens Health Connect's page in the Play Store.
     */
    @Test
    public void healthConnectOffersInstall() {
        // Not on this phone, also when an earlier test's Health Connect service is still registered.
        ShadowServiceManager.setServiceAvailability("healthconnect", false);
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.tap(page.findViewById(R.id.ll_7_health_connect));
        ThirdHealthConnectServerActivity hc = Robolectric.buildActivity(ThirdHealthConnectServerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TextView button = hc.findViewById(R.id.mGoInstallOrAuthorizeTV);
        assertEquals(app.getString(R.string.qu_an_zhuagn), button.getText().toString());
        assertEquals(View.VISIBLE, hc.findViewById(R.id.mGoToInstallTipsTV).getVisibility());
        assertEquals(app.getString(R.string.health_connect_is_supported),
                ((TextView) hc.findViewById(R.id.mHealthConnectContentTV)).getText().toString());

        Ui.tap(button);
        assertEquals(app.getString(R.string.qing_xian_an_zhuang_google_play), ShadowToast.getTextOfLatestToast());

        // A fake Play Store entry for the market intent. Before it is added, the same tap only
        // shows the qing_xian_an_zhuang_google_play toast.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.vending")), store);
        Ui.tap(button);
        Intent market = shadowOf(hc).getNextStartedActivity();
        assertNotNull(market);
        assertEquals("com.android.vending", market.getPackage());
        // The store intent names the store's package and carries Health Connect's package as the
        // id query parameter.
        assertEquals("com.google.android.apps.healthdata", market.getData().getQueryParameter("id"));
    }

    /**
     * Switching to another family member (home avatar switcher) downloads that member's
     * weighings from the server into the phone.
     */
    @Test
    public void switchingMemberDownloadsItsHistory() throws Exception {
        String email = Session.account("Hana", 0, 160, 55, 33);
        String kid = Session.subUser(email, "Ivo", 1);
        long now = System.currentTimeMillis();
        // Two weighings kept only on the server, one a day old and one an hour old, with exact
        // timestamps so the downloaded rows can be matched below.
        Session.record(kid, 31.5, 18.2, now - 86400000L);
        Session.record(kid, 32.0, 18.0, now - 3600000L);
        Session.login(email);

        FamilyActivity_2 switcher = Robolectric.buildActivity(FamilyActivity_2.class).setup().get();
        RecyclerView list = switcher.findViewById(R.id.family_rcv_2);
        // The switcher's list fills asynchronously, so this waits until the adapter holds its four
        // items.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 4, 2000));
        // A RecyclerView in a test has no size until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(2) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        Ui.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_family_icon));
        // Tapping the avatar at position 2 makes the sub-user the current uid, which is what
        // starts the download.
        assertEquals(kid, settings.getUid());

        // The download runs in the background; both server rows must reach the local database
        // within 5 s.
        assertTrue(TestEnv.waitFor(() -> DBManager.queryBodyFatByUid(kid).size() == 2, 5000));
        List<BodyFat> rows = DBManager.queryBodyFatByUid(kid);
        assertTrue(rows.stream().anyMatch(b -> b.getWeightKg() == 32.0 && b.getTimeStamp() == now - 3600000L));
        // Downloaded rows are stored with flag 1, the same value the upload test waits for on rows
        // already in sync with the server.
        assertTrue(rows.stream().allMatch(b -> b.getFlag() == 1));
    }

    /**
     * Back on the home page, signed in: a member and a weighing kept only on the phone are sent
     * to the server and marked as sent, also when the weighings are downloaded meanwhile (after a
     * scale was bound).
     */
    @Test
    public void homeUploadsWhatOnlyThePhoneHas() throws Exception {
        String email = Session.account("Jon", 1, 182, 80, 45);
        Session.login(email);
        // A family member that exists only on the phone, under a fresh random uid.
        UserInfo member = new UserInfo(null, UUID.randomUUID().toString(), email, "Kim", 0, 120, 25, 6,
                "" + System.currentTimeMillis(), 0, "information_img_woman", 0, 0, 0);
        DBManager.insertUserInfo(member);
        BodyFat weighing = new BodyFat();
        weighing.setUid(settings.getUid());
        weighing.setInfoId(UUID.randomUUID().toString());
        weighing.setWeightKg(81.2);
        weighing.setFat(22.5);
        weighing.setTimeStamp(System.currentTimeMillis());
        // Flag 0 marks the weighing as not yet sent to the server.
        weighing.setFlag(0);
        DBManager.insertBodyFat(weighing);
        // A weighing kept only on the server, so a download can run while the upload does; the
        // local flag-0 row must still be sent and marked.
        Session.record(settings.getUid(), 80.5, 21.0, System.currentTimeMillis() - 86400000L);
        // A static field set before the activity is built. It stays set for anything that runs
        // later in the same process.
        MainActivity.flagPerson2Main = true;

        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until every local weighing of the current user, and the new member, carry flag 1.
        assertTrue(TestEnv.waitFor(() -> DBManager.queryBodyFatByUid(settings.getUid()).stream()
                .allMatch(b -> b.getFlag() == 1) && DBManager.queryUserInfoOne(member.getUid()).getFlag() == 1, 10000));
        assertTrue(TestEnv.server.records("users").stream()
                .anyMatch(u -> member.getUid().equals(u.get("uid")) && "Kim".equals(u.get("userName"))));
        // The server's weight is read through String.valueOf and parsed, so the comparison holds
        // whatever numeric type the record stores.
        assertTrue(TestEnv.server.records("bodyfat").stream()
                .anyMatch(r -> weighing.getInfoId().equals(r.get("infoId")) && Double.parseDouble(String.valueOf(r.get("weightKg"))) == 81.2));
    }
}
