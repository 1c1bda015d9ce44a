package com.dornenex.healthu.health;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.aidl.IInsertRecordsResponseCallback;
import android.health.connect.aidl.InsertRecordsResponseParcel;
import android.health.connect.aidl.RecordsParcel;
import android.health.connect.datatypes.BodyFatRecord;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.WeightRecord;
import android.health.connect.internal.datatypes.RecordInternal;
import android.location.LocationManager;
import android.os.Process;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.personal.Ui;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.peng.ppscalelibrary.device.ScaleSimulator;
import com.samsung.android.sdk.healthdata.SamsungHealthPlatform;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The phone around the app in the health tests: Google Play services and a signed-in Google
 * account, Samsung Health, Android's Health Connect service, and a Bluetooth scale the user steps on.
 */
public final class Host {
    /** The scope Google Fit asks for to write weights. */
    public static final String FITNESS_BODY_WRITE = "https://www.googleapis.com/auth/fitness.body.write";

    /** The records Health Connect keeps, oldest first. */
    public static final List<Record> HEALTH_CONNECT_RECORDS = new ArrayList<>();

    private Host() {
    }

    /**
     * Installs Google Play services and the Play Store, signed (as on a real phone) with Google's
     * certificate, which play-services-basement keeps in its list of Google certificates.
     */
    public static void playServices() throws ReflectiveOperationException {
        Field list = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        list.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(Array.get(list.get(null), 0)));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.versionCode = 250000000;
            p.signatures = new Signature[]{google};
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            p.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
    }

    /**
     * A Google account signed in on the phone, with the scopes the user granted the app, stored
     * where Google Sign-In keeps the last account (zaa is its public factory of an account). The
     * sign-in store and its cache are static singletons, so they are first renewed for this
     * test's application.
     */
    public static void googleAccount(String... scopes) throws ReflectiveOperationException {
        for (String[] single : new String[][]{{"com.google.android.gms.auth.api.signin.internal.Storage", "zab"},
                {"com.google.android.gms.auth.api.signin.internal.zbn", "zbd"}}) {
            Field f = Class.forName(single[0]).getDeclaredField(single[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Set<Scope> granted = new HashSet<>();
        granted.add(new Scope("profile"));
        for (String s : scopes) {
            granted.add(new Scope(s));
        }
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "user@gmail.com", "User", null, null, null,
                System.currentTimeMillis() / 1000 + 3600, "1", granted);
        Storage.getInstance(RuntimeEnvironment.getApplication())
                .saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    /** The Samsung Health app installed, as new: no permissions given, no data. */
    public static void samsungHealth() {
        PackageInfo p = new PackageInfo();
        p.packageName = SamsungHealthPlatform.PACKAGE;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        SamsungHealthPlatform.reset();
    }

    /**
     * Android's Health Connect service ("healthconnect", which Robolectric does not publish): it
     * keeps the records inserted (HEALTH_CONNECT_RECORDS, emptied here) and answers each insert
     * with the records' new ids. Granted health permissions live, as on Android 14+, in the app's
     * package permission state (healthPermissions). Robolectric keeps the service registered for
     * later tests, where ShadowServiceManager.setServiceAvailability takes it away again.
     */
    public static void healthConnect() {
        HEALTH_CONNECT_RECORDS.clear();
        IHealthConnectService service = (IHealthConnectService) Proxy.newProxyInstance(Host.class.getClassLoader(),
                new Class<?>[]{IHealthConnectService.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "healthconnect";
                    }
                    if (!method.getName().equals("insertRecords")) {
                        throw new UnsupportedOperationException("healthconnect: " + method.getName());
                    }
                    List<String> ids = new ArrayList<>();
                    for (RecordInternal<?> r : ((RecordsParcel) args[1]).getRecords()) {
                        ids.add(UUID.randomUUID().toString());
                        Record record = r.setUuid(ids.get(ids.size() - 1)).toExternalRecord();
                        synchronized (HEALTH_CONNECT_RECORDS) {
                            HEALTH_CONNECT_RECORDS.add(record);
                        }
                        System.out.println("[healthconnect] inserted " + (record instanceof WeightRecord
                                ? "weight " + ((WeightRecord) record).getWeight().getInGrams() / 1000 + " kg"
                                : record instanceof BodyFatRecord ? "body fat "
                                + ((BodyFatRecord) record).getPercentage().getValue() + " %" : record));
                    }
                    ((IInsertRecordsResponseCallback) args[2]).onResult(new InsertRecordsResponseParcel(ids));
                    return null;
                });
        ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService.class, service);
    }

    /** The user's answer to the health permissions among these (Health Connect's permission screen). */
    public static void healthPermissions(String[] names, boolean allow) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        for (String name : names) {
            if (!name.startsWith("android.permission.health.")) {
                continue;
            }
            if (allow) {
                pm.grantRuntimePermission(app, name, Process.myUserHandle());
            } else {
                pm.revokeRuntimePermission(app, name, Process.myUserHandle());
            }
        }
    }

    /**
     * Answers the activity's last permission request, as the system's prompt does: as its activity
     * result, which also ends the activity's pending request.
     */
    public static void answerPermissions(Activity a, boolean allow) {
        String[] names = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        healthPermissions(names, allow);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        }
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(a).getLastRequestedPermission().requestCode, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Bluetooth and location on, and the user allowed the app to use them. */
    static void bluetoothReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /**
     * On the home page, taps the scale button and steps on the scale; returns whether the
     * condition held before the time ran out.
     */
    static boolean weigh(MainActivity home, double kg, int impedance, BooleanSupplier done) {
        Ui.tap(home.findViewById(R.id.ll_scale));
        ScaleSimulator.on(kg, impedance);
        try {
            return TestEnv.waitFor(done, 20000);
        } finally {
            ScaleSimulator.off();
        }
    }
}
