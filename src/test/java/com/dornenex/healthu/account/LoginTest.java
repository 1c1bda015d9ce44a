package com.dornenex.healthu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.ui.activity.ForgotPassword1Activity;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.RegisterActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.utils.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Signing in on the login screen, its errors, and signing out from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        TestEnv.start();
    }

    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        settings = Accounts.freshDevice();
        settings.setIsAgreeProtocol(true);
    }

    @After
    public void tearDown() throws Exception {
        Accounts.leaveDevice();
    }

    /** The login screen as the splash opens it. */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("PARAMS_LOGIN", 0).putExtra("PARAMS_SPLASH", true)).setup().get();
    }

    /** Types the e-mail and password and taps "Log in". */
    private static void logIn(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.login_et_email)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        Accounts.tap(login.findViewById(R.id.tv_login_btn));
    }

    /** The account's row on the backend. */
    private static Map<String, Object> accountRow(String email) {
        return TestEnv.server.records("accounts").stream()
                .filter(a -> email.equals(a.get("email"))).findFirst().get();
    }

    /**
     * A registered user (with a profile and a family member made on another phone) logs in: the
     * home screen opens, the session and the main user's profile are stored, and both users are
     * saved locally.
     */
    @Test
    public void loginOpensHomeAndStoresTheAccount() throws Exception {
        String email = Accounts.account();
        String uid = (String) accountRow(email).get("uid");
        TestEnv.post("user/editUser", "uid", uid, "userName", "Ann", "sex", "0", "heightCm", "165",
                "targetWeightKg", "58", "age", "31", "headImage", "", "userType", "1", "sportMode", "0");
        TestEnv.post("user/createSubAccount", "uid", "son-" + uid, "email", email, "name", "Tom", "height", "140",
                "sex", "1", "age", "9", "targetWeightKg", "35", "imageUrl", "", "sportMode", "0");
        LoginActivity login = loginScreen();
        // the keyboard's completion leaves a space after the address
        logIn(login, email + " ", Accounts.PASSWORD);
        assertTrue(TestEnv.waitFor(login::isFinishing, 10000));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.getLoginStatus());
        assertEquals(email, settings.getEmail());
        assertEquals(Accounts.PASSWORD, settings.getPassword());
        assertEquals(uid, settings.getMainUid());
        assertEquals(uid, settings.getUid());
        assertEquals("Ann", settings.getUserName());
        assertEquals(165f, settings.getHeightCm(), 0.01f);
        assertEquals(31, settings.getAge());
        assertEquals(58f, settings.getTargetWeight(), 0.01f);
        assertEquals("Ann", DBManager.queryUserInfoOne(uid).getUserName());
        assertEquals("Tom", DBManager.queryUserInfoOne("son-" + uid).getUserName());
        assertEquals(9, DBManager.queryUserInfoOne("son-" + uid).getAge());
    }

    /**
     * What stops a login: a wrong password (the server's refusal), a dead network, and an e-mail
     * that is empty or malformed (never sent).
     */
    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        String email = Accounts.account();
        LoginActivity login = loginScreen();

        logIn(login, email, "wrong123");
        assertTrue(TestEnv.waitFor(() -> login.getString(R.string.loginFail)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(login.isFinishing());
        assertFalse(settings.getLoginStatus());

        Accounts.offline();
        logIn(login, email, Accounts.PASSWORD);
        assertTrue(TestEnv.waitFor(() -> login.getString(R.string.netError)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(settings.getLoginStatus());

        int sent = TestEnv.server.requests().size();
        logIn(login, "", Accounts.PASSWORD);
        assertEquals(login.getString(R.string.emailNotEmpty), ShadowToast.getTextOfLatestToast());
        logIn(login, "ann@example", Accounts.PASSWORD);
        assertEquals(login.getString(R.string.emailNotValid), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, TestEnv.server.requests().size());
    }

    /** "Sign up" and "Forgot password?" open their screens. */
    @Test
    public void loginLinksOpenRegisterAndReset() {
        LoginActivity login = loginScreen();
        Accounts.tap(login.findViewById(R.id.tv_sign_up));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("PARAMS_LOGIN", 0));
        Accounts.tap(login.findViewById(R.id.tv_amendPwd));
        assertEquals(ForgotPassword1Activity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A logged-in user signs out from the settings screen and confirms: the session and the local
     * users are gone and the login screen opens in its "from logout" mode.
     */
    @Test
    public void logoutFromSettingsClearsTheSession() throws Exception {
        String email = Accounts.account();
        LoginActivity login = loginScreen();
        logIn(login, email, Accounts.PASSWORD);
        assertTrue(TestEnv.waitFor(login::isFinishing, 10000));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        Accounts.tap(setting.findViewById(R.id.ll_10_logout));
        Accounts.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        assertFalse(settings.getLoginStatus());
        assertEquals("", settings.getEmail());
        assertEquals("", settings.getMainUid());
        assertEquals(0, DBManager.queryUserInfoCount());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("PARAMS_LOGIN", 0));
        assertEquals(1, next.getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0));
    }
}
