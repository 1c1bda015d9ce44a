package com.dornenex.healthu.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.FamilyActivity;
import com.dornenex.healthu.ui.activity.FamilyActivity_2;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.utils.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The family screens: FamilyActivity (from Settings) and the FamilyActivity_2 switcher (from the
 * home avatar): choosing, adding and deleting members.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    static {
        TestEnv.start();
    }

    private SettingManager settings;
    private String email;
    private String kidUid;

    @Before
    public void setUp() throws Exception {
        settings = Ui.freshDevice();
        email = Session.account("Dora", 0, 170, 65, 38);
        kidUid = Session.subUser(email, "Kid", 1);
        Session.login(email);
    }

    /**
     * Choosing a member makes it the current user (its profile goes into the settings) and
     * closes the screen.
     */
    @Test
    public void choosingMemberMakesItCurrent() {
        FamilyActivity family = open();
        Ui.tap(cell(family, 1).findViewById(R.id.iv_family_icon));
        assertTrue(family.isFinishing());
        assertEquals(kidUid, settings.getUid());
        assertEquals("Kid", settings.getUserName());
        assertEquals(1, settings.getSex());
        assertEquals(150f, settings.getHeightCm(), 0.01f);
    }

    /**
     * In edit mode a member's delete icon asks first; confirming removes the member on the
     * server and locally, and from the list.
     */
    @Test
    public void deletingMemberRemovesItEverywhere() {
        FamilyActivity family = open();
        Ui.tap(family.findViewById(R.id.tv_tab_et));
        assertEquals(family.getString(R.string.family_cancel), ((TextView) family.findViewById(R.id.tv_tab_et)).getText());
        Ui.tap(cell(family, 1).findViewById(R.id.iv_rcv_family_item));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.content)).getText().toString().contains("\"Kid\""));
        Ui.tap(ask.findViewById(R.id.submit));

        assertFalse(ask.isShowing());
        assertNull(DBManager.queryUserInfoOne(kidUid));
        assertEquals(1 + 1, list(family).getAdapter().getItemCount());
        assertTrue(TestEnv.waitFor(() -> TestEnv.server.records("users").stream()
                .noneMatch(u -> kidUid.equals(u.get("uid"))), 5000));
    }

    /**
     * Deleting is refused for the main user (no question asked) and, when signed in without a
     * network, with a network error; nothing is deleted.
     */
    @Test
    public void deletingIsRefusedForMainUserAndOffline() {
        FamilyActivity family = open();
        Ui.tap(family.findViewById(R.id.tv_tab_et));
        int dialogs = ShadowDialog.getShownDialogs().size();
        Ui.tap(cell(family, 0).findViewById(R.id.iv_rcv_family_item));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ConnectivityManager cm = (ConnectivityManager) family.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Ui.tap(cell(family, 1).findViewById(R.id.iv_rcv_family_item));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals(family.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        assertNotNull(DBManager.queryUserInfoOne(kidUid));
        assertEquals(2, DBManager.queryUserInfoAll().size());
    }

    /**
     * The "+" tile opens the profile screen for a new member; saving it there (a girl, the default,
     * with the girl's default avatar) creates the sub-account on the server, and the family list
     * shows it on return.
     */
    @Test
    public void addingMemberCreatesSubAccount() {
        ActivityController<FamilyActivity> controller = Robolectric.buildActivity(FamilyActivity.class,
                new Intent().putExtra("colorTag", 1)).setup();
        FamilyActivity family = controller.get();
        TestEnv.waitFor(() -> list(family).getAdapter().getItemCount() == 3, 2000);
        Ui.tap(cell(family, 2).findViewById(R.id.iv_userAdd));
        Intent next = shadowOf(family).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("UPDATE_ADD_DELETE_USER", 0));
        controller.pause().stop();

        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, next).setup().get();
        ((TextView) edit.findViewById(R.id.tv_profile_name)).setText("Baby");
        Ui.tap(edit.findViewById(R.id.tv_user_save));
        assertTrue(TestEnv.waitFor(edit::isFinishing, 5000));
        String babyUid = settings.getUid();
        assertEquals(0, DBManager.queryUserInfoOne(babyUid).getUserType());
        assertEquals("information_img_woman", DBManager.queryUserInfoOne(babyUid).getUserHeadImage());
        assertTrue(TestEnv.server.records("users").stream()
                .anyMatch(u -> babyUid.equals(u.get("uid")) && "Baby".equals(u.get("userName"))));

        controller.restart().resume();
        assertTrue(TestEnv.waitFor(() -> list(family).getAdapter().getItemCount() == 4, 2000));
        assertEquals("Baby", ((TextView) cell(family, 2).findViewById(R.id.tv_family_Name)).getText().toString());
    }

    /**
     * The switcher over the home page: a tap beside the list or on the close button above it
     * closes it, "+" opens a new profile, and choosing a member makes it current.
     */
    @Test
    public void switcherChoosesAddsOrCloses() {
        FamilyActivity_2 backdrop = Robolectric.buildActivity(FamilyActivity_2.class).setup().get();
        Ui.tap(backdrop.findViewById(R.id.llParent));
        assertTrue(backdrop.isFinishing());

        FamilyActivity_2 close = Robolectric.buildActivity(FamilyActivity_2.class).setup().get();
        Ui.tap(cell(close, 0).findViewById(R.id.iv_delete));
        assertTrue(close.isFinishing());

        FamilyActivity_2 add = Robolectric.buildActivity(FamilyActivity_2.class).setup().get();
        Ui.tap(cell(add, 3).findViewById(R.id.iv_userAdd));
        assertEquals(UserInfoEditActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());

        FamilyActivity_2 choose = Robolectric.buildActivity(FamilyActivity_2.class).setup().get();
        Ui.tap(cell(choose, 2).findViewById(R.id.iv_family_icon));
        assertTrue(choose.isFinishing());
        assertEquals(kidUid, settings.getUid());
        assertEquals("Kid", settings.getUserName());
    }

    private static FamilyActivity open() {
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class,
                new Intent().putExtra("colorTag", 1)).setup().get();
        assertTrue(TestEnv.waitFor(() -> list(family).getAdapter().getItemCount() == 3, 2000));
        return family;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(a instanceof FamilyActivity ? R.id.family_rcv : R.id.family_rcv_2);
    }

    /**
     * The grid cell at the position (the switcher's close row comes first; the "+" tile follows
     * the members), laid out.
     */
    private static View cell(Activity a, int position) {
        RecyclerView rv = list(a);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() > position, 2000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
