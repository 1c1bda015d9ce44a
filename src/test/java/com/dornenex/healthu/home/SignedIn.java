package com.dornenex.healthu.home;

import android.content.Context;

import com.dornenex.healthu.TestEnv;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.UploadUserInfoEntity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.UserLoginBean;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The state a user leaves behind on the way to the home screen: an account on the backend with a
 * filled profile (what registration and the first profile edit send), then what LoginActivity's
 * success path stores (settings, the main user's row) after logging in with it.
 */
public final class SignedIn {
    public static final String PASSWORD = "secret123";

    private SignedIn() {
    }

    /** An e-mail address no earlier test has registered. */
    public static String email(String name) {
        return name + "-" + System.nanoTime() + "@example.com";
    }

    /**
     * Registers the account with this profile, logs in as LoginActivity does and keeps what it
     * keeps; the weight unit is kg and the scale type Bluetooth (the user's choices in the
     * profile and scale-type screens). Returns the user's uid.
     */
    public static String login(String email, int sex, double heightCm, int age, double targetKg) {
        Context app = RuntimeEnvironment.getApplication();
        String uid = UUID.randomUUID().toString();
        call(cb -> LFApi.getInstance().addRegisterUser(uid, email, PASSWORD, "", app, cb));
        UploadUserInfoEntity profile = new UploadUserInfoEntity();
        profile.setUid(uid);
        profile.setEmail(email);
        profile.setUserName("Alex");
        profile.setSex(sex);
        profile.setHeightCm(heightCm);
        profile.setAge(age);
        profile.setTargetWeightKg(targetKg);
        profile.setUserType(1);
        profile.setHeadImage("");
        profile.setTimeStamp(System.currentTimeMillis());
        call(cb -> LFApi.getInstance().addMainUser(
                MyApplication.getGson().toJson(Collections.singletonList(profile)), app, cb));
        String body = call(cb -> LFApi.getInstance().userEmailLogin(email, PASSWORD, app, cb));
        UserLoginBean data = FastJsonUtils.getJson(body, UserLoginBean.class);
        if (data == null || data.getCode() != 200) throw new IllegalStateException("login failed: " + body);

        // LoginActivity.login's success path
        SettingManager sm = SettingManager.getInstance(app);
        DBManager.deleteAll();
        DBManager.getDaoSession().clear();
        sm.setLoginStatus(true);
        sm.setIsUpdateData(true);
        sm.setEmail(email);
        sm.setPassword(PASSWORD);
        SPUtils.put(app, "MAIN_USER_ID", 0);
        UserInfo father = MyUtil.getMainUserInfo(data.getObj().getFather());
        sm.setMainUid(father.getUid());
        MyUtil.initSettings(sm, father);
        DBManager.insertUserInfo(father);
        List<UserInfo> sons = MyUtil.getPrimaryUserInfo(data.getObj().getSon());
        if (sons != null) DBManager.insertUserInfoList(sons);
        sm.setWeightUnit(0);
        sm.setScaleDeviceType(0);
        return father.getUid();
    }

    /**
     * A user who skipped logging in: what the first profile edit (UserInfoEditActivity, main user)
     * keeps for a guest: the user's row with flag 0 and the settings; kg and the Bluetooth scale.
     * Returns the user's uid.
     */
    public static String guest(int sex, double heightCm, int age, double targetKg) {
        Context app = RuntimeEnvironment.getApplication();
        SettingManager sm = SettingManager.getInstance(app);
        sm.clean();
        UserInfo user = new UserInfo();
        user.setUid(UUID.randomUUID().toString());
        user.setUserName("Alex");
        user.setSex(sex);
        user.setHeightCm(heightCm);
        user.setAge(age);
        user.setTargetWeightKg(targetKg);
        user.setUserType(1);
        user.setCreateTime(String.valueOf(System.currentTimeMillis()));
        user.setFlag(0);
        sm.setMainUid(user.getUid());
        sm.setUid(user.getUid());
        sm.setSex(sex);
        sm.setSportMode(0);
        sm.setUserType(1);
        SPUtils.put(app, "MAIN_USER_ID", 0);
        DBManager.initPersonalInfo(sm, user);
        sm.setGroup(0);
        DBManager.insertUserInfo(user);
        sm.setWeightUnit(0);
        sm.setScaleDeviceType(0);
        return user.getUid();
    }

    /** One request through the app's API; waits for and returns the reply body. */
    public static String call(Consumer<StringCallback> request) {
        AtomicReference<String> reply = new AtomicReference<>();
        request.accept(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                reply.set(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                reply.set("error");
            }
        });
        if (!TestEnv.waitFor(() -> reply.get() != null, 10000)) throw new IllegalStateException("no reply");
        return reply.get();
    }
}
