/*
 * Holds the server endpoint addresses as static strings. Each one joins the base address to a
 * relative path. The base comes from the healthu.url system property, or from the built-in default
 * when the property is unset, and it is read once when the class is initialised. Because the
 * endpoint fields copy the base at that moment, setting the property or changing the base later
 * does not change them.
 */
package com.dornenex.healthu.network;

public class Url {

    //线上地址
    private static String URL = System.getProperty("healthu.url", "https://api.scaleapp.example/service/");

    /**
     * wifi长连链接地址
     */
    public static String WIFI_LONG_LINK_URL = System.getProperty("healthu.ws.url", "ws://192.168.16.57:8082/lefu/websocket");

    public static String USER_REGISTERED = GET_URL() + "user/registerUser"; //注册
    public static String USER_EMAIL_LOGIN = GET_URL() + "user/login";       //用户登录
    public static String VERIFICATION_CODE = GET_URL() + "user/sendEmail";  //验证码
    public static String ADD_MORE_USER_INFO = GET_URL() + "user/addUserInfo";//上传人物信息
    public static String ADD_USER_INFO = GET_URL() + "user/uploadUserinfo";      //上传个人信息
    public static String EDIT_USER_INFO = GET_URL() + "user/editUser";      //修改个人信息
    public static String ADD_USER_SON = GET_URL() + "user/createSubAccount";//新建子账号
    public static String DELETE_SON_USER = GET_URL() + "user/deleteSubAccount";//删除子账号
    public static String UPLOAD_USER_IMAGE = GET_URL() + "common/uploadFiles";//上传图片
    /**
     * The paths have no leading slash, so the base must end with "/". A healthu.url value of
     * ".../service" would give ".../serviceuser/login" for the login endpoint.
     */
    public static String UPLOAD_USER_WEIGHT = GET_URL() + "dataManager/uploadWeight"; // 数据上传
    public static String GET_PAGE_BODY_DATA = GET_URL() + "dataManager/getSomatometryRecord"; //数据记录
    public static String MODIFY_USER_PASSWORD = GET_URL() + "user/modifyPassword"; //修改密码
    public static String FORGET_USER_PASSWORD = GET_URL() + "user/forgetPassword"; //忘记密码
    public static String USER_CHECK_MAIL_STATUS = GET_URL() + "user/getCheckMailStatus";//检查邮箱验证状态
    public static String HOME_DATA = GET_URL() + "user/getUserinfo"; //获取主页信息
    public static String WEIGHT_HISTORY = GET_URL() + "dataManager/getWeightHistory";//获取历史趋势或者数据分页
    public static String DELETE_BODY_FAT = GET_URL() + "weight/delWeight";//删除称重数据
    public static String DEVICE_BIND = GET_URL() + "userBalance/selectUserBalances";//绑定的蓝牙设备
    public static String UNBIND_DEVICE = GET_URL() + "userBalance/deleteUserBalance";//解绑设备
    public static String BIND_DEVICE = GET_URL() + "userBalance/insertUserBalance";//绑定设备


    /**
     * The third-party account endpoints use the same base and the same "user/" path prefix as the
     * account endpoints above.
     */
    public static String USER_3RD_REGISTER = GET_URL() + "user/thirdRegisterUser"; //第三方注册
    public static String USER_3RD_LOGIN = GET_URL() + "user/thirdPartyLogin"; //第三方用户登录
    public static String USER_3RD_BIND = GET_URL() + "user/bindThird"; //绑定第三方用户登录
    public static String USER_3RD_UNBIND = GET_URL() + "user/relieveBindThird"; //解绑
    public static String USER_3RD_GET_BIND_LIST = GET_URL() + "user/getBindThirdByUid"; //第三方是否绑定


    /**
     * The wifi-scale endpoints all use the "wifi/" path on the same base. The websocket address
     * above is read from its own property and does not use this base.
     */
    public static String WIFI_REGISTER_INFO = GET_URL() + "wifi/getWifiRegisterInfo";//获取wifi称注册信息
    public static String SAVE_WIFI_GROUP = GET_URL() + "wifi/saveWifiGroup";//保存wifi称与用户的组
    public static String WIFI_DATA_CLAIM_URL = GET_URL() + "wifi/claimWifiWeight";//wifi称异常数据领取
    public static String GET_WIFI_UNUSUN_DATA = GET_URL() + "wifi/getWifiAbnormalData";//wifi称获取异常数据
    public static String WIFI_NORMAL_DATA_UPDATE_URL = GET_URL() + "wifi/updateWifiWeight";  //更新wifi称数据
    public static String GET_WIFI_NOT_UPDATE_DATA_LIST_URL = GET_URL() + "wifi/getNotUpdateWeightList";

    //开发过程中的一些链接
    public static String DEVELLOP_URL = "https://www.activecampaign.com/";


    /**
     * Returns the static field as it stands; this only works during class initialisation because
     * URL is assigned first.
     */
    private static String GET_URL() {
        return URL;
    }
}
