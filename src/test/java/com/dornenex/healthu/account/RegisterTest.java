/*
 * Drives the register screen under Robolectric against the test server in TestEnv: each test fills
 * the e-mail, password and confirm fields, taps confirm, then checks the server's account records,
 * the values kept by SettingManager and the next started activity. Before each test
 * Accounts.freshDevice resets the stored settings and the agreement flag is set; after each test
 * Accounts.leaveDevice runs. Steps that go to the network are awaited by polling TestEnv.waitFor
 * for up to 10 s. Steps that must stop on the phone are proven by comparing the server's request
 * count before and after.
 */
package com.dornenex.healthu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.RegisterActivity;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.utils.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Signing up on the register screen and what stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static {
        // Runs once, when the class is loaded, so the environment is up before any setUp or test.
        TestEnv.start();
    }

    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        settings = Accounts.freshDevice();
        // Only the app-wide agreement is stored here. The register screen's own terms box
        // (cb_login) is still unticked, and each test ticks it, or leaves it unticked, itself.
        settings.setIsAgreeProtocol(true);
    }

    @After
    public void tearDown() throws Exception {
        Accounts.leaveDevice();
    }

    /** The register screen as "Sign up" on the login screen opens it. */
    private static RegisterActivity registerScreen() {
        // PARAMS_LOGIN 1 is the extra LoginTest finds on the intent that the login screen's "Sign
        // up" link starts.
        return Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("PARAMS_LOGIN", 1))
                .setup().get();
    }

    /** Fills in the form and taps "Confirm". */
    private static void signUp(RegisterActivity register, String email, String password, String confirm) {
        ((TextView) register.findViewById(R.id.rg_et_email)).setText(email);
        ((TextView) register.findViewById(R.id.rg_et_upPassword)).setText(password);
        ((TextView) register.findViewById(R.id.rg_et_confirmPassword)).setText(confirm);
        Accounts.tap(register.findViewById(R.id.tv_confirm));
    }

    /**
     * A new user signs up: the backend holds the account under the uid the phone chose, the
     * e-mail is stored and the first profile edit opens.
     */
    @Test
    public void signUpCreatesTheAccountAndOpensTheFirstProfile() {
        String email = Accounts.newEmail();
        RegisterActivity register = registerScreen();
        // Without this tick, the confirm tap only shows the privacy_select toast, as
        // signUpErrorsShowTheirMessages shows.
        Accounts.tap(register.findViewById(R.id.cb_login));
        signUp(register, email, "abc123", "abc123");
        // The screen finishes only after the server has answered, so this waits up to 10000 ms
        // rather than asserting at once.
        assertTrue(TestEnv.waitFor(register::isFinishing, 10000));

        Map<String, Object> account = TestEnv.server.records("accounts").stream()
                .filter(a -> email.equals(a.get("email"))).findFirst().get();
        assertEquals("abc123", account.get("password"));
        // The server row's uid must equal the main uid stored on the phone, because the phone
        // picks the uid and sends it with the request.
        assertEquals(account.get("uid"), settings.getMainUid());
        assertEquals(email, settings.getEmail());
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), next.getComponent().getClassName());
        // The value 1 together with FLAG_REGISTER_NEW_USER opens the profile editor for the
        // account's first user.
        assertEquals(1, next.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
        assertTrue(next.getBooleanExtra("FLAG_REGISTER_NEW_USER", false));
    }

    /**
     * A user who set up a profile without an account signs up: the account takes the phone's
     * main uid, the session starts at once, the login screen closes and no second first-profile
     * edit opens.
     */
    @Test
    public void signUpAfterOfflineUseKeepsTheLocalUser() {
        // A main user kept only on the phone (flag 0, user type 1), stored as both the main and
        // the current uid, as after use without an account.
        UserInfo local = new UserInfo();
        local.setUid("local-main-uid");
        local.setUserName("Ann");
        local.setUserType(1);
        local.setFlag(0);
        DBManager.insertUserInfo(local);
        settings.setMainUid("local-main-uid");
        settings.setUid("local-main-uid");

        String email = Accounts.newEmail();
        // The login screen is built first so the test can check that a successful sign-up also
        // closes it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        RegisterActivity register = registerScreen();
        Accounts.tap(register.findViewById(R.id.cb_login));
        signUp(register, email, "abc123", "abc123");
        assertTrue(TestEnv.waitFor(register::isFinishing, 10000));

        // The register flow must finish the login activity that is already open, not just its own
        // screen.
        assertTrue(login.isFinishing());
        assertEquals("local-main-uid", TestEnv.server.records("accounts").stream()
                .filter(a -> email.equals(a.get("email"))).findFirst().get().get("uid"));
        assertTrue(settings.getLoginStatus());
        assertEquals("local-main-uid", settings.getMainUid());
        // Null means the register screen started nothing, so no first-profile editor opens over
        // the existing local user.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /**
     * What stops a sign-up: the terms box not ticked, passwords that differ, an e-mail already
     * registered (server code 4001), and no network.
     */
    @Test
    public void signUpErrorsShowTheirMessages() throws Exception {
        String taken = Accounts.account();
        RegisterActivity register = registerScreen();

        // The terms box is still unticked, so this check fires even though the two passwords
        // match.
        signUp(register, Accounts.newEmail(), "abc123", "abc123");
        assertEquals(register.getString(R.string.privacy_select), ShadowToast.getTextOfLatestToast());
        Accounts.tap(register.findViewById(R.id.cb_login));
        signUp(register, Accounts.newEmail(), "abc123", "abc124");
        assertEquals(register.getString(R.string.pwdNotAgree), ShadowToast.getTextOfLatestToast());

        // An already registered address: the server refuses it, the emailIsRegister toast is
        // awaited, and the screen must stay open.
        signUp(register, taken, "abc123", "abc123");
        assertTrue(TestEnv.waitFor(() -> register.getString(R.string.emailIsRegister)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(register.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) register.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline. The netError toast then comes from
        // the phone's own check, and the unchanged request count proves that nothing was sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        int sent = TestEnv.server.requests().size();
        signUp(register, Accounts.newEmail(), "abc123", "abc123");
        assertEquals(register.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, TestEnv.server.requests().size());
    }
}
