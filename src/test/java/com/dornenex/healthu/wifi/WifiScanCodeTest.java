/*
 * Drives adding a scale through Robolectric. The scan screen gets a code from ZXingView.showCode,
 * and the confirm screen it starts is then built from the recorded intent, because started screens
 * are only recorded. Bind on the confirm screen checks the SN, then opens the success screen and
 * stores the device locally. setUp signs in a new account and puts a fresh scale on the phone's
 * network before each test. open keeps every screen it builds so that tearDown can destroy those
 * still alive, release the scale and drop the singletons.
 */
package com.dornenex.healthu.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.ui.activity.WifiAdaptingSuccessActivity;
import com.dornenex.healthu.ui.activity.WifiScanCodeActivity;
import com.dornenex.healthu.ui.activity.WifiScanSuccessAndAtOutSnCodeActivity;
import com.dornenex.healthu.ui.widget.VerificationCodeEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.WifiScaleDevice;

/**
 * Adding a Wi-Fi scale that is on the network by its SN: scanned from the QR code on the scale,
 * or typed in.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScanCodeTest {
    static {
        TestEnv.start();
    }

    /**
     * Holds every controller that open built, in order, so that tearDown can reach screens a test
     * never kept a reference to.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private WifiScaleDevice scale;

    @Before
    public void setUp() throws Exception {
        WifiHost.freshProcess();
        WifiHost.signIn(WifiHost.newEmail());
        // The phone and the scale are both put on the network named "HomeWifi".
        WifiHost.wifiConnected("HomeWifi");
        scale = WifiHost.newScale();
        WifiHost.putOnNetwork(scale, "HomeWifi");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : screens) {
            // Skips screens already destroyed, so each goes through pause, stop and destroy at
            // most once here.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        WifiHost.release(scale);
        WifiHost.dropSingletons();
    }

    /**
     * The scanned code (its line break dropped) is shown, and Bind adds the scale.
     */
    @Test
    public void scannedCodeBindsScale() {
        open(WifiScanCodeActivity.class, null);
        // The trailing "\r\n" checks that the line break is stripped: tv_sn must later equal the
        // bare SN.
        ZXingView.showCode(scale.getSn() + "\r\n");
        // showCode posts to the main looper, so the looper must run before the delegate sees the
        // code and the next screen's start is recorded.
        ShadowLooper.idleMainLooper();
        Intent scanned = WifiHost.nextStarted();
        assertEquals(WifiScanSuccessAndAtOutSnCodeActivity.class.getName(), scanned.getComponent().getClassName());

        Activity confirm = open(WifiScanSuccessAndAtOutSnCodeActivity.class, scanned);
        assertEquals(scale.getSn(), ((TextView) confirm.findViewById(R.id.tv_sn)).getText().toString());
        confirm.findViewById(R.id.bt_at_binding).performClick();
        assertNotNull(WifiHost.awaitStarted(WifiAdaptingSuccessActivity.class, 5000));
        assertTrue(confirm.isFinishing());
        assertEquals(scale.getSn(), DBManager.queryOneDeviceInfo(scale.getMac()).getSn());
    }

    /**
     * A typed SN must have all 16 characters; an SN the server does not know gives the hint; the
     * scale's own SN adds it.
     */
    @Test
    public void typedSnMustBeFullAndKnown() {
        Activity scan = open(WifiScanCodeActivity.class, null);
        scan.findViewById(R.id.wifi_bt_out_sn_code).performClick();
        Intent typing = WifiHost.nextStarted();
        // START_OUT_TAG is 1 for the typed mode; the default 0 here would fail the check if the
        // extra were missing.
        assertEquals(1, typing.getIntExtra(WifiScanSuccessAndAtOutSnCodeActivity.START_OUT_TAG, 0));

        Activity confirm = open(WifiScanSuccessAndAtOutSnCodeActivity.class, typing);
        EditText sn = confirm.findViewById(R.id.et_at_out_sn);
        // Dropping the first character leaves a 16-character SN 15 long, one short of the required
        // length.
        String part = scale.getSn().substring(1);
        sn.setText(part);
        bind(confirm);
        assertEquals("输入的SN码长度不能小于16位", ShadowToast.getTextOfLatestToast());
        // No request carried the short SN, so the length check stops it before any network call.
        assertFalse(TestEnv.server.requests().stream().anyMatch(c -> part.equals(c.fields().get("sn"))));

        // Sixteen characters, so it passes the length check, but it matches no scale the server
        // knows.
        sn.setText("ZZZZ000000000000");
        bind(confirm);
        // The hint appears only after the server answers, so the test waits for it instead of
        // checking at once.
        assertTrue(TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(confirm.getString(R.string.wifi_hint), shadowOf((AlertDialog) hint).getMessage().toString());
        assertFalse(confirm.isFinishing());
        assertNull(DBManager.queryOneDeviceInfo(scale.getMac()));

        // Closes the hint before the retry, so a later dialog is not confused with it.
        hint.dismiss();
        sn.setText(scale.getSn());
        bind(confirm);
        assertNotNull(WifiHost.awaitStarted(WifiAdaptingSuccessActivity.class, 5000));
        assertTrue(confirm.isFinishing());
        assertEquals(scale.getSn(), DBManager.queryOneDeviceInfo(scale.getMac()).getSn());
    }

    /**
     * The SN boxes: a line colour or height set at run time shows in the drawing, another number
     * of boxes asks for a new layout, and the field can leave the screen and come back.
     */
    @Test
    public void snBoxesFollowTheirSettingsAndReattach() {
        Activity scan = open(WifiScanCodeActivity.class, null);
        scan.findViewById(R.id.wifi_bt_out_sn_code).performClick();
        Activity confirm = open(WifiScanSuccessAndAtOutSnCodeActivity.class, WifiHost.nextStarted());
        VerificationCodeEditText sn = confirm.findViewById(R.id.et_at_out_sn);
        ShadowLooper.idleMainLooper();
        // Takes a colour resource id; the check below compares against the resolved colour.
        sn.setBottomNormalColor(R.color.text_blue);
        sn.setBottomLineHeight(9);
        List<Paint> lines = new ArrayList<>();
        // This canvas only records the Paint of each drawLine call, so the line settings can be
        // read back; the first entry is the first box's line.
        sn.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(paint);
            }
        });
        assertEquals(ContextCompat.getColor(confirm, R.color.text_blue), lines.get(0).getColor());
        assertEquals(9f, lines.get(0).getStrokeWidth(), 0f);

        // Checks first that no layout is pending, so the true result after setFigures comes from
        // that call alone.
        assertFalse(sn.isLayoutRequested());
        sn.setFigures(6);
        assertTrue(sn.isLayoutRequested());

        ViewGroup parent = (ViewGroup) sn.getParent();
        int at = parent.indexOfChild(sn);
        // Detaches and re-adds the field at its old index, keeping its place among its siblings.
        parent.removeView(sn);
        parent.addView(sn, at);
        assertTrue(sn.isAttachedToWindow());
    }

    /** Taps Bind (a ButterKnife click: the next one counts only after the main loop ran). */
    private static void bind(Activity confirm) {
        confirm.findViewById(R.id.bt_at_binding).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Copies only the given intent's extras into a new explicit intent for the type, then keeps
     * the controller for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        if (intent != null) {
            i.putExtras(intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        screens.add(c);
        return c.get();
    }
}
