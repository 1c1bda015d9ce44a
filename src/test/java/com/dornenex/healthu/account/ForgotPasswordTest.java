/*
 * Walks the four reset screens against the local backend. Each screen's activity is built from the
 * intent the previous one started, read off its shadow. Backend replies arrive on the app's own
 * threads, so checks that depend on them go through TestEnv.waitFor, which advances the main
 * looper in step with real time. Outcomes are read from the latest toast, whether an activity is
 * finishing, and the backend's stored account records.
 */
package com.dornenex.healthu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.ui.activity.ForgotPassword1Activity;
import com.dornenex.healthu.ui.activity.ForgotPassword2Activity;
import com.dornenex.healthu.ui.activity.ForgotPassword3Activity;
import com.dornenex.healthu.ui.activity.ForgotPassword4Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resetting a forgotten password: the mail (step 1), its confirmation (2), the new password (3)
 * and the last screen (4).
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    static {
        // TestEnv.start returns at once if the servers already run, so this costs nothing when
        // another test class started them first.
        TestEnv.start();
    }

    @Before
    public void setUp() throws Exception {
        // The settings singleton is bound to this test's application and the policy is marked
        // agreed before any screen is built.
        Accounts.freshDevice().setIsAgreeProtocol(true);
    }

    @After
    public void tearDown() throws Exception {
        Accounts.leaveDevice();
    }

    /** The user opens the link of the reset mail the backend sent (its log shows it). */
    private static void openMailLink(String email) throws Exception {
        // A failed link fails the test here, rather than later as a timeout while step 2 waits for
        // the confirmation.
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.server.emailLink(email)).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Step 3 with the account: types the new password twice and taps "Send". */
    private static void newPassword(ForgotPassword3Activity step3, String password, String confirm) {
        ((TextView) step3.findViewById(R.id.rg_et_upPassword)).setText(password);
        ((TextView) step3.findViewById(R.id.rg_et_confirmPassword)).setText(confirm);
        // The tap idles the main looper, so checks made on the phone show their toast at once; a
        // reply from the backend still needs waitFor.
        Accounts.tap(step3.findViewById(R.id.tv_Send));
    }

    /**
     * The whole reset: the mail goes out, the user opens its link and comes back to the app,
     * which sees the confirmation, closes steps 1-2 and asks for the new password; the backend takes it and the
     * last screen closes.
     */
    @Test
    public void resetPasswordThroughFourSteps() throws Exception {
        String email = Accounts.account();
        ForgotPassword1Activity step1 = Robolectric.buildActivity(ForgotPassword1Activity.class).setup().get();
        ((TextView) step1.findViewById(R.id.rg_et_email)).setText(email);
        Accounts.tap(step1.findViewById(R.id.tv_Send));
        // Peeking leaves the started intent in place, so the next line can take it.
        assertTrue(TestEnv.waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null, 10000));
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(ForgotPassword2Activity.class.getName(), toStep2.getComponent().getClassName());
        // Step 2 receives the address under this extra key; step 3 is built with the same key
        // further down.
        assertEquals(email, toStep2.getStringExtra("FLAG_FORGET_PASSWORD_EMAIL"));

        ActivityController<ForgotPassword2Activity> step2 =
                Robolectric.buildActivity(ForgotPassword2Activity.class, toStep2).setup();
        assertTrue(((TextView) step2.get().findViewById(R.id.tv_Content)).getText().toString().endsWith(email));
        // Stopping the screen, opening the link, then restarting and resuming it mirrors leaving
        // for the mail and coming back. The test relies on step 2 noticing the confirmation only
        // after it resumes.
        step2.pause().stop();
        openMailLink(email);
        step2.restart().resume();
        assertTrue(TestEnv.waitFor(() -> step2.get().isFinishing(), 10000));
        Intent toStep3 = shadowOf(step2.get()).getNextStartedActivity();
        assertEquals(ForgotPassword3Activity.class.getName(), toStep3.getComponent().getClassName());
        // Moving to step 3 also closes step 1, not only step 2.
        assertTrue(step1.isFinishing());

        ForgotPassword3Activity step3 = Robolectric.buildActivity(ForgotPassword3Activity.class, toStep3)
                .setup().get();
        newPassword(step3, "newpass1", "newpass1");
        assertTrue(TestEnv.waitFor(step3::isFinishing, 10000));
        assertEquals(step3.getString(R.string.passwordRepairSuccess), ShadowToast.getTextOfLatestToast());
        // The backend keeps the plain password in the account record's "password" field;
        // findFirst().get() throws if no record has this e-mail.
        assertEquals("newpass1", TestEnv.server.records("accounts").stream()
                .filter(a -> email.equals(a.get("email"))).findFirst().get().get("password"));
        Intent toStep4 = shadowOf(step3).getNextStartedActivity();
        assertEquals(ForgotPassword4Activity.class.getName(), toStep4.getComponent().getClassName());

        ForgotPassword4Activity step4 = Robolectric.buildActivity(ForgotPassword4Activity.class, toStep4)
                .setup().get();
        // Step 4 finishes on the tap itself, with no backend call to wait for.
        Accounts.tap(step4.findViewById(R.id.tv_Send));
        assertTrue(step4.isFinishing());
    }

    /**
     * What stops a reset: an e-mail with no account; "Send" on step 2 before the mail's link was
     * opened; on step 3 passwords that differ or hold other than letters and digits, and a
     * password the backend refuses because the mail was never confirmed.
     */
    @Test
    public void resetErrorsShowTheirMessages() throws Exception {
        ForgotPassword1Activity step1 = Robolectric.buildActivity(ForgotPassword1Activity.class).setup().get();
        ((TextView) step1.findViewById(R.id.rg_et_email)).setText(Accounts.newEmail());
        Accounts.tap(step1.findViewById(R.id.tv_Send));
        assertTrue(TestEnv.waitFor(() -> step1.getString(R.string.emailNotRegister)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        // getNextStartedActivity returns null when nothing was started, so this proves step 1
        // stayed put.
        assertEquals(null, shadowOf(step1).getNextStartedActivity());

        // The same step 1 screen is reused with a registered address.
        String email = Accounts.account();
        ((TextView) step1.findViewById(R.id.rg_et_email)).setText(email);
        Accounts.tap(step1.findViewById(R.id.tv_Send));
        assertTrue(TestEnv.waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null, 10000));
        ForgotPassword2Activity step2 = Robolectric.buildActivity(ForgotPassword2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        // The link was never opened, so the backend has no confirmation and step 2 must show its
        // hint and stay open.
        Accounts.tap(step2.findViewById(R.id.tv_Send));
        assertTrue(TestEnv.waitFor(() -> step2.getString(R.string.Please_check_your_email)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(step2.isFinishing());

        // Step 3 is built directly with the extra, skipping steps 1 and 2, so this address has no
        // confirmed reset mail.
        ForgotPassword3Activity step3 = Robolectric.buildActivity(ForgotPassword3Activity.class,
                new Intent().putExtra("FLAG_FORGET_PASSWORD_EMAIL", email)).setup().get();
        newPassword(step3, "newpass1", "newpass2");
        assertEquals(step3.getString(R.string.pwdNotAgree), ShadowToast.getTextOfLatestToast());
        // The '$' fails the letters-and-digits rule locally, so no request is sent.
        newPassword(step3, "newpa$s1", "newpa$s1");
        assertEquals(step3.getString(R.string.pwdCNotNormal), ShadowToast.getTextOfLatestToast());
        // A matching, valid pair reaches the backend, which refuses it because the mail was never
        // confirmed.
        newPassword(step3, "newpass1", "newpass1");
        assertTrue(TestEnv.waitFor(() -> step3.getString(R.string.passwordRepairFail)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(step3.isFinishing());
        // After the refusal the stored password is still the one the account was registered with.
        assertEquals(Accounts.PASSWORD, TestEnv.server.records("accounts").stream()
                .filter(a -> email.equals(a.get("email"))).findFirst().get().get("password"));
    }
}
