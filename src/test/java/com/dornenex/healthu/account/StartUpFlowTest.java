package com.dornenex.healthu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.SplashActivity;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.protocol.PrivacyAgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: the splash screen's routing and the privacy agreement it asks for first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpFlowTest {
    static {
        TestEnv.start();
    }

    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        settings = Accounts.freshDevice();
    }

    @After
    public void tearDown() throws Exception {
        Accounts.leaveDevice();
    }

    /** Opens the splash screen and lets its 2 s delay pass. */
    private static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    /** Reads the whole policy: scrolls the page to its end. */
    private static void readToEnd(Activity agreement) {
        agreement.findViewById(R.id.webViewPrivacy).scrollBy(0, 100000);
    }

    /**
     * First run: the splash opens the agreement; the user reads the policy, ticks the box and
     * agrees; the splash stores the consent and goes on to the login screen.
     */
    @Test
    public void agreeingToThePolicyLeadsToLogin() {
        SplashActivity splash = splash();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PrivacyAgreementActivity.class.getName(), request.intent.getComponent().getClassName());

        PrivacyAgreementActivity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class,
                request.intent).setup().get();
        readToEnd(agreement);
        Accounts.tap(agreement.findViewById(R.id.read_the_cb));
        Accounts.tap(agreement.findViewById(R.id.privacy_id_agree));
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());

        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(settings.isAgreeProtocol());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("PARAMS_SPLASH", false));
        assertTrue(splash.isFinishing());
    }

    /**
     * The agreement's rules: "agree" and the box refuse until the page was read to its end, agree
     * needs the box; "disagree" closes the splash, so the app ends.
     */
    @Test
    public void agreementNeedsReadingAndTickAndDisagreeEndsTheApp() {
        PrivacyAgreementActivity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class,
                new Intent()).setup().get();
        String readFirst = agreement.getString(com.dornenex.protocol.R.string.please_read_privacy_content);
        CheckBox box = agreement.findViewById(R.id.read_the_cb);

        Accounts.tap(agreement.findViewById(R.id.privacy_id_agree));
        assertEquals(readFirst, ShadowToast.getTextOfLatestToast());
        Accounts.tap(box);
        assertFalse(box.isChecked());
        assertFalse(agreement.isFinishing());

        readToEnd(agreement);
        Accounts.tap(agreement.findViewById(R.id.privacy_id_agree));
        assertEquals(agreement.getString(com.dornenex.protocol.R.string.privacy_select),
                ShadowToast.getTextOfLatestToast());
        assertFalse(agreement.isFinishing());

        Accounts.tap(agreement.findViewById(R.id.privacy_id_disagree));
        assertTrue(agreement.isFinishing());
        SplashActivity splash = splash();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(splash).receiveResult(request.intent, shadowOf(agreement).getResultCode(), null);
        assertTrue(splash.isFinishing());
        assertFalse(settings.isAgreeProtocol());
    }

    /**
     * Later starts: a profile left unfinished after registering reopens the profile editor; a
     * logged-out device opens the login screen; a device with a main user opens the home screen.
     */
    @Test
    public void splashRoutesByStoredState() {
        settings.setIsAgreeProtocol(true);
        settings.setFirstEditAfterRegister(true);
        Intent next = shadowOf(splash()).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
        assertEquals(1, next.getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0));

        settings.setFirstEditAfterRegister(false);
        next = shadowOf(splash()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("PARAMS_LOGIN", -1));

        settings.setMainUid("uid-1");
        next = shadowOf(splash()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
