/*
 * Robolectric tests for the screen that hands offline scale readings to family members. setUp
 * signs in, adds a second member whose uid is built from the signed-in one, and posts two readings
 * as a sticky EventBus event. The screen opened later still receives them that way. One test gives
 * readings to members by ticking and tapping, checking the phone and the server; the other checks
 * that leaving asks first and drops the readings only on confirmation.
 */
package com.dornenex.healthu.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.home.Measurements;
import com.dornenex.healthu.home.SignedIn;
import com.dornenex.healthu.ui.activity.AdoreDataActivity;
import com.dornenex.healthu.view.CommonDialog;

import org.greenrobot.eventbus.EventBus;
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

import java.util.ArrayList;
import java.util.Map;

/**
 * Readings the scale kept offline that matched no family member: the user hands them out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UnassignedDataTest {
    static {
        TestEnv.start();
    }

    private Application app;
    private String uid;
    /**
     * Kept so the tests can find each reading on the server by its infoId.
     */
    private ArrayList<BodyFat> offline;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.dropSingletons();
        uid = SignedIn.login(SignedIn.email("unassigned"), 1, 175, 30, 70);
        UserInfo kid = new UserInfo();
        // Built from the signed-in uid, so the member's uid differs each run as that uid does.
        kid.setUid("kid-" + uid);
        kid.setUserName("Sam");
        kid.setSex(0);
        kid.setHeightCm(150);
        kid.setAge(12);
        kid.setFlag(1);
        DBManager.insertUserInfo(kid);
        // what the weighing popup hands over after the scale's history download
        long now = System.currentTimeMillis();
        offline = new ArrayList<>();
        // Both readings start under the signed-in uid: 41.5 kg two days ago and 74.0 kg one day
        // ago, older first.
        offline.add(Measurements.reading(uid, 41.5, 600, now - 2 * 86400000L));
        offline.add(Measurements.reading(uid, 74.0, 490, now - 86400000L));
        // A sticky post stays with EventBus, so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(offline);
    }

    @After
    public void tearDown() {
        TestEnv.dropSingletons();
    }

    /** Opens the screen as the weighing popup does. */
    private AdoreDataActivity open() {
        AdoreDataActivity screen = Robolectric.buildActivity(AdoreDataActivity.class,
                new Intent(app, AdoreDataActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The reading on the backend, or null. */
    private static Map<String, Object> onServer(BodyFat b) {
        // Matches by infoId and returns the first match, or null while the upload has not landed.
        return TestEnv.server.records("bodyfat").stream().filter(r -> b.getInfoId().equals(r.get("infoId")))
                .findFirst().orElse(null);
    }

    /** Tick a reading, tap a member: it becomes theirs, on the phone and the server; the last one closes the screen. */
    @Test
    public void tickedReadingsGoToTappedMember() {
        AdoreDataActivity screen = open();
        RecyclerView readings = screen.findViewById(R.id.rcv_offline_1);
        RecyclerView members = screen.findViewById(R.id.rcv_offline_2);
        // Two readings, and two members: the signed-in user and the added one.
        assertEquals(2, readings.getAdapter().getItemCount());
        assertEquals(2, members.getAdapter().getItemCount());
        CheckBox first = readings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_adore);
        assertEquals("41.5", first.getText().toString());

        first.performClick();
        // Tapping the head at position 1 gives the ticked 41.5 kg reading to the added member.
        members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivUserHead).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("kid-" + uid, DBManager.queryRecentlyBodyFatOne("kid-" + uid).getUid());
        // The upload is awaited for up to 3000 ms and must land under the member's uid. One
        // reading stays, so the screen stays open.
        assertTrue(TestEnv.waitFor(() -> onServer(offline.get(0)) != null, 3000));
        assertEquals("kid-" + uid, onServer(offline.get(0)).get("uid"));
        assertEquals(1, readings.getAdapter().getItemCount());
        assertFalse(screen.isFinishing());

        ((CheckBox) screen.findViewById(R.id.cb_selectAll)).performClick();
        // Select all ticks the one reading left, 74.0 kg, and the tap gives it to the user at
        // position 0.
        members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivUserHead).performClick();
        assertEquals(74.0, DBManager.queryRecentlyBodyFatOne(uid).getWeightKg(), 0.001);
        // With no readings left, the screen finishes.
        assertTrue(screen.isFinishing());
        assertTrue(TestEnv.waitFor(() -> onServer(offline.get(1)) != null, 3000));
    }

    /** Back asks first; only a confirmation drops the readings and leaves. */
    @Test
    public void backAsksBeforeDroppingReadings() {
        AdoreDataActivity screen = open();
        // Both key-down and key-up are sent, because Android acts on back at the key-up.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(screen.isFinishing());
        // Cancel closes the question and keeps the screen open.
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(screen.isFinishing());

        // The title's back icon asks the same question; confirming it leaves.
        screen.findViewById(R.id.iv_Back).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
        assertTrue(screen.isFinishing());
        // None of the posted readings was written to the phone.
        assertTrue(DBManager.queryBodyFatAll().isEmpty());
    }
}
