/*
 * Persists account, body-measurement and app-flag settings as key/value pairs in one private
 * SharedPreferences file named "set", with a typed getter and setter per key. The single instance
 * is created lazily through getInstance or get, and its constructor fills the static spf field
 * that every accessor reads and writes. Each setter writes with commit(), so the value is stored
 * when the call returns, and each getter supplies a fallback for an absent key. clean() resets
 * most account and profile keys, while getWeightUnit and getLanguage also depend on the stored
 * Context.
 */
package com.dornenex.healthu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornenex.healthu.application.MyApplication;

/**
 * app setting
 */

public class SettingManager {
    /**
     * Static, but assigned only in the constructor; every accessor dereferences it, so it is
     * usable once an instance exists.
     */
    private static SharedPreferences spf;
    /**
     * Package-private, unlike most other keys, so classes in this package can use the same key
     * names as these accessors.
     */
    static final String SEX = "SEX";
    static final String BIRTH_TIMESTAMP = "BIRTH_TIMESTAMP";
    static final String HEIGHT = "HEIGHT";
    private static final String HEIGHT_UNIT = "HEIGHT_UNIT";

    private static SettingManager settingManager;

    /**
     * Name of the preferences file; changing it would make every previously stored value
     * unreachable, since all getters would fall back to their defaults.
     */
    private final String SHARE_PREFERENCES = "set";
    private final String USER_NAME = "username";
    private final String PHONE_NUM = "phoneNumber";
    private final String PASSWORD = "password";
    private final String TOKEN = "token";
    private final String UID = "UID";
    private final String USER_TYPE = "USER_TYPE";
    private final String NICKNAME = "NICKNAME";
    private final String IMG_URL = "IMG_URL";
    private final String LAUNCHER = "LAUNCHER";
    private final String EMAIL = "EMAIL";
    private final String LANGUAGE = "LANGUAGE";

    private final String FAT="FAT";//体脂
    private final String WEIGHT="WEIGHT";//体重
    private final String HEIGHT_KG_IN = "HEIGHT_KG_IN";
    private final String SAMSUNG_HEATLH_SWITCH="SAMSUNG_HEATLH_SWITCH";
    private final String THIRD_PARTY_FACEBOOK = "THIRD_PARTY_FACEBOOK";
    private final String THIRD_PARTY_LINKEDIN = "THIRD_PARTY_LINKEDIN";
    private final String SCALE_DEVICE_TYPE = "SCALE_DEVICE_TYPE";
    private final String TONE_REMINDER_SWITCH = "TONE_REMINDER_SWITCH";

    private final String APP_PREFIX_ID = "APP_PREFIX_ID";
    private final String FIRST_EDIT_AFTER_REGISTER = "FIRST_EDIT_AFTER_REGISTER";
    private final String FORGET_PASSWORD_EMAIL = "FORGET_PASSWORD_EMAIL";

    private final String isAgreeProtocol = "IS_AGREE_PROTOCOL";

    /**
     * The Context passed to the first getInstance call, kept for the singleton's lifetime and read
     * by getWeightUnit and getLanguage.
     */
    private Context context;

    private SettingManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        spf = context.getSharedPreferences(SHARE_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances. Later calls ignore their context argument and return the first instance.
     */
    public static SettingManager getInstance(Context context) {
        if (settingManager == null) {
            synchronized (SettingManager.class) {
                if (settingManager == null) {
                    settingManager = new SettingManager(context);
                }
            }
        }
        return settingManager;
    }

    /**
     * Falls back to the application context from MyApplication.getInstance() when nothing has
     * created the instance yet, going through getInstance so the lock still applies.
     */
    public static SettingManager get() {
        if (settingManager == null) {
            settingManager = getInstance(MyApplication.getInstance());
        }
        return settingManager;
    }

    /**
     * Makes 28 separate setter calls, each committing on its own, so a failure partway leaves the
     * earlier keys already reset. Keys not touched here, such as FAT, USER_TYPE, SPORTMODE, GROUP,
     * LANGUAGE, HEIGHT_UNIT, the third-party codes, scale device type, app prefix id,
     * forgotten-password email, protocol agreement and the Samsung Health switch, keep their
     * values.
     */
    public void clean() {
        setUid("");
        setPhoneNumbers("");
        setPassword("");
        setUserName("");
        setNickName("");
        setEmail("");
        setUid("");
        // Writing 0 creates the key, so getHeightCm then returns 0 rather than its 168 fallback;
        // setTargetWeight(0) and setAge(0) likewise replace the 55 and 24 fallbacks.
        setHeight(0);
        setTargetWeight(0);
        // Storing "" means getBirthTimeStamp returns "" afterwards, not its fallback string;
        // setImageUrl("") below has the same effect on getImageUrl.
        setBirthTimeStamp("");
        setSex(0);
        setAge(0);
        setWeightUnit(1);
        setImageUrl("");
        setAutoUpdate(false);
        setToken("");
        setMainUid("");
        // Writes true although getFromLogin's absent-key default is false.
        setFromLogin(true);
        setFirstHome(false);
        setHintBindDevice(false);
        setLoginStatus(false);
        setCompareWeight(0);
        setCommonDetails(0);
        // After clean, getFirstLauncher reports false, whereas a fresh file reports true.
        setFirstLauncher(false);
        setWeight(0);
        setToneReminderSwitch(true);

        setFirstEditAfterRegister(false);
        setIsUpdateData(true);
    }


    public boolean isAgreeProtocol() {
        return spf.getBoolean(isAgreeProtocol, false);
    }

    public void setIsAgreeProtocol(boolean is) {
        // The boolean from commit() is discarded, so a failed write is not reported to the caller;
        // every setter below follows the same pattern.
        spf.edit().putBoolean(isAgreeProtocol, is).commit();
    }

    public void setPhoneNumbers(String phoneNumbers) {
        spf.edit().putString(PHONE_NUM, phoneNumbers).commit();
    }

    public void setHeight(float height) {
        spf.edit().putFloat(HEIGHT, height).commit();
    }

    public void setSamsungHeatlh(boolean isKgIn) {
        spf.edit().putBoolean(SAMSUNG_HEATLH_SWITCH, isKgIn).commit();
    }
    public boolean getIsSamasungHeatlh() {
        return spf.getBoolean(SAMSUNG_HEATLH_SWITCH, false);
    }

    public float getWeight() {
        return spf.getFloat(WEIGHT, 0);
    }
    public void setWeight(float w) {
        spf.edit().putFloat(WEIGHT, w).commit();
    }
    public float getFat() {
        return spf.getFloat(FAT, 0);
    }
    public void setFat(float w) {
        spf.edit().putFloat(FAT, w).commit();
    }

    public int getCommonDetails() {
        // The key is an inline literal with no constant, so this getter and setCommonDetails must
        // keep the same spelling; the same holds for the other inline keys below.
        return spf.getInt("COMMON_DETAILS", 0);
    }

    public void setCommonDetails(int personWeightChange) {
        spf.edit().putInt("COMMON_DETAILS", personWeightChange).commit();
    }

    public int getUserType() {
        return spf.getInt(USER_TYPE, 0);
    }

    public void setUserType(int userType) {
        spf.edit().putInt(USER_TYPE, userType).commit();
    }

    public String getUserName() {
        return spf.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        spf.edit().putString(USER_NAME, userName).commit();
    }

    public String getBirthTimeStamp() {
        // Fallback returned only when BIRTH_TIMESTAMP has never been written.
        return spf.getString(BIRTH_TIMESTAMP, "1502765185");
    }

    public void setBirthTimeStamp(String bTime) {
        spf.edit().putString(BIRTH_TIMESTAMP, bTime).commit();
    }

    public float getHeightCm() {
        // Reads the HEIGHT entry that setHeight writes; 168 applies only when the key is absent.
        return spf.getFloat(HEIGHT, 168);
    }

    public float getTargetWeight() {
        return spf.getFloat("TARGET_WEIGHT", 55);
    }

    public void setTargetWeight(float targetWeight) {
        spf.edit().putFloat("TARGET_WEIGHT", targetWeight).commit();
    }

    public float getCompareWeight() {
        return spf.getFloat("COMPARE_WEIGHT", 3);
    }

    public void setCompareWeight(float compareWeight) {
        spf.edit().putFloat("COMPARE_WEIGHT", compareWeight).commit();
    }

    public int getWeightUnit() {
        // A Japanese configuration locale forces 0 regardless of the stored WEIGHT_UNIT; for
        // example, a stored 1 is ignored when the locale language is "ja". With a null context the
        // stored value, or its fallback 1, is returned.
        if (context != null && context.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            return 0;
        } else {
            return spf.getInt("WEIGHT_UNIT", 1);
        }
    }

    public void setWeightUnit(int weightUnit) {
        spf.edit().putInt("WEIGHT_UNIT", weightUnit).commit();
    }

    public int getHeightUnit() {
        // The literal equals the HEIGHT_UNIT constant, so both name the same entry.
        return spf.getInt("HEIGHT_UNIT", 0);
    }

    public void setHeightUnit(int heightUnit) {
        spf.edit().putInt("HEIGHT_UNIT", heightUnit).commit();
    }

    public String getLanguage() {
        String result;
        // Computed on each call from MyUtil.getLanguage; it never reads the LANGUAGE entry that
        // setLanguage writes.
        String languageStr = MyUtil.getLanguage(context);
        /* 该语言模式下网络交互的文字
         * 1:英语  10：阿拉伯语
         */
        if (languageStr.contains("en")) {
            result = "1";
        } else if (languageStr.contains("ar")) {
            result = "10";
        } else {
            result = "1";  // 默认英语
        }

        return result;
    }

    public void setLanguage(String problemLanguge) {
        spf.edit().putString(LANGUAGE, problemLanguge).commit();
    }

    public String getEmail() {
        return spf.getString(EMAIL, "");
    }

    public void setEmail(String Email) {
        spf.edit().putString(EMAIL, Email).commit();
    }

    public String getMainUid() {
        return spf.getString("MAIN_USER_ID", "");
    }

    public void setMainUid(String mainId) {
        spf.edit().putString("MAIN_USER_ID", mainId).commit();
    }


    public String getNickName() {
        return spf.getString(NICKNAME, "");
    }

    public void setNickName(String nickName) {
        spf.edit().putString(NICKNAME, nickName).commit();
    }

    public boolean getFirstLauncher() {
        // Absent key means true, so a fresh install reports a first launch until something stores
        // false.
        return spf.getBoolean(LAUNCHER, true);
    }

    public void setFirstLauncher(boolean isFirst) {
        spf.edit().putBoolean(LAUNCHER, isFirst).commit();
    }

    public boolean getFromLogin() {
        return spf.getBoolean("FROM_LOGIN", false);
    }

    public void setFromLogin(boolean fromLogin) {
        spf.edit().putBoolean("FROM_LOGIN", fromLogin).commit();
    }

    public boolean getLoginStatus() {
        return spf.getBoolean("LOGIN_STATUS", false);
    }

    public void setLoginStatus(boolean isFirst) {
        spf.edit().putBoolean("LOGIN_STATUS", isFirst).commit();
    }

    public boolean getIsUpdateData() {
        // Defaults to true, and clean also writes true, so the flag is set after a reset.
        return spf.getBoolean("IS_UPDATE_DATA", true);
    }

    public void setIsUpdateData(boolean isUpdateData) {
        spf.edit().putBoolean("IS_UPDATE_DATA", isUpdateData).commit();
    }

    public boolean isFirstHome() {
        return spf.getBoolean("FIRST_HOME", true);
    }

    public void setFirstHome(boolean boo) {
        spf.edit().putBoolean("FIRST_HOME", boo).commit();
    }

    public boolean isHintBindDevice() {
        return spf.getBoolean("BIND_DEVICE", false);
    }

    public void setHintBindDevice(boolean boo) {
        spf.edit().putBoolean("BIND_DEVICE", boo).commit();
    }

    public boolean isAutoUpdate() {
        return spf.getBoolean("AUTO_UPDATE", true);
    }

    public void setAutoUpdate(boolean boo) {
        spf.edit().putBoolean("AUTO_UPDATE", boo).commit();
    }

    public String getImageUrl() {
        return spf.getString(IMG_URL, "information_img_woman");
    }

    public void setImageUrl(String imageUrl) {
        spf.edit().putString(IMG_URL, imageUrl).commit();
    }

    public String getPhoneNumber() {
        return spf.getString(PHONE_NUM, "");
    }

    public String getPassword() {
        return spf.getString(PASSWORD, "");

    }

    public void setPassword(String password) {
        spf.edit().putString(PASSWORD, password).commit();
    }

    public String getToken() {
        return spf.getString(TOKEN, "");

    }

    public void setToken(String token) {
        spf.edit().putString(TOKEN, token).commit();
    }


    public String getUid() {
        return spf.getString(UID, "");
    }

    public void setUid(String uid) {
        spf.edit().putString(UID, uid).commit();
    }

    public int getSex() {
        return spf.getInt(SEX, 0);
    }

    public void setSex(int sex) {
        spf.edit().putInt(SEX, sex).commit();
    }

    public int getSportMode() {
        return spf.getInt("SPORTMODE", 0);
    }

    public void setSportMode(int sex) {
        spf.edit().putInt("SPORTMODE", sex).commit();
    }

    public int getAge() {
        // Fallback 24 applies only to an absent key; clean stores 0.
        return spf.getInt("AGE", 24);
    }

    public void setAge(int sex) {
        spf.edit().putInt("AGE", sex).commit();
    }

    public int getGroup() {
        return spf.getInt("GROUP", 0);
    }

    public void setGroup(int sex) {
        spf.edit().putInt("GROUP", sex).commit();
    }

    public String get3rdFacebook(){
        return spf.getString(THIRD_PARTY_FACEBOOK, "");
    }

    public void set3rdFacebook(String code){
        spf.edit().putString(THIRD_PARTY_FACEBOOK, code).commit();
    }

    public String get3rdLinkedIn(){
        return spf.getString(THIRD_PARTY_LINKEDIN, "");
    }

    public void set3rdLinkedIn(String code){
        spf.edit().putString(THIRD_PARTY_LINKEDIN, code).commit();
    }

    public int getScaleDeviceType() {
        return spf.getInt(SCALE_DEVICE_TYPE, 0);
    }

    public void setScaleDeviceType(int deviceType) {
        spf.edit().putInt(SCALE_DEVICE_TYPE, deviceType).commit();
    }

    public boolean getToneReminderSwitch() {
        // Defaults to true, matching the value clean writes.
        return spf.getBoolean(TONE_REMINDER_SWITCH, true);
    }

    public void setToneReminderSwitch(boolean boo) {
        spf.edit().putBoolean(TONE_REMINDER_SWITCH, boo).commit();
    }

    public String getAppPrefixId() {
        return spf.getString(APP_PREFIX_ID, "");
    }

    public void setAppPrefixId(String appPrefixId) {
        spf.edit().putString(APP_PREFIX_ID, appPrefixId).commit();
    }

    public boolean getFirstEditAfterRegister() {
        return spf.getBoolean(FIRST_EDIT_AFTER_REGISTER, false);
    }

    public void setFirstEditAfterRegister(boolean isFirst) {
        spf.edit().putBoolean(FIRST_EDIT_AFTER_REGISTER, isFirst).commit();
    }

    public String getForgetPasswordEmail() {
        return spf.getString(FORGET_PASSWORD_EMAIL, "");
    }

    public void setForgetPasswordEmail(String email) {
        spf.edit().putString(FORGET_PASSWORD_EMAIL, email).commit();
    }

}
