package com.dornenex.healthu.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.utils.SettingManager;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The profile screen: editing the current user, creating users, units and the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {
    static {
        // Runs once when the class is loaded, before the first test.
        TestEnv.start();
    }

    /**
     * Rebound to this test's application in setUp; tests preset the unit or uids here before
     * building the screen and read it back after saving.
     */
    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        // The instance is taken after the singletons are dropped, so nothing stored by an earlier
        // test is seen here.
        settings = Ui.freshDevice();
    }

    /**
     * Settings → "modify": the signed-in user renames herself, drags the rulers (3 years older,
     * 5 cm taller, target 2 kg lower) and switches to man; the backend and the local row get the
     * new profile and the screen closes.
     */
    @Test
    public void editCurrentUserIsSavedOnServerAndLocally() throws Exception {
        // Starting profile: female (0), 165 cm, target 60 kg, age 30; the expected values below
        // are these plus the drags.
        String email = Session.account("Anna", 0, 165, 60, 30);
        Session.login(email);
        // Unit 0 is kg, so one ruler step is one year, one cm or one kg: 30+3=33, 165+5=170,
        // 60-2=58.
        settings.setWeightUnit(0);
        // Mode 3 is the value the Settings "modify" row passes.
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent().putExtra("UPDATE_ADD_DELETE_USER", 3)).setup().get();
        assertEquals("Anna", ((TextView) edit.findViewById(R.id.tv_profile_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.tv_profile_name)).setText("Annie");
        drag(edit.findViewById(R.id.ruler_age), 3);
        drag(edit.findViewById(R.id.ruler_height), 5);
        drag(edit.findViewById(R.id.ruler_weight), -2);
        // Flips the sex from 0 (woman) to 1 (man).
        Ui.tap(edit.findViewById(R.id.switch_Sex));
        Ui.tap(edit.findViewById(R.id.tv_user_save));
        // Saving goes through the backend first, so the close is awaited for up to 5 s rather than
        // checked at once.
        assertTrue(TestEnv.waitFor(edit::isFinishing, 5000));

        // findFirst().get() throws if the backend has no row for the main uid, which fails the
        // test.
        Map<String, Object> row = TestEnv.server.records("users").stream()
                .filter(u -> settings.getMainUid().equals(u.get("uid"))).findFirst().get();
        assertEquals("Annie", row.get("userName"));
        assertEquals(170.0, (double) row.get("heightCm"), 0.01);
        assertEquals(33, row.get("age"));
        assertEquals(58.0, (double) row.get("targetWeightKg"), 0.01);
        assertEquals(1, row.get("sex"));
        // The local row and the settings must both carry the new profile, not only the backend.
        UserInfo local = DBManager.queryUserInfoOne(settings.getMainUid());
        assertEquals("Annie", local.getUserName());
        assertEquals(170.0, local.getHeightCm(), 0.01);
        assertEquals(1, local.getSex());
        assertEquals(1, settings.getSex());
        assertEquals("Annie", settings.getUserName());
    }

    /**
     * The avatar: the picture chosen in the gallery is compressed and uploaded, and the saved
     * profile carries the server's address of it.
     */
    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        Session.login(Session.account("Bea", 0, 160, 55, 40));
        // The photo is written to the public Pictures folder so the gallery picker lists it by its
        // file name.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain 200×200 bitmap is enough; PNG is lossless, so the quality argument has no
        // effect.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent().putExtra("UPDATE_ADD_DELETE_USER", 3)).setup().get();
        // Tapping the avatar asks for storage permission first; the shadow records the request
        // without answering it, so the test grants the permissions and delivers the result by
        // hand.
        Ui.tap(edit.findViewById(R.id.iv_profile_icon));
        ShadowActivity.PermissionsRequest ask = shadowOf(edit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        int[] granted = new int[ask.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        edit.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        // The screen then starts the picker for a result; Robolectric does not run it, so the
        // picker is built from the same intent.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), gallery.intent.getComponent().getClassName());

        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, gallery.intent).setup().get();
        // Tapping the file's name cell selects it, and the picker records its result code and
        // intent.
        assertTrue(Ui.tapText(picker.getWindow().getDecorView(), "me.png"));
        // Hands the picker's result back to the profile screen, matched to the request by the
        // intent it was started with.
        shadowOf(edit).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The loading dialog stays up while the picture is uploaded; its closing marks the end of
        // the upload, after which the upload request must be in the server's log.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(TestEnv.waitFor(() -> !loading.isShowing(), 5000));
        assertTrue(TestEnv.server.requests().stream().anyMatch(c -> c.path().endsWith("common/uploadFiles")));
        Ui.tap(edit.findViewById(R.id.tv_user_save));
        assertTrue(TestEnv.waitFor(edit::isFinishing, 5000));

        String url = settings.getImageUrl();
        // The saved head image is a loopback address, not a local file path, and the same value
        // must reach the local row and the backend.
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        assertEquals(url, DBManager.queryUserInfoOne(settings.getMainUid()).getUserHeadImage());
        assertEquals(url, TestEnv.server.records("users").stream()
                .filter(u -> settings.getMainUid().equals(u.get("uid"))).findFirst().get().get("headImage"));
    }

    /**
     * A family member made without an account, in lb and ft-in: the unit switch goes to kg/cm and
     * back without drift (and changes the app's unit), and the row is stored in kg and cm; switched
     * to man, he gets the man's default avatar.
     */
    @Test
    public void newMemberInPoundsIsStoredInKgAndCm() {
        // Unit 1 is lb, with heights shown in feet and inches.
        settings.setWeightUnit(1);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent().putExtra("UPDATE_ADD_DELETE_USER", 2)).setup().get();
        TextView height = edit.findViewById(R.id.tv_profile_heigh_to);
        TextView weight = edit.findViewById(R.id.tv_profile_target_weight_to);
        // A new member starts at 5'6" and 121 lb.
        assertEquals("5'6\"", height.getText().toString());
        assertEquals("121", weight.getText().toString());
        // In lb mode one height step is one inch and one weight step is one pound: 5'6"+4 = 5'10",
        // 121+10 = 131.
        drag(edit.findViewById(R.id.ruler_height), 4);
        drag(edit.findViewById(R.id.ruler_weight), 10);
        assertEquals("5'10\"", height.getText().toString());
        assertEquals("131", weight.getText().toString());

        // 5'10" is 70 in = 177.8 cm, shown as 178; 131 lb ≈ 59.42 kg, shown as 59. Switching back
        // must show 5'10" and 131 again, so the values are not rebuilt from the rounded display.
        Ui.tap(edit.findViewById(R.id.switch_Unit));
        assertEquals(0, settings.getWeightUnit());
        assertEquals("178", height.getText().toString());
        assertEquals("59", weight.getText().toString());
        Ui.tap(edit.findViewById(R.id.switch_Unit));
        assertEquals(1, settings.getWeightUnit());
        assertEquals("5'10\"", height.getText().toString());
        assertEquals("131", weight.getText().toString());

        ((TextView) edit.findViewById(R.id.tv_profile_name)).setText("Tom");
        Ui.tap(edit.findViewById(R.id.switch_Sex));
        Ui.tap(edit.findViewById(R.id.tv_user_save));
        // No wait is needed: a member without an account is only stored locally, so the save
        // completes within the tap.
        assertTrue(edit.isFinishing());
        // Saving makes the new member the current user, so its uid is read from the settings.
        UserInfo tom = DBManager.queryUserInfoOne(settings.getUid());
        assertEquals("Tom", tom.getUserName());
        assertEquals(0, tom.getUserType());
        assertEquals(178.0, tom.getHeightCm(), 0.01);
        // Stored from the pound value, 131 × 0.4536 ≈ 59.42, not from the rounded 59 on screen.
        assertEquals(59.42, tom.getTargetWeightKg(), 0.01);
        assertEquals(1, tom.getSex());
        assertEquals("information_img_man", tom.getUserHeadImage());
        // userType 0 and no backend row: the member exists only on this device.
        assertTrue(TestEnv.server.records("users").stream().noneMatch(u -> tom.getUid().equals(u.get("uid"))));
    }

    /**
     * The first profile after registering: sent to the account as its main user, stored as
     * synced, the login kept, and home opened.
     */
    @Test
    public void firstProfileAfterRegisterCreatesMainUser() throws Exception {
        // An empty profile (no name, zeros), so everything the backend holds after the save comes
        // from this screen.
        String email = Session.account("", 0, 0, 0, 0);
        // Session.account returns only the e-mail, so the account's uid is read from the backend's
        // accounts records and set as both the main and the current uid, as right after
        // registering.
        Map<String, Object> account = TestEnv.server.records("accounts").stream()
                .filter(a -> email.equals(a.get("email"))).findFirst().get();
        settings.setEmail(email);
        settings.setMainUid((String) account.get("uid"));
        settings.setUid((String) account.get("uid"));
        settings.setWeightUnit(0);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, new Intent()
                .putExtra("UPDATE_ADD_DELETE_USER", 1).putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1)
                .putExtra("isNoUserInfo", true).putExtra("LoginFlag", true)
                .putExtra("FLAG_REGISTER_NEW_USER", true)).setup().get();
        // The screen raises this flag when it opens in first-launch mode; a successful save clears
        // it.
        assertTrue(settings.getFirstEditAfterRegister());
        ((TextView) edit.findViewById(R.id.tv_profile_name)).setText("Carl");
        Ui.tap(edit.findViewById(R.id.switch_Sex));
        Ui.tap(edit.findViewById(R.id.tv_user_save));
        assertTrue(TestEnv.waitFor(edit::isFinishing, 5000));

        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.getLoginStatus());
        assertFalse(settings.getFirstEditAfterRegister());
        UserInfo carl = DBManager.queryUserInfoOne((String) account.get("uid"));
        assertEquals(1, carl.getUserType());
        assertEquals(1, carl.getSex());
        Map<String, Object> row = TestEnv.server.records("users").stream()
                .filter(u -> account.get("uid").equals(u.get("uid"))).findFirst().get();
        assertEquals("Carl", row.get("userName"));
        // The rulers were not dragged, so these are the screen's starting values in kg and cm.
        assertEquals(168.0, (double) row.get("heightCm"), 0.01);
        assertEquals(55.0, (double) row.get("targetWeightKg"), 0.01);
    }

    /** A profile without a name is refused with a message and nothing is stored. */
    @Test
    public void saveWithoutNameIsRefused() {
        // Mode 2 without any login, so a stored row could only come from this save.
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent().putExtra("UPDATE_ADD_DELETE_USER", 2)).setup().get();
        ((TextView) edit.findViewById(R.id.tv_profile_name)).setText("   ");
        // A name of only spaces counts as empty.
        Ui.tap(edit.findViewById(R.id.tv_user_save));
        assertEquals(edit.getString(R.string.inputUsername), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The device is fresh, so any row at all would mean the refused profile was stored.
        assertEquals(0, DBManager.queryUserInfoCount());
    }

    /** Drags a ruler by whole steps, slowly enough not to fling. */
    static void drag(View ruler, int steps) {
        // One ruler step is 8 dp, converted to pixels; at density 1, five steps move 40 px. Moving
        // left raises the value, so negative steps move right.
        float gap = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = 500, y = 10;
        // All three events share the down time t; the move comes 1 s later and the lift 2 s later,
        // keeping the speed too low to fling past the target.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - steps * gap, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - steps * gap, y, 0));
    }
}
