package com.dornenex.healthu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornenex.healthu.health.Host;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.utils.SettingManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.peng.ppscalelibrary.device.ScaleSimulator;
import com.samsung.android.sdk.healthdata.SamsungHealthPlatform;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    /** The action and extras of the system's permission prompt (Activity.requestPermissions starts it for a result). */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS",
            PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /** Google's sign-in screen (GoogleSignIn.requestPermissions starts it for a result), and Health Connect's settings page. */
    private static final String GOOGLE_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN",
            HEALTH_CONNECT_SETTINGS = "android.health.connect.action.HEALTH_HOME_SETTINGS";

    /** The app's screens, the top one first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each screen started for a result: who started it, and the intent it was started with. */
    private final Map<Activity, Activity> starters = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private final Set<Activity> paused = new HashSet<>(), stopped = new HashSet<>();
    /** The permission prompt on screen, and the screen that asked. */
    private ShadowActivity.IntentForResult prompt;
    private Activity promptFrom;
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "dump");
        List<String> lines = new File(script).isFile()
                ? Files.readAllLines(new File(script).toPath()) : Arrays.asList(script.split(";"));
        Application app = RuntimeEnvironment.getApplication();
        hostSetup(app);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (stack.isEmpty()) {
                System.out.println("  the app has no screen left: the run ends");
                return;
            }
            String[] w = line.split("\\s+", 3);
            Activity a = stack.peek().get();
            System.out.println("> " + line);
            switch (w[0]) {
                case "click": find(a, line.substring(6).trim(), true).performClick(); break;
                case "longclick": press(longClickable(find(a, line.substring(10).trim(), false)), true); break;
                case "type": {
                    View v = find(a, w[1], false);
                    v.requestFocus();
                    ((TextView) v).setText(w.length > 2 ? w[2] : "");
                    break;
                }
                case "scroll": find(a, w[1], false).scrollBy(0, Integer.parseInt(w[2])); break;
                case "item": case "itemlong": {
                    String key = w[2];
                    int child = key.indexOf(' ') < 0 ? 0
                            : a.getResources().getIdentifier(key.substring(key.lastIndexOf(' ') + 1), "id", a.getPackageName());
                    if (child != 0) key = key.substring(0, key.lastIndexOf(' ')).trim();
                    press(row(find(a, w[1], false), key, child), w[0].equals("itemlong"));
                    break;
                }
                case "pull": {
                    View v = find(a, w[2], false);
                    drag(v, 0, (w[1].equals("down") ? 0.6f : -0.6f) * v.getHeight());
                    break;
                }
                case "drag": drag(find(a, w[1], false), Float.parseFloat(w[2]), 0); break;
                case "back":
                    // Back on a system prompt refuses it; on Health Connect's settings it leaves them as they are.
                    if (prompt != null) answerPermissions(HEALTH_CONNECT_SETTINGS.equals(prompt.intent.getAction()));
                    else back(a);
                    break;
                case "allow": case "deny": answerPermissions(w[0].equals("allow")); break;
                case "dump": dump(a); break;
                case "shot": System.out.println("  saved " + shot(a, w[1])); break;
                case "wait": TestEnv.waitFor(() -> false, Long.parseLong(w[1])); break;
                case "scale":
                    if (w[1].equals("off")) ScaleSimulator.off();
                    else ScaleSimulator.on(Double.parseDouble(w[1]), Integer.parseInt(w[2]));
                    break;
                case "scalestore": ScaleSimulator.store(Double.parseDouble(w[1]), Integer.parseInt(w[2])); break;
                case "wifiweigh": {
                    String[] v = line.split("\\s+");
                    if (v.length > 3) TestEnv.wifiScale.weigh(Double.parseDouble(v[1]), Integer.parseInt(v[2]),
                            Double.parseDouble(v[3]) / 100);
                    else TestEnv.wifiScale.weigh(Double.parseDouble(v[1]), Integer.parseInt(v[2]));
                    break;
                }
                case "qr": ZXingView.showCode(line.substring(3).trim()); break;
                case "redirect": redirect(a); break;
                case "code": System.out.println("  e-mail code: " + TestEnv.server.lastEmailCode(w[1])); break;
                case "open": open(line.substring(5).trim()); break;
                case "resetlink": resetLink(w[1]); break;
                case "network": network(app, w[1].equals("on")); break;
                case "bluetooth": bluetooth(app, w[1].equals("on")); break;
                case "ssid": ssid(app, line.substring(5).trim()); break;
                default: throw new IllegalArgumentException("unknown command: " + line);
            }
            settle();
            if (!stack.isEmpty()) System.out.println("  now in " + stack.peek().get().getClass().getSimpleName());
        }
    }

    /**
     * The device around the app: Bluetooth on, Wi-Fi connected, one picture in the gallery, Play
     * services present with a signed-in Google account, Samsung Health installed, Android's
     * Health Connect service.
     */
    private static void hostSetup(Application app) throws Exception {
        Host.playServices();
        Host.googleAccount();
        Host.samsungHealth();
        Host.healthConnect();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ssid(app, "HomeWifi");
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

    /** The phone is on the Wi-Fi network with this name. */
    private static void ssid(Application app, String name) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(name);
        shadowOf(info).setMacAddress("02:00:00:00:00:02");
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * The phone loses or regains its connection, with the system's broadcast; while off the
     * backend cannot be reached (its connections drop, and the reachability check's port is closed).
     */
    private static void network(Application app, boolean on) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        TestEnv.server.setReachable(on);
        int port = TestEnv.server.port();
        if (!on) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("network.ping.host", "127.0.0.1:" + port);
        Intent changed = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (!on) changed.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        app.sendBroadcast(changed);
    }

    /** Bluetooth is switched off or on, with the system's state broadcasts (turning, then done). */
    private static void bluetooth(Application app, boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int from = on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON;
        int[] states = on ? new int[] {BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}
                : new int[] {BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF};
        shadowOf(adapter).setEnabled(on);
        for (int state : states) {
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, from).putExtra(BluetoothAdapter.EXTRA_STATE, state));
            from = state;
        }
    }

    /** Lets the app's work run, then follows the activities that started and finished. */
    private void settle() throws Exception {
        TestEnv.waitFor(() -> false, 300);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(stack.peek().get()).getNextStartedActivityForResult()) != null) {
                launch(next.intent, next.requestCode);
                changed = true;
            }
            boolean topDone = stack.peek().get().isFinishing();
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (ActivityController<? extends Activity> c : stack) if (c.get().isFinishing()) finished.add(c);
            for (ActivityController<? extends Activity> c : finished) {
                Activity done = c.get();
                stack.remove(c);
                end(c);
                Activity starter = starters.remove(done);
                Intent request = requests.remove(done);
                if (starter != null && !starter.isFinishing()) {
                    shadowOf(starter).receiveResult(request, shadowOf(done).getResultCode(),
                            shadowOf(done).getResultIntent());
                }
                changed = true;
            }
            if (topDone && !stack.isEmpty() && !stack.peek().get().isFinishing()) {
                toFront(stack.peek());
                System.out.println("  back in " + stack.peek().get().getClass().getSimpleName());
            }
            if (changed) TestEnv.waitFor(() -> false, 300);
        }
    }

    /**
     * Starts an activity as Android does: an intent that no screen of the app handles is printed;
     * the system's permission prompt waits for allow/deny. NEW_TASK|CLEAR_TASK ends every screen
     * first; an existing singleTask (or singleInstance) screen, or with CLEAR_TOP any existing
     * one, has the screens above it finished; singleTask, singleTop and CLEAR_TOP|SINGLE_TOP
     * bring it forward with onNewIntent, plain CLEAR_TOP starts it anew.
     */
    private void launch(Intent i, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = stack.isEmpty() ? null : stack.peek().get();
        boolean enable = BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(i.getAction());
        boolean signIn = GOOGLE_SIGN_IN.equals(i.getAction()), settings = HEALTH_CONNECT_SETTINGS.equals(i.getAction());
        if ((PERMISSIONS.equals(i.getAction()) || enable || signIn || settings) && from != null) {
            prompt = new ShadowActivity.IntentForResult(i, requestCode);
            promptFrom = from;
            toBackground(stack.peek(), false);
            System.out.println(enable ? "  prompt: turn Bluetooth on?"
                    : signIn ? "  Google prompt: allow " + GoogleSignIn.getLastSignedInAccount(app).getEmail()
                    + " to give the app " + requestedScopes(i) + "?"
                    : settings ? "  Health Connect settings: deny takes the app's health access away, allow keeps it"
                    : "  permission prompt: " + Arrays.toString(i.getStringArrayExtra(PERMISSION_NAMES)));
            return;
        }
        ComponentName target = i.getComponent();
        if (target == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
            target = r == null ? null : new ComponentName(r.activityInfo.packageName,
                    r.activityInfo.targetActivity != null ? r.activityInfo.targetActivity : r.activityInfo.name);
        }
        ActivityInfo info = null;
        try {
            if (target != null && target.getPackageName().equals(app.getPackageName())) {
                info = app.getPackageManager().getActivityInfo(target, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        if (info == null) {
            System.out.println("  intent: " + describe(i));
            return;
        }
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        int flags = i.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) end(stack.pop());
        } else {
            ActivityController<? extends Activity> existing = null;
            for (ActivityController<? extends Activity> c : stack) {
                if (existing == null && c.get().getClass().getName().equals(name) && !c.get().isFinishing()) existing = c;
            }
            boolean single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
            boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                    || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (existing != null && (single || clearTop || singleTop && existing == stack.peek())) {
                while (stack.peek() != existing) end(stack.pop());
                if (single || singleTop) {
                    toBackground(existing, false);
                    existing.newIntent(i);
                    toFront(existing);
                    System.out.println("  brought forward " + existing.get().getClass().getSimpleName() + " (onNewIntent)");
                    return;
                }
                end(stack.pop());
            }
        }
        if (!stack.isEmpty()) toBackground(stack.peek(), true);
        try {
            Class<? extends Activity> c = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> created = Robolectric.buildActivity(c,
                    new Intent(i).setComponent(new ComponentName(app.getPackageName(), name))).setup();
            stack.push(created);
            if (from != null && requestCode >= 0) {
                starters.put(created.get(), from);
                requests.put(created.get(), i);
            }
            System.out.println("  started " + c.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An intent as the runner prints it: action, type, data and extras. */
    private static String describe(Intent i) {
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        s.append(' ').append(i.getType()).append(' ').append(i.getData());
        Bundle extras = i.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                s.append(' ').append(key).append('=')
                        .append(v instanceof Object[] ? Arrays.deepToString((Object[]) v) : String.valueOf(v));
            }
        }
        return s.toString();
    }

    /** Pauses a screen (another comes over it) and, unless it stays partly seen, stops it. */
    private void toBackground(ActivityController<? extends Activity> c, boolean stop) {
        Activity a = c.get();
        if (paused.add(a)) c.pause();
        if (stop && stopped.add(a)) c.stop();
    }

    /** Brings a screen to the front again: restarted if stopped, then resumed. */
    private void toFront(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        if (stopped.remove(a)) c.restart();
        if (paused.remove(a)) c.resume();
    }

    /**
     * The system removes a finished screen: paused, stopped, destroyed. A screen whose onDestroy
     * calls System.exit (MainActivity) would end the app's process on a phone; the runner cannot
     * end its own JVM, so for such a screen it does what the process's end does to that instance
     * instead of calling onDestroy: its EventBus subscriptions (its own and its fragments') and
     * its broadcast receivers are gone, so a later instance alone gets the events.
     */
    private void end(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        if (!a.isFinishing()) a.finish();
        toBackground(c, true);
        paused.remove(a);
        stopped.remove(a);
        if (!(a instanceof MainActivity)) {
            c.destroy();
            return;
        }
        List<Object> subscribers = new ArrayList<>();
        subscribers.add(a);
        if (a instanceof FragmentActivity) fragments(((FragmentActivity) a).getSupportFragmentManager().getFragments(), subscribers);
        for (Object o : subscribers) if (EventBus.getDefault().isRegistered(o)) EventBus.getDefault().unregister(o);
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.context == a || w.context == a.getBaseContext()) a.unregisterReceiver(w.broadcastReceiver);
        }
    }

    private static void fragments(List<Fragment> list, List<Object> out) {
        for (Fragment f : list) {
            out.add(f);
            if (f.isAdded()) fragments(f.getChildFragmentManager().getFragments(), out);
        }
    }

    /**
     * Presses back. Back on the first profile edit after signing up calls System.exit (the app
     * closes); the runner does not press it there.
     */
    private static void back(Activity a) {
        if (a instanceof UserInfoEditActivity && SettingManager.getInstance(a).getFirstEditAfterRegister()) {
            System.out.println("  back here closes the app (System.exit): not pressed");
            return;
        }
        a.onBackPressed();
    }

    /**
     * Hands an intent to the app as the system does for a link the user opens: a VIEW intent with
     * that data (or, for a name without ':', an intent with that action), in a new task.
     */
    private void open(String uriOrAction) {
        Intent i = uriOrAction.contains(":") ? new Intent(Intent.ACTION_VIEW, Uri.parse(uriOrAction))
                .addCategory(Intent.CATEGORY_BROWSABLE) : new Intent(uriOrAction);
        launch(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
    }

    /**
     * The user taps the link in the backend's last password-reset mail: a screen of the app that
     * handles it opens it; otherwise the browser comes in front of the app, loads the link, and
     * the user returns to the app.
     */
    private void resetLink(String email) throws Exception {
        String link = TestEnv.server.emailLink(email);
        if (link == null) throw new IllegalStateException("no reset mail to " + email);
        System.out.println("  mail link: " + link);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (r != null && r.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            open(link);
            return;
        }
        ActivityController<? extends Activity> top = stack.peek();
        toBackground(top, true);
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        System.out.println("  browser: HTTP " + c.getResponseCode());
        c.disconnect();
        toFront(top);
    }

    /**
     * Answers the permission prompt (or the system's Bluetooth prompt, Google's Fit access prompt,
     * Health Connect's settings page) on screen as the system does: the result goes back to the
     * asking activity as the prompt's activity result, which clears its pending request, and the
     * activity resumes.
     */
    private void answerPermissions(boolean allow) throws Exception {
        if (prompt == null) {
            // Samsung Health's own prompt, its screen over the app's.
            toBackground(stack.peek(), false);
            if (!SamsungHealthPlatform.answerPrompt(allow)) throw new IllegalStateException("no permission prompt");
            toFront(stack.peek());
            return;
        }
        String action = prompt.intent.getAction();
        if (!PERMISSIONS.equals(action)) {
            // The system's "turn Bluetooth on?" dialog: allow switches it on. Google's prompt: allow
            // grants the asked scopes to the signed-in account. Health Connect's settings: deny
            // takes the app's health permissions away. The caller gets OK or CANCELED.
            Application app = RuntimeEnvironment.getApplication();
            Activity a = promptFrom;
            int code = prompt.requestCode;
            Intent asked = prompt.intent, data = null;
            prompt = null;
            promptFrom = null;
            if (allow && action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE)) bluetooth(app, true);
            if (allow && action.equals(GOOGLE_SIGN_IN)) {
                Set<String> scopes = new HashSet<>(requestedScopes(asked));
                for (Scope s : GoogleSignIn.getLastSignedInAccount(app).getGrantedScopes()) scopes.add(s.getScopeUri());
                Host.googleAccount(scopes.toArray(new String[0]));
                data = new Intent().putExtra("googleSignInAccount", GoogleSignIn.getLastSignedInAccount(app))
                        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            }
            if (!allow && action.equals(HEALTH_CONNECT_SETTINGS)) {
                String[] names = Arrays.stream(app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions)
                        .filter(n -> n.startsWith("android.permission.health.")).toArray(String[]::new);
                Host.healthPermissions(names, false);
                shadowOf(app).denyPermissions(names);
            }
            if (code >= 0) shadowOf(a).internalCallDispatchActivityResult(null, code,
                    allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            for (ActivityController<? extends Activity> c : stack) if (c.get() == a && c == stack.peek()) toFront(c);
            return;
        }
        Activity a = promptFrom;
        prompt = null;
        promptFrom = null;
        Host.answerPermissions(a, allow);
        for (ActivityController<? extends Activity> c : stack) if (c.get() == a && c == stack.peek()) toFront(c);
    }

    /** The scopes Google's sign-in screen is asked to get (the options in its "config"). */
    private static List<String> requestedScopes(Intent signIn) {
        Bundle config = signIn.getBundleExtra("config");
        config.setClassLoader(SignInConfiguration.class.getClassLoader());
        List<String> scopes = new ArrayList<>();
        for (Scope s : ((SignInConfiguration) config.getParcelable("config")).zba().getScopes()) scopes.add(s.getScopeUri());
        return scopes;
    }

    /** The view around this one that takes a long press (or a tap). */
    private static View longClickable(View v) {
        while (!v.isLongClickable() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /**
     * The row or cell of a list, grid or recycler view at a position (0-based) or holding a text,
     * scrolled into view: the row's view with the child id if one is given, else the row itself,
     * or for a text the view showing it.
     */
    private static View row(View list, String key, int child) {
        int count = list instanceof AdapterView ? ((AdapterView<?>) list).getCount()
                : ((RecyclerView) list).getAdapter().getItemCount();
        boolean byPosition = key.matches("\\d+");
        for (int p = byPosition ? Integer.parseInt(key) : 0; p < count; p++) {
            View row = position(list, p);
            View v = row == null || byPosition ? row : byText(row, key);
            if (v != null && child != 0) v = row.findViewById(child);
            if (v != null) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                TestEnv.waitFor(() -> false, 50);
                return v;
            }
            if (byPosition) break;
        }
        throw new IllegalArgumentException("no row '" + key + "' in " + list);
    }

    /** Scrolls the list to the position and returns its row view, or null. */
    private static View position(View list, int p) {
        if (list instanceof AbsListView) {
            ((AbsListView) list).setSelection(p);
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(p);
        }
        list.requestLayout();
        TestEnv.waitFor(() -> false, 50);
        if (list instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) list;
            return l.getChildAt(p - l.getFirstVisiblePosition());
        }
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(p);
    }

    /** A finger on the middle of the view: a tap, or held for a long press. */
    private static void press(View v, boolean longPress) {
        float[] at = centre(v);
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, at[0], at[1], down);
        TestEnv.waitFor(() -> false, longPress ? ViewConfiguration.getLongPressTimeout() + 200 : 50);
        touch(v, MotionEvent.ACTION_UP, at[0], at[1], down);
    }

    /** A finger put on the middle of the view and moved by (dx, dy) pixels in small steps, then lifted. */
    private static void drag(View v, float dx, float dy) {
        float[] at = centre(v);
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, at[0], at[1], down);
        for (int i = 1; i <= 20; i++) {
            TestEnv.waitFor(() -> false, 16);
            touch(v, MotionEvent.ACTION_MOVE, at[0] + dx * i / 20, at[1] + dy * i / 20, down);
        }
        touch(v, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy, down);
    }

    private static float[] centre(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new IllegalArgumentException("not on screen: " + v);
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** One touch event at window coordinates, given to the view's window as the screen does. */
    private static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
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
            View v = id != 0 ? byId(root, id) : byText(root, key);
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

    /** The first shown view with the id (a list has one per row), else the first one. */
    private static View byId(View root, int id) {
        View shown = shown(root, id);
        return shown != null ? shown : root.findViewById(id);
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = shown(((ViewGroup) v).getChildAt(i), id);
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
