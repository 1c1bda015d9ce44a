/*
 * Finishes pairing a Wi-Fi scale after network setup. queryWifiScaleInfo asks the server for the
 * registration of a serial number and checks the reply together with the locally stored email and
 * uid. If the scale's MAC is already in the local database, it reports success directly; otherwise
 * saveWifiGroup registers the scale with the server and stores it locally before reporting
 * success. Reported failures go through jumpToFailed, and flagSuccess lets the success event and
 * screen fire at most once per instance.
 */
package com.dornenex.healthu.utils.WifiUtils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.entity.WifiGetRegisterInfoBean;
import com.dornenex.healthu.ui.activity.WifiAdaptingFailedActivity;
import com.dornenex.healthu.ui.activity.WifiAdaptingSuccessActivity;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * WIFI体脂秤管理
 * 适配之后的数据管理
 */
public class WifiScaleManager {

    private Context mContext;
    /**
     * This flag is set by the first jumpToSuccess call and never cleared, so a later success on
     * the same manager posts no event and opens no screen.
     */
    private boolean flagSuccess;
    public WifiScaleManager(Context context) {
        mContext = context;
        flagSuccess = false;
    }

    /**
     * flagFailedJump is passed down to every failure path. True opens the failure activity, while
     * false posts a code-5004 event instead, so the caller can handle the failure itself.
     */
    public void queryWifiScaleInfo(String snCode, final boolean flagFailedJump) {

        LogUtil.d("------------ snCode = " + snCode);

        LFApi.getInstance().queryScaleInfo(snCode, mContext, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null response returns without reporting either success or failure.
                if (response == null) {
                    return;
                }
                //请求成功后返回的数据是一个字符串（json数据）在这里通过fastjson工具把字符串转换为model实体类
                WifiGetRegisterInfoBean registerInfoBean = FastJsonUtils.getJson(response.body(), WifiGetRegisterInfoBean.class);
                // A body that FastJson cannot map to the bean yields null, and that is treated as
                // a failure.
                if (registerInfoBean != null) {
                    LogUtil.d("------------ onSuccess registerInfoBean = " + registerInfoBean.toString());
                }else {
                    LogUtil.e("queryWifiScaleInfo->onSuccess(): registerInfoBean is null");
                    jumpToFailed(flagFailedJump);
                    return;
                }
                // Only codes 200 and 4055 are handled. Any other code matches no case, so nothing
                // is reported.
                switch (registerInfoBean.getCode()) {
                    case 200:
                        WifiGetRegisterInfoBean.ObjBean objBean = registerInfoBean.getObj();
                        // A 200 reply with no obj returns without calling either jumpToSuccess or
                        // jumpToFailed.
                        if (objBean == null) {
                            return;
                        }

                        SettingManager sm = SettingManager.getInstance(mContext);
                        String email = sm.getEmail();
                        String uid = sm.getUid();
                        String name = objBean.getName();
                        long tweId = objBean.getTweId();
                        String sn = objBean.getSn();
                        String mac = objBean.getMac();
                        long createTime = objBean.getCreateTime();
                        String hardwareVersion = objBean.getHardwareVersion();

                        // Email and uid come from the stored session, and the other values come
                        // from the server record. Any one of them being null counts as a failure.
                        // tweId and createTime are primitives and are not checked.
                        if (email == null || uid == null || name == null || sn == null ||mac == null || hardwareVersion == null) {
                            LogUtil.e("queryWifiScaleInfo -> onSuccess(): email or others is null");
                            jumpToFailed(flagFailedJump);
                        } else {
                            // The MAC is the lookup key. A device already stored locally counts as
                            // paired, and the server is not called again.
                            DeviceInfo deviceInfo = DBManager.queryOneDeviceInfo(mac);
                            if (deviceInfo == null) {
                                deviceInfo = new DeviceInfo();
                                deviceInfo.setUid(uid);
                                deviceInfo.setAddress(mac);
                                // createTime is stored as its decimal string, so 42 becomes "42".
                                deviceInfo.setCreateTime(String.valueOf(createTime));
                                deviceInfo.setEmail(email);
                                deviceInfo.setName(name);
                                deviceInfo.setSn(sn);
                                deviceInfo.setTweId(tweId);
                                deviceInfo.setScaleType("wifi");
                                saveWifiGroup(deviceInfo, flagFailedJump);
                            }else {
                                jumpToSuccess();
                            }

                        }

                        break;
                    case 4055:
                        //registerInfoBean -> code == 4055
                        LogUtil.d("------------ onSuccess registerInfoBean = " + "未查询到配网信息");
                        LogUtil.e("queryWifiScaleInfo->onSuccess(): RET_CODE_WIFI_GET_REGISTER_INFO_FAILED");
                        jumpToFailed(flagFailedJump);
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // This assumes the error response carries an exception; its message is logged
                // before the failure path runs.
                LogUtil.d("------------ onError  response = " + response.getException().getMessage());
                LogUtil.e("*****response-->" + response.getException().getMessage());
                jumpToFailed(flagFailedJump);
            }
        });

    }

    /**
     * The scale is registered with the server first. Only a reply with code 200 sets flag 1 on the
     * record and inserts it into the local database. After a failed save there is no local record,
     * so a later query for the same MAC attempts the save again.
     */
    private void saveWifiGroup(final DeviceInfo deviceInfo, boolean flagFailedJump) {
        LogUtil.d("------------ saveWifiGroup deviceInfo = " + deviceInfo.toString());
         LFApi.getInstance().saveWifiGroup(deviceInfo, mContext, new StringCallback() {
             @Override
             public void onSuccess(Response<String> response) {
                 LogUtil.d("------------ saveWifiGroup response.body() = " + response.body().toString() + " response = " + response.code());
                 ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);

                 // A body that cannot be parsed, or a code other than 200, is handled the same way
                 // as a network error.
                 if (comMsgCode != null && comMsgCode.getCode() == 200) {
                     LogUtil.d("------------ saveWifiGroup comMsgCode = " + comMsgCode.toString());
                     deviceInfo.setFlag(1);
                     DBManager.insertDeviceInfo(deviceInfo);
                     jumpToSuccess();

                 }else {
                     LogUtil.d("------------ saveWifiGroup 接口失败了 跳失败页面 = ");
                     jumpToFailed(flagFailedJump);
                 }
             }

             @Override
             public void onError(Response<String> response) {
                 super.onError(response);
                 LogUtil.d("------------ saveWifiGroup onError 跳失败页面 = ");
                 LogUtil.e("*****response-->" + response.getException().getMessage());
                 jumpToFailed(flagFailedJump);
             }
         });
    }


    /**
     * 跳转到失败页面
     */
    public void jumpToFailed(boolean flagFailedJump) {
        // When this is true, only the failure screen opens. Otherwise no screen opens, and
        // subscribers receive a WifiAdaptSuccessBean with code 5004 and data
        // MSG_WIFI_CONFIG_FAILED.
        if (flagFailedJump) {
            Intent intentFailed = new Intent(mContext, WifiAdaptingFailedActivity.class);
            ActivityUtils.startActivity(intentFailed, R.anim.push_bottom_in, R.anim.push_left_out_al);
        }else {
            WifiAdaptSuccessBean wifiAdaptSuccessBean = new WifiAdaptSuccessBean();
            wifiAdaptSuccessBean.setCode(5004);
            wifiAdaptSuccessBean.setData("MSG_WIFI_CONFIG_FAILED");
            EventBus.getDefault().post(wifiAdaptSuccessBean);
            LogUtil.d("jumpToFailed(): flagFailedJump is false, no need to jump wifi adapting failed activity");
        }
    }

    /**
     * 跳转到成功页面
     */
    private void jumpToSuccess() {
        // This guard means the code-5003 event and the start of WifiAdaptingSuccessActivity each
        // happen once per manager, even if several callbacks report success.
        if (!flagSuccess) {
            flagSuccess = true;
            WifiAdaptSuccessBean wifiAdaptSuccessBean = new WifiAdaptSuccessBean();
            wifiAdaptSuccessBean.setCode(5003);
            wifiAdaptSuccessBean.setData("MSG_WIFI_CONFIG_OK");
            EventBus.getDefault().post(wifiAdaptSuccessBean);

            Intent intentSuccess = new Intent(mContext, WifiAdaptingSuccessActivity.class);
            ActivityUtils.startActivity(intentSuccess, R.anim.push_bottom_in, R.anim.push_left_out_al);
        }
    }

}
