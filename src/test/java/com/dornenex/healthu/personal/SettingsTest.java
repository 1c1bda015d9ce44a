package com.dornenex.healthu.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.ui.activity.AboutActivity;
import com.dornenex.healthu.ui.activity.BindingDeviceActivity;
import com.dornenex.healthu.ui.activity.CommonIssueActivity;
import com.dornenex.healthu.ui.activity.DevelopActivity;
import com.dornenex.healthu.ui.activity.FamilyActivity;
import com.dornenex.healthu.ui.activity.PrivacyActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.utils.SettingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings (the live personal page, opened from the home title bar) and the pages it leads to:
 * FAQ and About; and the developer page, which nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static {
        TestEnv.start();
    }

    private final List<String> events = new ArrayList<>();
    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        settings = Ui.freshDevice();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Takes the app's string events, as its other screens do. */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /**
     * Signed in, the page shows the user's name and the logout row, and each row opens its
     * screen with what that screen needs; the close button ends the page.
     */
    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Session.login(Session.account("Eve", 0, 168, 58, 29));
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Eve", ((TextView) page.findViewById(R.id.tv_personal_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_10_logout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_personal_log_in).getVisibility());

        Intent modify = next(page, R.id.ll_1_modify, UserInfoEditActivity.class);
        assertEquals(3, modify.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
        assertEquals(1, next(page, R.id.ll_4_family, FamilyActivity.class).getIntExtra("colorTag", 0));
        next(page, R.id.ll_2_binding, BindingDeviceActivity.class);
        next(page, R.id.ll_7_privacy, PrivacyActivity.class);
        next(page, R.id.ll_9_personal, CommonIssueActivity.class);
        next(page, R.id.ll_10_about, AboutActivity.class);

        Ui.tap(page.findViewById(R.id.ll_8_problem_email));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@healthapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(page.getString(R.string.fromHealthU), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Ui.tap(page.findViewById(R.id.tv_loginBack));
        assertTrue(page.isFinishing());
    }

    /**
     * The kg/lb switch stores the unit for the whole app and tells the other screens; the tone
     * switch stores the weighing tone.
     */
    @Test
    public void unitAndToneSwitchesAreStored() {
        settings.setWeightUnit(1);
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View unit = page.findViewById(R.id.tb_switching);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_log_in).getVisibility());
        Ui.tap(unit);
        assertEquals(0, settings.getWeightUnit());
        assertEquals(List.of("WEIGHT_UNIT_SWITCH"), events);
        Ui.tap(unit);
        assertEquals(1, settings.getWeightUnit());
        assertEquals(2, events.size());

        assertTrue(settings.getToneReminderSwitch());
        Ui.tap(page.findViewById(R.id.tbRemindTone));
        assertFalse(settings.getToneReminderSwitch());
    }

    /** In Japanese the unit row is hidden and the app weighs in kg whatever is stored. */
    @Test
    @Config(qualifiers = "ja")
    public void japaneseHidesUnitRowAndUsesKg() {
        settings.setWeightUnit(1);
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.ll_3_switching).getVisibility());
        assertEquals(0, settings.getWeightUnit());
    }

    /**
     * FAQ: a question opens its answer and closes the one open before; tapping it again closes
     * it.
     */
    @Test
    public void faqOpensOneAnswerAtATime() {
        CommonIssueActivity faq = Robolectric.buildActivity(CommonIssueActivity.class).setup().get();
        View answer1 = faq.findViewById(R.id.tv_issue_1_1), answer2 = faq.findViewById(R.id.tv_issue_2_1);
        assertEquals(View.GONE, answer1.getVisibility());
        Ui.tap(faq.findViewById(R.id.tv_issue_1));
        assertEquals(View.VISIBLE, answer1.getVisibility());
        Ui.tap(faq.findViewById(R.id.tv_issue_2));
        assertEquals(View.GONE, answer1.getVisibility());
        assertEquals(View.VISIBLE, answer2.getVisibility());
        Ui.tap(faq.findViewById(R.id.tv_issue_2));
        assertEquals(View.GONE, answer2.getVisibility());
        TextView family = faq.findViewById(R.id.tv_issue_10), answer10 = faq.findViewById(R.id.tv_issue_10_1);
        Ui.tap(family);
        assertEquals("How do I add a family member?", family.getText().toString());
        assertEquals(faq.getString(R.string.issue_10_1), answer10.getText().toString());
        assertEquals(View.VISIBLE, answer10.getVisibility());
    }

    /** About shows the app's version and sends the user to the web site. */
    @Test
    public void aboutShowsVersionAndOpensSite() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.versionCode) + "1.5.0",
                ((TextView) about.findViewById(R.id.tv_versionCode)).getText().toString());
        Ui.tap(about.findViewById(R.id.tv_Send));
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("https://www.scaleapp.example"), site.getData());
        assertTrue(about.isFinishing());
    }

    /** The developer page shows one loading dialog while its page loads and closes it when done. */
    @Test
    public void developPageClosesItsLoadingDialog() {
        DevelopActivity page = Robolectric.buildActivity(DevelopActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 10);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        chrome.onProgressChanged(web, 60);
        assertSame(loading, ShadowDialog.getLatestDialog());
        chrome.onProgressChanged(web, 100);
        assertFalse(loading.isShowing());
    }

    /** Taps the row and returns the screen it started, checking its class. */
    private static Intent next(SettingActivity page, int row, Class<?> screen) {
        Ui.tap(page.findViewById(row));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
