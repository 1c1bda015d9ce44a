package com.dornenex.healthu.personal;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.utils.SettingManager;
import com.peng.ppscalelibrary.device.ScaleSimulator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.UUID;


/**
 * The logged-in state the tests of this area start from: an account on the backend stand-in with a
 * main user (and sub-users), signed in through LoginActivity as the user would.
 */
public final class Session {
    /** The password of every test account. */
    public static final String PASSWORD = "secret123";


    private Session() {
    }

    /**
     * Registers a new account on the backend whose main user has the given profile, and returns
     * its e-mail; the main uid is the account's uid.
     */
    public static String account(String name, int sex, int heightCm, int targetKg, int age) throws IOException {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String uid = UUID.randomUUID().toString();
        TestEnv.post("user/registerUser", "uid", uid, "email", email, "password", PASSWORD, "emailCode", "");
        TestEnv.post("user/editUser", "uid", uid, "userName", name, "sex", "" + sex, "heightCm", "" + heightCm,
                "targetWeightKg", "" + targetKg, "age", "" + age, "headImage", "", "userType", "1", "sportMode", "0");
        return email;
    }

    /** Adds a sub-user to the account on the backend, as another phone of the same account would. */
    public static String subUser(String email, String name, int sex) throws IOException {
        String uid = UUID.randomUUID().toString();
        TestEnv.post("user/createSubAccount", "uid", uid, "email", email, "name", name, "height", "150", "sex", "" + sex,
                "age", "10", "targetWeightKg", "40", "imageUrl", "", "sportMode", "0");
        return uid;
    }

    /** Registers the simulated Bluetooth scale with the account, as binding it on another phone would. */
    public static void scale(String email) throws IOException {
        TestEnv.post("userBalance/insertUserBalance", "deviceJson", "[{\"uid\":\"\",\"email\":\"" + email
                + "\",\"name\":\"" + ScaleSimulator.getName() + "\",\"createTime\":\"" + System.currentTimeMillis()
                + "\",\"scaleType\":\"\",\"address\":\"" + ScaleSimulator.getMac() + "\"}]");
    }

    /** Stores a weighing of the user on the backend, as the user's other phone would have uploaded it. */
    public static void record(String uid, double weightKg, double fat, long timeStamp) throws IOException {
        TestEnv.post("dataManager/uploadWeight", "weightJson", "[{\"uid\":\"" + uid + "\",\"infoId\":\"" + UUID.randomUUID()
                + "\",\"weightKg\":\"" + weightKg + "\",\"fat\":\"" + fat + "\",\"timeStamp\":\"" + timeStamp
                + "\",\"height\":\"150\",\"age\":\"10\",\"sex\":\"1\",\"impedance\":\"500\"}]");
    }

    /** Signs in on the login screen and waits for the stored login. */
    public static void login(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((TextView) login.findViewById(R.id.login_et_email)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(PASSWORD);
        Ui.tap(login.findViewById(R.id.tv_login_btn));
        SettingManager settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue("login", TestEnv.waitFor(() -> settings.getLoginStatus() && login.isFinishing(), 10000));
    }
}
