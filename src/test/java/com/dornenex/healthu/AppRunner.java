package com.dornenex.healthu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornenex.healthu.health.Host;
import com.peng.ppscalelibrary.device.ScaleSimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app as a program under Robolectric: the manifest's Application, then its launcher
 * activity, driven by a script. Not a test (surefire's includes skip it):
 * mvn -q test -Dtest=AppRunner -Dscript=FILE-or-"cmd;cmd;..." (see README for the commands).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    static {
        TestEnv.start();
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "dump");
        List<String> lines = new File(script).isFile()
                ? Files.readAllLines(new File(script).toPath()) : Arrays.asList(script.split(";"));
        Application app = RuntimeEnvironment.getApplication();
        hostSetup(app);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 3);
            Activity a = stack.peek().get();
            System.out.println("> " + line);
            switch (w[0]) {
                case "click": find(a, line.substring(6).trim(), true).performClick(); break;
                case "type": {
                    View v = find(a, w[1], false);
                    v.requestFocus();
                    ((TextView) v).setText(w.length > 2 ? w[2] : "");
                    break;
                }
                case "scroll": find(a, w[1], false).scrollBy(0, Integer.parseInt(w[2])); break;
                case "back": a.onBackPressed(); break;
                case "allow": case "deny": answerPermissions(a, w[0].equals("allow")); break;
                case "dump": dump(a); break;
                case "shot": System.out.println("  saved " + shot(a, w[1])); break;
                case "wait": TestEnv.waitFor(() -> false, Long.parseLong(w[1])); break;
                case "scale":
                    if (w[1].equals("off")) ScaleSimulator.off();
                    else ScaleSimulator.on(Double.parseDouble(w[1]), Integer.parseInt(w[2]));
                    break;
                case "wifiweigh": TestEnv.wifiScale.weigh(Double.parseDouble(w[1]), Integer.parseInt(w[2])); break;
                case "qr": ZXingView.showCode(line.substring(3).trim()); break;
                case "redirect": redirect(a); break;
                case "code": System.out.println("  e-mail code: " + TestEnv.server.lastEmailCode(w[1])); break;
                default: throw new IllegalArgumentException("unknown command: " + line);
            }
            settle();
            System.out.println("  now in " + stack.peek().get().getClass().getSimpleName());
        }
    }

    /**
     * The device around the app: Bluetooth on, Wi-Fi connected, one picture in the gallery, Play
     * services present with a signed-in Google account.
     */
    private static void hostSetup(Application app) throws Exception {
        Host.playServices();
        Host.googleAccount(Host.FITNESS_BODY_WRITE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"HomeWifi\"");
        shadowOf(info).setMacAddress("02:00:00:00:00:02");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(70, 130, 180));
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the app's work run, then follows the activities that started and finished. */
    private void settle() throws Exception {
        TestEnv.waitFor(() -> false, 300);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity a = stack.peek().get();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && !next.getComponent().getPackageName().equals("android")) {
                stack.peek().pause().stop();
                start(next);
                changed = true;
            }
            while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().get();
                Activity back = stack.peek().get();
                shadowOf(back).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
                stack.peek().restart().resume();
                System.out.println("  back in " + back.getClass().getSimpleName());
                changed = true;
            }
            if (changed) TestEnv.waitFor(() -> false, 300);
        }
    }

    private void start(Intent i) {
        if (i.getComponent() == null) {
            i.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(i, 0).activityInfo.getComponentName());
        }
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(c, i).setup());
            System.out.println("  started " + c.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Answers the last permission prompt as the user would. */
    private static void answerPermissions(Activity a, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission prompt");
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The browser's part of a web sign-in: loads the page the WebView asked for and hands back the redirect. */
    private static void redirect(Activity a) throws Exception {
        WebView web = (WebView) first(a.getWindow().getDecorView(), WebView.class);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        System.out.println("  redirected to " + location);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
    }

    /** The windows on top first: the newest dialog or popup, then the activity. */
    private static View[] roots(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return new View[] {d != null && d.isShowing() ? d.getWindow().getDecorView() : null,
                p != null && p.isShowing() ? p.getContentView() : null, a.getWindow().getDecorView()};
    }

    /** A view by id name (R.id.NAME) or by its visible text; for a click, the clickable view around it. */
    private static View find(Activity a, String key, boolean clickable) {
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        for (View root : roots(a)) {
            if (root == null) continue;
            View v = id != 0 ? root.findViewById(id) : byText(root, key);
            if (v == null) continue;
            while (clickable && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        throw new IllegalArgumentException("no view '" + key + "' in " + a.getClass().getSimpleName());
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = first(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equalsIgnoreCase(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = byText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static void dump(Activity a) {
        for (View root : roots(a)) if (root != null) dump(root, a);
    }

    private static void dump(View v, Activity a) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : "-";
            String text = t.getText().length() > 0 ? t.getText().toString()
                    : (t.getHint() != null ? "(hint) " + t.getHint() : "");
            if (!text.isEmpty()) System.out.println("  [" + id + "] " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), a);
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    private static File shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/screenshots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsoluteFile();
    }
}
