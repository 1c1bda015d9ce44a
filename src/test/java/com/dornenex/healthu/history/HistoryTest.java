/*
 * Robolectric tests of the measurement history screen, run against the local database and the test
 * backend. They cover paging in tens through pull gestures on the refresh layout, and expanding a
 * record into metric rows. They also cover deleting by long press online, offline and signed out,
 * opening the details page and sharing as text. The tall qualifier lays out enough rows that
 * getChildAt reaches every row the tests use; with the list unscrolled, the child index matches
 * the list position. Each reading is written straight into the database before the screen is
 * opened or its looper idled.
 */
package com.dornenex.healthu.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.home.Measurements;
import com.dornenex.healthu.home.SignedIn;
import com.dornenex.healthu.ui.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.ui.activity.HistoryActivity;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.healthu.view.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The measurement history: pages of records, their details, and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryTest {
    static {
        TestEnv.start();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.dropSingletons();
    }

    @After
    public void tearDown() {
        TestEnv.dropSingletons();
    }

    /** Stores n readings an hour apart, the newest last; returns them oldest first. */
    private static List<BodyFat> measured(String uid, int n) {
        List<BodyFat> list = new ArrayList<>();
        // Starts n hours back, so the last reading lands one hour before now. For n = 12 the
        // weights run from 70.0 to 71.1 kg, one tenth more each hour.
        long start = System.currentTimeMillis() - n * 3600000L;
        for (int i = 0; i < n; i++) {
            BodyFat b = Measurements.reading(uid, 70.0 + i / 10.0, 500, start + i * 3600000L);
            // Flag 1 is set on each reading before it is inserted.
            b.setFlag(1);
            DBManager.insertBodyFat(b);
            list.add(b);
        }
        return list;
    }

    /** Opens the history as the home screen does. */
    private HistoryActivity openHistory() {
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
        // Runs the posted load, so the list is filled when the method returns.
        ShadowLooper.idleMainLooper();
        return h;
    }

    /** The weight shown in a record row of the list. */
    private static String groupWeight(ExpandableListView list, int position) {
        // The position counts laid-out views, so an expanded group's child rows take positions
        // too.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_history_Weight)).getText().toString();
    }

    /** Pulls the list up past its footer or down past its header, as a finger does at that end of the list. */
    private static void pull(View layout, boolean up) {
        long t = SystemClock.uptimeMillis();
        // Going up, the finger starts 10 px above the bottom edge and moves 60 px, then 700 px,
        // upward; on a layout 1000 px high it runs 990, 930, 290. Going down, it runs 10, 70, 710
        // from the top.
        float x = layout.getWidth() / 2f, y = up ? layout.getHeight() - 10f : 10f, d = up ? -1 : 1;
        float[] ys = {y, y + d * 60, y + d * 700};
        // Events are 20 ms apart and carry no meta state.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, ys[2], 0));
    }

    /**
     * The newest ten records come first; pulling up adds the rest; a record opens into 7 rows;
     * pulling down starts again from the newest ten, with a reading taken since.
     */
    @Test
    public void showsNewestTenThenLoadsMore() {
        String uid = SignedIn.login(SignedIn.email("history-list"), 1, 175, 30, 70);
        measured(uid, 12);
        HistoryActivity history = openHistory();
        ExpandableListView list = history.findViewById(R.id.list);
        // Only the newest ten of twelve show, the newest first at 71.1 kg.
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        assertEquals("71.1", groupWeight(list, 0));
        assertEquals("kg", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_unit)).getText().toString());

        SmartRefreshLayout refresh = history.findViewById(R.id.refreshHistoricData);
        pull(refresh, true);
        // Pulling up loads the last two within 3000 ms; row 11 is then the oldest, 70.0.
        assertTrue(TestEnv.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 12, 3000));
        ShadowLooper.idleMainLooper();
        assertEquals("70.0", groupWeight(list, 11));

        // Expanding group 1 gives 7 metric rows. View 0 is group 0, view 1 is group 1, and view 2
        // is the first metric row, titled BMI.
        list.expandGroup(1);
        ShadowLooper.idleMainLooper();
        assertEquals(7, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("BMI", ((TextView) list.getChildAt(2).findViewById(R.id.tv_BMI)).getText().toString());

        // A 75.0 kg reading goes straight into the database after the screen has loaded, making 13
        // in all.
        DBManager.insertBodyFat(Measurements.reading(uid, 75.0, 500, System.currentTimeMillis()));
        TestEnv.waitFor(() -> false, 1000); // the footer shows "loaded" a moment, then moves back
        pull(refresh, false);
        assertTrue(TestEnv.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10, 3000));
        // The pull down reloads only ten, and the new 75.0 reading heads them.
        assertEquals(75.0, ((BodyFat) list.getExpandableListAdapter().getGroup(0)).getWeightKg(), 0.001);
    }

    /** Presses and holds a row of the list (the list reports it to its long-click listener). */
    private static void longPress(ExpandableListView list, int position) {
        // Calls the list's long-click listener directly with the row view, its position and its
        // id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position,
                list.getItemIdAtPosition(position));
    }

    /** Long press, confirm: the record goes from the server, the phone and the list. */
    @Test
    public void longPressDeletesRecord() {
        String uid = SignedIn.login(SignedIn.email("history-delete"), 1, 175, 30, 70);
        List<BodyFat> records = measured(uid, 2);
        // Both readings are uploaded first, so the delete has something to remove on the server.
        SignedIn.call(cb -> LFApi.getInstance().uploadUserWeightJson(MyApplication.getGson().toJson(records), app, cb));
        HistoryActivity history = openHistory();
        ExpandableListView list = history.findViewById(R.id.list);

        longPress(list, 0);
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Row 0 is the newer reading, so the dialog names 70.1 kg.
        assertEquals(history.getString(R.string.deleteTheData) + "(70.1kg)",
                ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.submit).performClick();

        // Waits up to 3000 ms for the local delete. Afterwards the server holds one reading for
        // the uid, the one left is the older records.get(0), and the list shows one.
        assertTrue(TestEnv.waitFor(() -> DBManager.queryBodyFatByUid(uid).size() == 1, 3000));
        assertEquals(history.getString(R.string.deleteSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestEnv.server.records("bodyfat").stream().filter(r -> uid.equals(r.get("uid"))).count());
        assertEquals(records.get(0).getInfoId(), DBManager.queryBodyFatByUid(uid).get(0).getInfoId());
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    /** Deleting needs the server when signed in: offline it refuses; signed out it deletes on the phone. */
    @Test
    public void deleteOfflineRefusedSignedOutLocal() {
        String uid = SignedIn.login(SignedIn.email("history-offline"), 1, 175, 30, 70);
        String newest = measured(uid, 2).get(1).getInfoId();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        HistoryActivity history = openHistory();
        ExpandableListView list = history.findViewById(R.id.list);
        longPress(list, 0);
        ((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
        // Signed in and offline, the confirm only shows netError, and both readings stay.
        assertEquals(history.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        assertEquals(2, DBManager.queryBodyFatByUid(uid).size());

        // The network is still off; only the login status changes, and the delete then happens on
        // the phone alone.
        SettingManager.get().setLoginStatus(false);
        longPress(list, 0);
        ((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, DBManager.queryBodyFatByUid(uid).size());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Requests without an infoIds field default to an empty string, so only real delete
        // requests are searched for the newest id.
        assertTrue(TestEnv.server.requests().stream().noneMatch(c -> c.fields().getOrDefault("infoIds", "").contains(newest)));
        assertTrue(DBManager.queryBodyFatByUid(uid).stream().noneMatch(b -> b.getInfoId().equals(newest)));
    }

    /** A metric row of an opened record leads to the details, at that metric's page. */
    @Test
    public void metricRowOpensItsDetailsPage() {
        String uid = SignedIn.login(SignedIn.email("history-details"), 1, 175, 30, 70);
        BodyFat record = measured(uid, 1).get(0);
        HistoryActivity history = openHistory();
        ExpandableListView list = history.findViewById(R.id.list);
        list.expandGroup(0);
        ShadowLooper.idleMainLooper();
        // View 0 is the group, so view 3 is its third metric row.
        View muscleRow = list.getChildAt(3);
        String title = ((TextView) muscleRow.findViewById(R.id.tv_BMI)).getText().toString();
        list.performItemClick(muscleRow, 3, list.getItemIdAtPosition(3));

        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(BodyFatDetailsActivity.class.getName(), details.getComponent().getClassName());
        ArrayList<BodyItem> items = details.getParcelableArrayListExtra("body_fat_detail");
        int page = details.getIntExtra("body_fat_current", -1);
        // The details get 8 items while the group showed 7 rows. The page index must point at the
        // item whose name matches the tapped row's title.
        assertEquals(8, items.size());
        assertEquals(title, items.get(page).getName());
        // Locale.UK gives a dot as the decimal mark, matching how the value is shown.
        assertEquals(String.format(Locale.UK, "%.1fkg", record.getMuscleKg()), items.get(page).getValue());
    }

    /**
     * Share sends the newest record as text, in the user's unit; with none yet it asks to step on
     * the scale first.
     */
    @Test
    public void shareSendsNewestRecord() {
        String uid = SignedIn.login(SignedIn.email("history-share"), 1, 175, 30, 70);
        HistoryActivity history = openHistory();
        history.findViewById(R.id.iv_title_share).performClick();
        // With no readings yet, share only shows the pleaseUpScale toast, and the no-data label is
        // visible.
        assertEquals(history.getString(R.string.pleaseUpScale), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoData).getVisibility());

        measured(uid, 2);
        // The readings were written after the screen opened; idling runs any posted update before
        // share is pressed again.
        ShadowLooper.idleMainLooper();
        history.findViewById(R.id.iv_title_share).performClick();
        Intent send = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(history.getString(R.string.export_name) + "Alex"));
        // The newest reading, 70.1 kg, is the one shared, with the profile's name in the text.
        assertTrue(text, text.contains(history.getString(R.string.export_weight) + "70.1" + history.getString(R.string.kg)));

        // Unit 2 doubles the kilograms, so 70.1 kg becomes 140.2 in 斤.
        SettingManager.get().setWeightUnit(2);
        ShadowLooper.idleMainLooper();
        history.findViewById(R.id.iv_title_share).performClick();
        text = shadowOf(history).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(history.getString(R.string.export_weight) + "140.2斤"));
        // Unit 3 gives stones and pounds: 70.1 kg is about 154.5 lb, which is 11 st (154 lb) plus
        // 0.5 lb.
        SettingManager.get().setWeightUnit(3);
        ShadowLooper.idleMainLooper();
        history.findViewById(R.id.iv_title_share).performClick();
        text = shadowOf(history).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(history.getString(R.string.export_weight) + "11st0.5lb"));
    }
}
