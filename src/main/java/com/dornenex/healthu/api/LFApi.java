/*
 * Wraps the app's server calls behind one lazily created shared instance. Each method copies its
 * arguments into form parameters under the server's field names and posts them with OkGo to an
 * endpoint, passing the raw string reply to a StringCallback, usually the caller's. Most requests
 * are tagged with the passed Context so that OkGo can cancel them by that tag, and most carry a
 * fixed cache key. Two methods post body readings to the Fitbit web API using a token and user id
 * kept in SPUtils, and they turn the Fitbit switch off on a 401. The last two methods point the
 * PPWebsocketManager singleton at a long-link URL and connect it.
 */
package com.dornenex.healthu.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.network.Url;
import com.dornenex.healthu.utils.DateUtil;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LFApi {
    /**
     * The single shared instance. It is null until getInstance first runs.
     */
    private static LFApi api;

    private LFApi() {
    }

    public static LFApi getInstance() {
        // Creates the instance on the first call and returns the same object on every later call.
        if (api == null) {
            api = new LFApi();
        }
        return api;
    }

    /**
     * 注册到服务器
     *
     * @param uid    用户id
     * @param email  邮箱
     * @param passwd 密码
     * @param code   验证码
     */
    public void addRegisterUser(String uid, String email, String passwd,
                                String code, Context context, StringCallback callback) {
        // Sends the four values under the server's field names, so passwd goes out as password and
        // code as emailCode. tag(context) lets the request be cancelled together with others
        // tagged by the same Context. CacheMode.DEFAULT leaves caching to the HTTP cache rules of
        // the reply.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("email", email);
        params.put("password", passwd);
        params.put("emailCode", code);
        OkGo.<String>post(Url.USER_REGISTERED)
                .tag(context)
                .cacheKey("addRegisterUser")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 发送邮箱服务器以及验证码校验结果
     *
     * @param emailCode 验证码
     */
    public void checkMailStatus(String email, String emailCode, Context context, StringCallback callback) {
        // The code goes out under msgCode here, while addRegisterUser sends its code as emailCode.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("msgCode", emailCode);
        OkGo.<String>post(Url.USER_CHECK_MAIL_STATUS)
                .tag(context)
                .cacheKey("getCheckMailStatus")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 发送邮箱验证码
     */
    public void verificationCode(String email, String msgCode, String lang, Context context, StringCallback callback) {
        // The lang argument travels under the key langue, spelled as the code has it.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("msgCode", msgCode);
        params.put("langue", lang);
        OkGo.<String>post(Url.VERIFICATION_CODE)
                .tag(context)
                .params(params)
                .cacheKey("verificationCodeKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(callback);
    }

    /**
     * 完善个人信息
     */
    public void addMoreUserInfo(HttpParams httpParams, Context context, StringCallback callback) {
        // Posts the caller's ready-made HttpParams unchanged, so the field names are chosen by the
        // caller.
        OkGo.<String>post(Url.ADD_MORE_USER_INFO)
                .tag(context)
                .cacheKey("addMoreInfoKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(httpParams)
                .execute(callback);
    }

    /**
     * 上传用户头像
     */
    public void uploadUserImage(File userImageFile, Context context, StringCallback callback) {
        // Only the single file part named file is sent. Unlike most calls here, there is no cache
        // key or cache mode.
        OkGo.<String>post(Url.UPLOAD_USER_IMAGE)
                .tag(context)
                .isMultipart(true)       //强制使用 multipart/form-data 表单上传;
                .params("file", userImageFile)
                .execute(callback);
    }

    /**
     * 获取所有的体脂数据
     */
    public void getHistoryBodyFat(String url, String uid, String page,
                                  String pageSize, Context context, StringCallback callback) {
        // The endpoint comes from the caller rather than from Url, so the same paging fields can
        // be posted to different history addresses. Page and size arrive as strings and are passed
        // through as given.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", page);
        params.put("pageSize", pageSize);
        OkGo.<String>post(url)
                .tag(context)
                .cacheKey("getBodyFatKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 修改用户密码
     *
     * @param email
     * @param oldPassWord
     * @param newPassWord
     * @param repeatNewPwd
     */
    public void modifyUserPassword(String email, String oldPassWord,
                                   String newPassWord, String repeatNewPwd, Context context, StringCallback callback) {
        // No check that the new password matches its repeat is made here. Both go out, as
        // newPassword and confirmPassword.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("oldPassword", oldPassWord);
        params.put("newPassword", newPassWord);
        params.put("confirmPassword", repeatNewPwd);
        OkGo.<String>post(Url.MODIFY_USER_PASSWORD)
                .tag(context)
                .cacheKey("modifyUserPasswordKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 忘记用户密码
     *
     * @param email        邮件
     * @param code         验证码
     * @param newPassWord  新密码
     * @param repeatNewPwd 再输入一次新密码
     */
    public void forgetUserPassword(String email, String code, String newPassWord, String repeatNewPwd, Context context, StringCallback callback) {
        // Same shape as modifyUserPassword, but the verification code takes the old password's
        // place and is sent as code.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("newPassword", newPassWord);
        params.put("confirmPassword", repeatNewPwd);
        OkGo.<String>post(Url.FORGET_USER_PASSWORD)
                .tag(context)
                .cacheKey("forgetUserPasswordKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 添加主用户
     *
     * @param userInfoJson
     * @param context
     * @param callback
     */
    public void addMainUser(String userInfoJson, Context context, StringCallback callback) {
        // The whole user record travels as one pre-serialised JSON string in the userinfoJson
        // field.
        Map<String, String> params = new HashMap<>();
        params.put("userinfoJson", userInfoJson);
        OkGo.<String>post(Url.ADD_USER_INFO)
                .tag(context)
                .cacheKey("addMainUserKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }


    /**
     * 修改用户信息
     *
     * @param uid
     * @param userName
     * @param sex
     * @param userHeight
     * @param userWeight
     * @param age
     * @param image
     * @param memberType
     * @param context
     * @param callback
     */
    public void editUserInfo(String uid, String userName, String sex, String userHeight, String userWeight,
                             String age, String image, String memberType, String sportMode, Context context, StringCallback callback) {
        // Arguments map to server fields by position: userHeight to heightCm, userWeight to
        // targetWeightKg, image to headImage, and memberType to userType. Swapping arguments at a
        // call site therefore changes what is stored.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("userName", userName);
        params.put("sex", sex);
        params.put("heightCm", userHeight);
        params.put("targetWeightKg", userWeight);
        params.put("age", age);
        params.put("headImage", image);
        params.put("userType", memberType);
        params.put("sportMode", sportMode);
        OkGo.<String>post(Url.EDIT_USER_INFO)
                .tag(context)
                .cacheKey("editUserInfoKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }


    /**
     * 绑定设备
     */
    public void bindDevice(String deviceJSON, StringCallback callback) {
        // No Context tag is set here, so cancelling by a Context's tag does not stop this request.
        Map<String, String> params = new HashMap<>();
        params.put("deviceJson", deviceJSON);
        OkGo.<String>post(Url.BIND_DEVICE)
                .cacheKey("bindDeviceKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 解绑设备
     */
    public void unBindDevice(String email, String device_id, String online_status, Context context, StringCallback callback) {
        // The device id is sent under the address field.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("address", device_id);
        OkGo.<String>post(Url.UNBIND_DEVICE)
                .tag(context)
                .cacheKey("unBindDeviceKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 加载设备信息
     */
    public void loadDeviceInfo(String email, Context context, StringCallback callback) {
        // Asks for the devices tied to the email. The reply arrives in the callback as raw text.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        OkGo.<String>post(Url.DEVICE_BIND)
                .tag(context)
                .cacheKey("loadDeviceInfoKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * @param weightJsonArray 上传体重json数组
     */
    public void uploadUserWeightJson(String weightJsonArray, Context context, StringCallback callback) {
        // All readings go up as one JSON array string in weightJson, the same field name that
        // sendClaimInfo and updateWifiNormalData use.
        Map<String, String> params = new HashMap<>();
        params.put("weightJson", weightJsonArray);
        OkGo.<String>post(Url.UPLOAD_USER_WEIGHT)
                .tag(context)
                .cacheKey("uploadUserWeightJsonKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 邮件登录
     *
     * @param email
     * @param password
     */
    public void userEmailLogin(String email, String password, Context context, StringCallback callback) {
        // The credentials go out as the plain form fields email and password.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        OkGo.<String>post(Url.USER_EMAIL_LOGIN)
                .tag(context)
                .cacheKey("userEmailLoginKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 首页请求的数据
     */
    public void homeData(String account_id, String memberType, Context context, StringCallback callback) {
        // account_id is sent as uid and memberType as userType, the same field names that
        // editUserInfo uses.
        Map<String, String> params = new HashMap<>();
        params.put("uid", account_id);
        params.put("userType", memberType);
        OkGo.<String>post(Url.HOME_DATA)
                .tag(context)
                .cacheKey("homeDataKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 添加子用户
     *
     * @param context
     */
    public void addPrimaryUser(String userUid, String email, String height, String sex, String sportMode,
                               String name, String age, String target, String picUid, Context context, StringCallback callback) {
        // picUid is sent under imageUrl and height under height, whereas editUserInfo sends height
        // as heightCm.
        Map<String, String> params = new HashMap<>();
        params.put("uid", userUid); // 主账户
        params.put("email", email); // 邮箱
        params.put("height", height);
        params.put("sex", sex);
        params.put("name", name);
        params.put("age", age);
        params.put("targetWeightKg", target);
        params.put("imageUrl", picUid);
        params.put("sportMode", sportMode);
        OkGo.<String>post(Url.ADD_USER_SON)
                .tag(context)
                .cacheKey("addUserSonKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    //删除子用户
    public void deletePrimaryUser(String userUid, Context context) {
        // The request is fire-and-forget: its reply goes to a callback with an empty body, and
        // nothing is reported back to the caller.
        Map<String, String> params = new HashMap<>();
        params.put("uid", userUid);
        OkGo.<String>post(Url.DELETE_SON_USER)
                .tag(context)
                .cacheKey("deletePrimaryUser")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }

    /**
     * 删除自己某条数据
     *
     * @param infoIds
     * @param callback
     */
    public void deleteOneBodyFat(String infoIds, Context context, StringCallback callback) {
        // infoIds is one string passed through as given, in whatever format the caller builds.
        Map<String, String> params = new HashMap<>();
        params.put("infoIds", infoIds);
        OkGo.<String>post(Url.DELETE_BODY_FAT)
                .tag(context)
                .cacheKey("deleteOneBodyFatKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * Always requests the first page. With size 20, the body is uid, type, pageNo=0 and
     * pageSize=20. FIRST_CACHE_THEN_REQUEST makes OkGo deliver any reply stored under
     * weightHistoryKey before the network reply, so the callback may receive a cached result
     * first.
     */
    public void weightHistory(String uid, String type, Context context, int size, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("pageNo", String.valueOf(0));
        params.put("pageSize", String.valueOf(size));
        OkGo.<String>post(Url.WEIGHT_HISTORY)
                .tag(context)
                .cacheKey("weightHistoryKey")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(params)
                .execute(callback);
    }

    /**
     * 获取所有的数据
     *
     * @param uid
     */
    public void weightAllHistoryData(String uid, StringCallback callback) {
        // Requests page 0 with a fixed page size of 99. There is no tag, cache key or cache mode.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", String.valueOf(0));
        params.put("pageSize", String.valueOf(99));
        OkGo.<String>post(Url.GET_PAGE_BODY_DATA)
                .params(params)
                .execute(callback);
    }

    /**
     * Same endpoint as weightAllHistoryData, but with paging chosen by the caller. For pageNo 2
     * and pageSize 10, the body carries pageNo=2 and pageSize=10.
     */
    public void weightPageHistoryData(String uid, Context context, int pageNo, int pageSize, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        OkGo.<String>post(Url.GET_PAGE_BODY_DATA)
                .tag(context)
                .cacheKey("weightAllHistoryData")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 保存体重到fitbit运动
     */
    public void setWeightData(Context context, String weight) {
        // Fitbit sync is skipped quietly unless it is switched on and both the stored access token
        // and the Fitbit user id are non-empty.
        if (!(Boolean) SPUtils.get(context, "fit_bit_isChecked", false)
                || TextUtils.isEmpty((String) SPUtils.get(context, "fit_bit_access_token", "")) ||
                TextUtils.isEmpty((String) SPUtils.get(context, "fit_bit_user_id", ""))) {
            return;
        }
        // The reading, today's date and the current time go into the multipart form here and also
        // into the query string of the URL below.
        HttpParams params = new HttpParams();
        params.put("weight", weight);
        params.put("date", TimeUtils.getStringDateShort());
        params.put("time", DateUtil.currentTime());
        LogUtil.e("****params-->" + params);
        // The base address can be replaced through the fitbit.api.url system property. The user id
        // comes from SPUtils, and the stored token is sent as a Bearer authorization header.
        OkGo.<String>post(System.getProperty("fitbit.api.url", "https://api.fitbit.com/") + "1/user/" +
                SPUtils.get(context, "fit_bit_user_id", "") + "/body/log/weight.json?weight=" + weight
                + "&date=" + TimeUtils.getStringDateShort() + "&time=" + DateUtil.currentTime())
                .tag(context)
                .headers("authorization", "Bearer " + SPUtils.get(context, "fit_bit_access_token", ""))
                .params(params)
                .isMultipart(true)
                .cacheKey("setWeightDataKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("onSuccess>>>>>>>>>" + response.body());
                        // A 401 means Fitbit refused the token. Turning fit_bit_isChecked off
                        // makes the guard at the top return early on every later call until the
                        // switch is set again.
                        if (response.code() == 401) {
                            SPUtils.put(context, "fit_bit_isChecked", false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The same 401 check runs here, since the refusal may reach either
                        // callback.
                        if (response.code() == 401) {
                            SPUtils.put(context, "fit_bit_isChecked", false);
                        }
                    }
                });
    }

    /**
     * 保存体脂肪到fitbit应用中
     */
    public void setFatData(Context context, String fat) {
        // Same switch, token and user id check as setWeightData.
        if (!(Boolean) SPUtils.get(context, "fit_bit_isChecked", false)
                || TextUtils.isEmpty((String) SPUtils.get(context, "fit_bit_access_token", ""))
                || TextUtils.isEmpty((String) SPUtils.get(context, "fit_bit_user_id", ""))) {
            return;
        }
        // The date is built by hand from a Calendar. MONTH is zero-based, hence the +1, and no
        // zero padding is added, so month index 2 and day 5 give year-3-5.
        java.util.Calendar calendar = java.util.Calendar.getInstance();

        HttpParams params = new HttpParams();
        params.put("fat", fat);
        params.put("date", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
        params.put("time", DateUtil.currentTime());
        LogUtil.e("***params-->" + params);
        // Unlike setWeightData, the values go only as form parameters, not in the query string,
        // and the request is not forced to multipart.
        OkGo.<String>post(System.getProperty("fitbit.api.url", "https://api.fitbit.com/") + "1/user/" +
                SPUtils.get(context, "fit_bit_user_id", "") + "/body/log/fat.json")
                .tag(context)
                .headers("authorization", "Bearer " + SPUtils.get(context, "fit_bit_access_token", ""))
                .params(params)
                .cacheKey("setFatDataKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("onSuccess>>>>>>>>>" + response.body());
                        // Same 401 handling as in setWeightData: the Fitbit switch is turned off
                        // so that later syncs stop.
                        if (response.code() == 401) {
                            SPUtils.put(context, "fit_bit_isChecked", false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.code() == 401) {
                            SPUtils.put(context, "fit_bit_isChecked", false);
                        }
                    }
                });
    }

    /**
     * 第三方登录
     */
    public void thirdPartyLogin(String third_user_id, int type, Context context, StringCallback callback) {
        // The third-party user id is sent as openId, and the numeric type as its decimal text in
        // thirdType.
        Map<String, String> params = new HashMap<>();
        params.put("openId", third_user_id);
        params.put("thirdType", String.valueOf(type));
        OkGo.<String>post(Url.USER_3RD_LOGIN)
                .tag(context)
                .cacheKey("thirdPartyLoginKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 第三方注册
     */
    public void user3rdRegisterLogin(Context context, Map<String, String> params, StringCallback callback) {
        // The caller supplies the whole parameter map, so every field name is chosen there.
        OkGo.<String>post(Url.USER_3RD_REGISTER)
                .tag(context)
                .cacheKey("user3rdRegisterLoginKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 第三方绑定
     */
    public void bind3rd(String openId, String account_id, int type, String name, Context context, StringCallback callback) {
        // Links openId of the given provider type to the account uid, with name sent as nickName.
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("thirdType", String.valueOf(type));
        params.put("uid", account_id);
        params.put("nickName", name);
        OkGo.<String>post(Url.USER_3RD_BIND)
                .tag(context)
                .cacheKey("bind3rdKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 第三方解除绑定
     */
    public void unBind3rd(String account_id, int type, Context context, StringCallback callback) {
        // Only the account and the provider type are sent; no openId is passed to unbind.
        Map<String, String> params = new HashMap<>();
        params.put("uid", account_id);
        params.put("thirdType", String.valueOf(type));
        OkGo.<String>post(Url.USER_3RD_UNBIND)
                .tag(context)
                .cacheKey("unBind3rdKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 获取第三方绑定列表
     */
    public void get3rdBindList(String account_id, Context context, StringCallback callback) {
        // The callback receives the raw list of providers linked to the account uid.
        Map<String, String> params = new HashMap<>();
        params.put("uid", account_id);
        OkGo.<String>post(Url.USER_3RD_GET_BIND_LIST)
                .tag(context)
                .cacheKey("get3rdBindListKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 查询wifi用户信息
     *
     * @param sn
     * @param context
     * @param callback
     */
    public void queryScaleInfo(String sn, Context context, StringCallback callback) {
        // The scale is looked up by its sn alone.
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        OkGo.<String>post(Url.WIFI_REGISTER_INFO)
                .tag(context)
                .cacheKey("queryScaleInfo")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 保存配网的信息到服务器
     *
     * @param deviceInfo
     * @param context
     * @param callback
     */
    public void saveWifiGroup(DeviceInfo deviceInfo, Context context, StringCallback callback) {
        // Copies DeviceInfo fields into the form: address goes out as mac and createTime as
        // timeStamp. tweId is turned into text by concatenation with an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("sn", deviceInfo.getSn());
        params.put("mac", deviceInfo.getAddress());
        params.put("email", deviceInfo.getEmail());
        params.put("tweId", deviceInfo.getTweId() + "");
        params.put("uid", deviceInfo.getUid());
        params.put("name", deviceInfo.getName());
        params.put("scaleType", deviceInfo.getScaleType());
        params.put("timeStamp", deviceInfo.getCreateTime());

        OkGo.<String>post(Url.SAVE_WIFI_GROUP)
                .tag(context)
                .cacheKey("saveWifiGroup")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 发送认领数据到服务器
     *
     * @param weightData
     * @param context
     * @param callback
     */
    public void sendClaimInfo(String weightData, Context context, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The claimed readings travel as one JSON string in weightJson.
        params.put("weightJson", weightData);
        OkGo.<String>post(Url.WIFI_DATA_CLAIM_URL)
                .tag(context)
                .cacheKey("sendClaimInfo")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }


    /**
     * wifi 请求异常的数据
     *
     * @param userUid
     * @param context
     * @param callback
     */
    public void getWifiScaleUnusualData(String userUid, Context context, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The user uid is sent under accountUid.
        params.put("accountUid", userUid);
        OkGo.<String>post(Url.GET_WIFI_UNUSUN_DATA)
                .tag(context)
                .cacheKey("getWifiScaleUnusualData")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);

    }

    /**
     * 获取没有更新成功的用户数据
     *
     * @param userUid
     * @param timeStamp
     * @param context
     * @param callback
     */
    public void getWifiNormal2UpdateData(String userUid, long timeStamp, Context context, StringCallback callback) {
        // The same uid fills both accountUid and userInfoId. timeStamp is sent as its decimal
        // text, so 12345 becomes "12345".
        Map<String, String> params = new HashMap<>();
        params.put("accountUid", userUid);
        params.put("userInfoId", userUid);
        params.put("timeStamp", String.valueOf(timeStamp));
        OkGo.<String>post(Url.GET_WIFI_NOT_UPDATE_DATA_LIST_URL)
                .tag(context)
                .cacheKey("getWifiNormal2UpdateData")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /**
     * 更新用户数据
     *
     * @param weightJson
     * @param context
     * @param callback
     */
    public void updateWifiNormalData(String weightJson, Context context, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The corrected readings are posted as one JSON string in weightJson.
        params.put("weightJson", weightJson);
        OkGo.<String>post(Url.WIFI_NORMAL_DATA_UPDATE_URL)
                .tag(context)
                .cacheKey("updateWifiNormalData")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(callback);
    }

    /////////////////////////////////////////////webSocket////////////////////////////////

    /**
     * 初始化webSocket
     *
     * @param uid
     * @param email
     * @param prefixId
     */
    public void webSocketInit(String uid, String email, String prefixId) {
        // The query values are URL-encoded before they are appended.
        String boardUrl = Url.WIFI_LONG_LINK_URL + "?email=" + Uri.encode(email) + "&accountUid=" + Uri.encode(uid) + "&prefixTaskId=" + Uri.encode(prefixId);
        // The new URL is stored on the shared manager before connect is called, so the connection
        // that follows uses it.
        PPWebsocketManager.shareInstance().setWebSocketUrl(boardUrl);
        PPWebsocketManager.shareInstance().connect();
        LogUtil.e("webSocketInit: uid=" + uid + " email=" + email + " prefixId=" + prefixId);
    }

    /**
     * webSocket 重新连接
     */
    public void webSocketReconnect(String uid, String email, String prefixId) {
        LogUtil.e("webSocketReconnect: uid=" + uid + " email=" + email + " prefixId=" + prefixId);
        // Disconnecting first drops the current socket before webSocketInit stores the new URL and
        // connects again.
        PPWebsocketManager.shareInstance().disconnect();
        webSocketInit(uid, email, prefixId);
    }

}
