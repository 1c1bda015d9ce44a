/*
 * Static helpers for a body-fat scale app. They turn the stored weight-unit code (an int 0–3 read
 * from SettingManager) into labels and converted values. They store scale readings locally through
 * DBManager and upload them through LFApi, and they rebuild local user and device rows from server
 * replies. Network methods return at once; their StringCallback handlers run later, parse the body
 * with FastJsonUtils, and change rows only when the reply code is 200. Unit code 0 is kilograms, 1
 * pounds, 2 the 斤 label and 3 stone, and each method handles codes outside that range in its own
 * way. The remaining helpers build share text, dial or post a service event, and compare lists.
 */
package com.dornenex.healthu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.ccj.dialoglib.DialogCreator;
import com.ccj.dialoglib.listener.OnLeftListener;
import com.ccj.dialoglib.listener.OnRightListener;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.constant.Constant;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyFatEntity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceEntity;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.UserLoginBean;
import com.dornenex.healthu.entity.WifiUnclaimDataBean;
import com.dornenex.healthu.utils.weight.UnitSwapStImpl;
import com.dornenex.healthu.utils.weight.UnitSwapStImpl2Point;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields; every method is static and works on state reached through SettingManager,
 * DBManager, LFApi or the arguments.
 */
public class MyUtil {

    /**
     * Maps a unit label back to its code. The kg and lb labels come from localized resources,
     * while 斤 and st are compared as literals. So code 3 matches only the bare "st" text, and the
     * "st:lb" label from the other overload yields 0. Any label that matches nothing also yields
     * 0.
     */
    public static int getWeightUnit(String weightUnitName, Context context) {

        // TextUtils.isEmpty covers both null and "", so equals below is never called on a null
        // name.
        if (TextUtils.isEmpty(weightUnitName)){
            return 0;
        }
        if (weightUnitName.equals(context.getString(R.string.kg))) {
            return 0;
        } else if (weightUnitName.equals(context.getString(R.string.lb))) {
            return 1;
        } else if (weightUnitName.equals("斤")) {
            return 2;
        } else if (weightUnitName.equals("st")) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Returns the display label for the stored unit code. Code 3 gives the literal "st:lb", and
     * any code outside 0–3 falls back to the kg resource.
     */
    public static String getWeightUnit(SettingManager manager, Context context) {

        if (manager.getWeightUnit() == 0) {
            return context.getString(R.string.kg);
        } else if (manager.getWeightUnit() == 1) {
            return context.getString(R.string.lb);
        } else if (manager.getWeightUnit() == 2) {
            return "斤";
        } else if (manager.getWeightUnit() == 3) {
            return "st:lb";
        } else {
            return context.getString(R.string.kg);
        }
    }

    /**
     * Returns the getWeightValue number as text through float concatenation, with no unit suffix;
     * e.g. 72.5f becomes "72.5".
     */
    public static String getWeightNoUnit(SettingManager manager, double weight_kg, String scaleName) {

        String tempWeight;
        float weight = getWeightValue(manager, weight_kg, scaleName);
        tempWeight = weight + "";
        return tempWeight;
    }

    /**
     * Turns a kilogram reading into the number shown in the user's unit. Scale names in
     * Constant.ScaleType.Point2_Scale_List take the first branch and all others take the second,
     * and each branch has its own helper per unit. The method is synchronized on the MyUtil class,
     * so concurrent callers run one at a time.
     */
    public static synchronized float getWeightValue(SettingManager manager, double weight_kg,
                                                    String scaleName) {
        float weight = 0;

        // On a two-point scale, kilograms below 100 go through keep1Point2 and 100 or more through
        // keep1Point1_. So 99.99 and 100.0 are rounded by different helpers.
        if (isTwoPointScale(scaleName)) {

            if (manager.getWeightUnit() == 0) {// 公斤
                if (weight_kg < 100) {
                    weight =  UtilTooth.keep1Point2(weight_kg);
                } else
                    weight =  UtilTooth.keep1Point1_(weight_kg);
            } else if (manager.getWeightUnit() == 1) {// 磅
                weight =  UtilTooth.kgToLB_2Point_tofloat(weight_kg);
            } else if (manager.getWeightUnit() == 3) {// ST
                // The stone number from UnitSwapStImpl2Point.getValue is rounded again with
                // keep1Point2.
                UnitSwapStImpl2Point st = new UnitSwapStImpl2Point(weight_kg);
                weight =  UtilTooth.keep1Point2(st.getValue());
            } else {// 斤
                // kgToJinPoint2 returns text, so it is parsed back to float. A non-numeric result
                // would throw NumberFormatException.
                weight =  Float.parseFloat(UtilTooth.kgToJinPoint2(weight_kg));
            }

        } else {
            if (manager.getWeightUnit() == 0) {// 公斤
                weight =  UtilTooth.keep1Point1_(weight_kg);
            } else if (manager.getWeightUnit() == 1) {// 磅
                // Two scale names, matched exactly and case-sensitively, use kgToLB_Point. Every
                // other one-point scale uses kgToLB_2Point for pounds.
                if (scaleName != null
                        && (scaleName.equals("INEVIFIT BF-SCALE") || scaleName
                        .equals("INEVIFIT BF-SCALECE"))) {
                    weight =  UtilTooth.kgToLB_Point_tofloat(weight_kg);
                } else {
                    weight =  UtilTooth.kgToLB_2Point_tofloat(weight_kg);
                }
            } else if (manager.getWeightUnit() == 3) {// ST
                UnitSwapStImpl 		st = new UnitSwapStImpl(weight_kg);
                // Uses the one-point stone converter, then the same keep1Point2 rounding as the
                // two-point stone branch.
                weight =UtilTooth.keep1Point2(((UnitSwapStImpl) st).getValue());
            } else {// 斤
                // As in the two-point branch, the text from kgToJin is parsed to float and throws
                // if it is not numeric.
                weight =  Float.parseFloat(UtilTooth.kgToJin(weight_kg));
            }
        }
        return weight;
    }

    //是否是两位精度的体重秤
    private static boolean isTwoPointScale(String scaleName) {

        // Null or empty scale names count as one-point scales.
        if (TextUtils.isEmpty(scaleName)){
            return false;
        }
        // This is an exact membership test, so a name that differs only in case or spacing is
        // treated as a one-point scale.
        if (Constant.ScaleType.Point2_Scale_List.contains(scaleName)) {
            return true;
        } else
            return false;
    }

    /**
     * Builds weight text with a unit suffix, using the same split by scale precision as
     * getWeightValue but returning strings. For example, code 0 on a two-point scale formats 72.3
     * kg with keep1Point2 and 100.0 kg with keep1Point1_, each followed by "kg".
     */
    public static String getWeight(SettingManager manager, double weight_kg,
                                   Context context,String scaleName) {

        String tempWeight;

        if (manager.getWeightUnit() == 0) {// 公斤
            if (isTwoPointScale(scaleName)) {
                if (weight_kg < 100) {
                    tempWeight = UtilTooth.keep1Point2(weight_kg) + "kg";
                } else
                    tempWeight = UtilTooth.keep1Point1_(weight_kg) + "kg";
            } else {
                tempWeight = UtilTooth.keep1Point1_(weight_kg) + "kg";
            }
        } else if (manager.getWeightUnit() == 1) {// 磅
            if (isTwoPointScale(scaleName)) {

                tempWeight = UtilTooth.kgToLB_2Point(weight_kg) + "lb";
            } else {
                // The same two exact scale names as in getWeightValue take kgToLB_Point; all other
                // one-point scales use kgToLB_2Point.
                if (scaleName != null
                        && (scaleName.equals("INEVIFIT BF-SCALE") || scaleName
                        .equals("INEVIFIT BF-SCALECE"))) {
                    tempWeight = UtilTooth.kgToLB_Point(weight_kg) + "lb";
                } else {
                    tempWeight = UtilTooth.kgToLB_2Point(weight_kg) + "lb";
                }
            }

        } else if (manager.getWeightUnit() == 3) {// ST
            // Stone text is the converter's toString with no suffix added, so its format is set by
            // UnitSwapStImpl or UnitSwapStImpl2Point.
            if (isTwoPointScale(scaleName)) {
                UnitSwapStImpl2Point st = new UnitSwapStImpl2Point(weight_kg);
                tempWeight = st.toString();
            } else {
                UnitSwapStImpl st = new UnitSwapStImpl(weight_kg);
                tempWeight = st.toString();
            }
        } else {// 斤
            tempWeight = UtilTooth.kgToJin(weight_kg) + "斤";
        }
        return tempWeight;
    }

    /**
     * Variant of getWeight that ignores the scale name. Kilograms go through formatDouble0, pounds
     * through kgToLB_ForFatScale, and stone through the two-point converter. Every other code gets
     * 斤.
     */
    public static String getWeightInt(SettingManager manager, double weight_kg, Context context) {

        String tempWeight;

        if (manager.getWeightUnit() == 0) {// 公斤
            tempWeight = UtilTooth.formatDouble0(weight_kg) + "kg";

        } else if (manager.getWeightUnit() == 1) {// 磅
            tempWeight = UtilTooth.kgToLB_ForFatScale(weight_kg) + "lb";

        } else if (manager.getWeightUnit() == 3) {// ST
                // Stone always uses UnitSwapStImpl2Point here, whatever scale produced the
                // reading.
                UnitSwapStImpl2Point st = new UnitSwapStImpl2Point(weight_kg);
                tempWeight = st.toString();
        } else {// 斤
            tempWeight = UtilTooth.kgToJin(weight_kg) + "斤";
        }
        return tempWeight;
    }

    /**
     * Returns an int for the stored unit. Only pounds convert, through kgToLB_ExtraInt after
     * narrowing the value to float. Every other code, stone and 斤 included, goes through the same
     * keep1Point3Int call as kilograms.
     */
    public static int getWeightIntCb(SettingManager manager, double weight_kg) {
        int weight = 0;
        if (manager.getWeightUnit() == 0) {// 公斤
            weight = UtilTooth.keep1Point3Int(weight_kg);
        } else if (manager.getWeightUnit() == 1) {// 磅
            weight = UtilTooth.kgToLB_ExtraInt((float) weight_kg);
        } else {// 斤
            weight = UtilTooth.keep1Point3Int(weight_kg);
        }
        return weight;
    }

    /**
     * Adjusts a reading in place by sex and returns the same object, but only when body fat is
     * above zero; readings with 0 body fat pass through unchanged. Example with sex 0, fat 20,
     * muscle 50 and water 55: fat becomes 17, muscle 51.5 and water 58.
     */
    public static LFPeopleGeneral setCustomerData(int sex, LFPeopleGeneral peopleGeneral) {
        if (peopleGeneral.getLfBodyfatPercentage() > 0) {
            peopleGeneral.setLfBodyfatPercentage(getFloatingBodyFat(sex, peopleGeneral.getLfBodyfatPercentage()));
            peopleGeneral.setLfMuscleKg(getFloatingMuscle(sex, peopleGeneral.getLfMuscleKg()));
            peopleGeneral.setLfWaterPercentage(getFloatingBodyWater(sex, peopleGeneral.getLfWaterPercentage()));
        }
        return peopleGeneral;
    }

    /**
     * Returns the language code of the context's current configuration locale, e.g. "zh";
     * callService compares this value with "zh".
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    /**
     * Fetches the devices listed for the stored email and replaces the local device table with
     * them. The request is asynchronous, so this method returns before any row changes.
     */
    public static void saveDeviceInfo(final Context context, final SettingManager settingManager) {

        LFApi.getInstance().loadDeviceInfo(settingManager.getEmail(), context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                DeviceEntity deviceEntity = FastJsonUtils.getJson(response.body().toString(),
                        DeviceEntity.class);
                // A missing or unparsable body, or a reply code other than 200, leaves the
                // existing device rows untouched.
                if (deviceEntity == null || deviceEntity.getCode() != 200)
                    return;
                List<DeviceEntity.ObjBean> objList = deviceEntity.getObj();
                // An empty server list also returns early. Rows are deleted only when at least one
                // device is about to be inserted, so this path never leaves the table empty.
                if (objList == null || objList.isEmpty()) {
                    return;
                }
                // All device rows are cleared before the loop, so syncing again replaces devices
                // instead of adding duplicates.
                DBManager.deleteDeviceInfoAll();

                for (int i = 0; i < objList.size(); i++) {
                    DeviceEntity.ObjBean objBean = objList.get(i);
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setName(objBean.getName());
                    deviceInfo.setAddress(objBean.getAddress());
                    deviceInfo.setUid(objBean.getUid());
                    // Every device built from server data gets flag 1, the same value that
                    // server-built user rows get and that uploadBodyFatList sets after a 200
                    // reply.
                    deviceInfo.setFlag(1);
                    deviceInfo.setScaleType(objBean.getScaleType());
                    deviceInfo.setCreateTime(objBean.getCreateTime());
                    deviceInfo.setEmail(objBean.getEmail());
                    DBManager.insertDeviceInfo(deviceInfo);
                }

            }
        });
    }

    /**
     * Stores one scale reading for the current SettingManager uid and, when logged in, uploads it.
     * A weight of zero or less is dropped before anything is written. sTime_ must not be null: an
     * empty string means now, and any other text must parse with the yyyy-MM-dd HH:mm:ss pattern.
     */
    public static void saveBodyFat(Context context, LFPeopleGeneral mPeopleGeneral, SettingManager settingManager, String sTime_) {

        if (mPeopleGeneral.getLfWeightKg() <= 0) {
            return;
        }

        // Each call makes a new random info id, so saving the same reading twice creates two
        // records.
        String infoId = UUID.randomUUID().toString();
        long time = DateUtil.getCurTimeLong();
        if (sTime_.length() == 0) {
            time = DateUtil.getCurTimeLong();
        } else {
            // The parsed text becomes the epoch-millisecond time stamp of the record.
            Date date = DateUtil.str2Date(sTime_, "yyyy-MM-dd HH:mm:ss");
            time = date.getTime();
        }

        // A BMI of 10 or less is treated as missing and recomputed from weight and height, with
        // height changed from cm to m. For example, 175 cm passes 1.75 to countBMI2, and the
        // result is rounded with myround.
        if (mPeopleGeneral.getLfBMI() <=10) {
            mPeopleGeneral.setLfBMI(UtilTooth.myround(UtilTooth.countBMI2(mPeopleGeneral.getLfWeightKg(), mPeopleGeneral.getLfHeightCm()/100.0)));
        }

        // The record combines the reading, the sport mode and the current uid. It is inserted
        // locally before any upload, so it stays stored even if the request fails.
        BodyFat bodyFat = new BodyFat(mPeopleGeneral, time, settingManager.getSportMode(), infoId, settingManager.getUid());
        DBManager.insertBodyFat(bodyFat);
        // When the user is not logged in, the upload is skipped and only the local row exists.
        if (settingManager.getLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFat);
            uploadBodyFatList(bodyFatList, context);
        }

    }

    /**
     * Same steps as the four-argument saveBodyFat, except that the record's uid comes from the
     * uuid argument instead of settingManager.getUid().
     */
    public static void saveBodyFat(Context context, LFPeopleGeneral mPeopleGeneral, SettingManager settingManager, String sTime_,String uuid) {

        if (mPeopleGeneral.getLfWeightKg() <= 0) {
            return;
        }

        String infoId = UUID.randomUUID().toString();
        long time = DateUtil.getCurTimeLong();
        if (sTime_.length() == 0) {
            time = DateUtil.getCurTimeLong();
        } else {
            Date date = DateUtil.str2Date(sTime_, "yyyy-MM-dd HH:mm:ss");
            time = date.getTime();
        }

        if (mPeopleGeneral.getLfBMI() <=10) {
            mPeopleGeneral.setLfBMI(UtilTooth.myround(UtilTooth.countBMI2(mPeopleGeneral.getLfWeightKg(), mPeopleGeneral.getLfHeightCm()/100.0)));
        }

        BodyFat bodyFat = new BodyFat(mPeopleGeneral, time, settingManager.getSportMode(), infoId, uuid);
        DBManager.insertBodyFat(bodyFat);
        if (settingManager.getLoginStatus()) {
            List<BodyFat> bodyFatList = new ArrayList<>();
            bodyFatList.add(bodyFat);
            uploadBodyFatList(bodyFatList, context);
        }

    }

    /**
     * Serializes the list with the app-wide Gson and posts it as JSON. On a 200 reply, every
     * record in this same list object gets flag 1 and is updated in the database. Changes a caller
     * makes to the list before the callback runs are therefore what gets written.
     */
    public static void uploadBodyFatList(final List<BodyFat> bodyFatList, final Context context) {
        String mJsonBean = MyApplication.getGson().toJson(bodyFatList);
        LogUtil.d("****dataManager/uploadWeight-->" + mJsonBean);
        LFApi.getInstance().uploadUserWeightJson(mJsonBean, context, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only logs the exception message; nothing is retried and the rows keep their
                // previous flag.
                LogUtil.e("****response-->" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body().toString(),
                        ComMsgCode.class);
                LogUtil.e("****comMsgCode-->" + comMsgCode);

                // An unparsable reply is ignored, just like an error reply.
                if (comMsgCode == null) {
                    return;
                }
                // Any code other than 200 leaves the local rows unchanged.
                if (comMsgCode.getCode() == 200) {
                    for (BodyFat bodyFat : bodyFatList) {
                        bodyFat.setFlag(1);
                        DBManager.updateBodyFat(bodyFat);
                    }
                }
            }
        });
    }

    /**
     * Copies one server entry field by field into a new BodyFat with flag 1 and inserts it without
     * looking for an existing row. The time stamp text must be a decimal long, or Long.parseLong
     * throws NumberFormatException.
     */
    public static void saveBodyFatData(BodyFatEntity.ObjBean.ListBean listBean) {
        BodyFat bodyFat = new BodyFat();
        bodyFat.setAge(listBean.getAge());
        bodyFat.setBodyAge(listBean.getBodyAge());
        bodyFat.setBodyType(listBean.getBodyType());
        bodyFat.setBodyScore(listBean.getBodyScore());
        bodyFat.setBoneKg(listBean.getBoneKg());
        bodyFat.setBmi(listBean.getBmi());
        bodyFat.setFat(listBean.getFat());
        bodyFat.setFlag(1);
        bodyFat.setHeight(listBean.getHeight());
        bodyFat.setImpedance(listBean.getImpedance());
        bodyFat.setObsLevel(listBean.getObsLevel());
        bodyFat.setProtein(listBean.getProtein());
        bodyFat.setSex(listBean.getSex());
        bodyFat.setTimeStamp(Long.parseLong(listBean.getTimeStamp()));
        bodyFat.setUid(listBean.getUid());
        // The metabolic value is truncated toward zero, e.g. 1450.9 becomes 1450.
        bodyFat.setMetabolize((int) listBean.getMetabolize());
        bodyFat.setMuscleKg(listBean.getMuscleKg());
        bodyFat.setVisceralfat(listBean.getVisceralfat());
        bodyFat.setWatercontent(listBean.getWatercontent());
        bodyFat.setNofatWeightKg(listBean.getNofatWeightKg());
        bodyFat.setSubFat(listBean.getSubFat());
        bodyFat.setStandardWeightKg(listBean.getStandardWeightKg());
        bodyFat.setWeightKg(listBean.getWeightKg());
        bodyFat.setScaleType(listBean.getScaleType());
        bodyFat.setInfoId(listBean.getInfoId());
        DBManager.insertBodyFat(bodyFat);
    }

    /**
     * Builds the same BodyFat as saveBodyFatData but inserts it only when DBManager.hasBodyFat
     * finds no match. Syncing the same entry again therefore adds no duplicate, as far as
     * hasBodyFat's matching goes.
     */
    public static void insertNewBodyFatData(BodyFatEntity.ObjBean.ListBean listBean) {
        BodyFat bodyFat = new BodyFat();
        bodyFat.setAge(listBean.getAge());
        bodyFat.setBodyAge(listBean.getBodyAge());
        bodyFat.setBodyType(listBean.getBodyType());
        bodyFat.setBodyScore(listBean.getBodyScore());
        bodyFat.setBoneKg(listBean.getBoneKg());
        bodyFat.setBmi(listBean.getBmi());
        bodyFat.setFat(listBean.getFat());
        bodyFat.setFlag(1);
        bodyFat.setHeight(listBean.getHeight());
        bodyFat.setImpedance(listBean.getImpedance());
        bodyFat.setObsLevel(listBean.getObsLevel());
        bodyFat.setProtein(listBean.getProtein());
        bodyFat.setSex(listBean.getSex());
        bodyFat.setTimeStamp(Long.parseLong(listBean.getTimeStamp()));
        bodyFat.setUid(listBean.getUid());
        bodyFat.setMetabolize((int) listBean.getMetabolize());
        bodyFat.setMuscleKg(listBean.getMuscleKg());
        bodyFat.setVisceralfat(listBean.getVisceralfat());
        bodyFat.setWatercontent(listBean.getWatercontent());
        bodyFat.setNofatWeightKg(listBean.getNofatWeightKg());
        bodyFat.setSubFat(listBean.getSubFat());
        bodyFat.setStandardWeightKg(listBean.getStandardWeightKg());
        bodyFat.setWeightKg(listBean.getWeightKg());
        bodyFat.setScaleType(listBean.getScaleType());
        bodyFat.setInfoId(listBean.getInfoId());
        boolean hast = DBManager.hasBodyFat(bodyFat);
        if (!hast){
            DBManager.insertBodyFat(bodyFat);
        }
    }
    /**
     * Builds a plain-text report of the most recent reading for the current uid and sends it
     * through an ACTION_SEND intent. Each line joins a localized label, a value in the stored unit
     * and, for most metrics, a level text from StripedStand. With no reading, the pleaseUpScale
     * toast is shown and nothing is sent.
     */
    public static void shareData(Activity activity, SettingManager settingManager) {
        BodyFat bodyFat = DBManager.queryRecentlyBodyFatOne(settingManager.getUid());

        if (null == bodyFat) {
            Toast.makeText(activity, R.string.pleaseUpScale, Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(activity.getString(R.string.export_name) + settingManager.getUserName() + "\n");
        String date = TimeUtils.dateToString(bodyFat.getTimeStamp());
        sb.append(activity.getString(R.string.export_time) + date + "\n");
        // A unit code outside 0–3 adds no weight line at all; the muscle and bone lines below
        // behave the same way.
        if (settingManager.getWeightUnit() == 0) {
            sb.append(activity.getString(R.string.export_weight) + UtilTooth.keep1Point(bodyFat.getWeightKg()) + activity.getString(R.string.kg) + "\n");
        } else if (settingManager.getWeightUnit() == 1) {
            // For pounds, the weight passes through its string form into a float, and Math.abs
            // makes it positive before conversion.
            sb.append(activity.getString(R.string.export_weight) + UtilTooth.kgToLB_ForFatScale(Math.abs(Float.parseFloat("" + bodyFat.getWeightKg()))) + activity.getString(R.string.lb) + "\n");
        } else if (settingManager.getWeightUnit() == 2) {
            sb.append(activity.getString(R.string.export_weight) + UtilTooth.kgToJin(bodyFat.getWeightKg()) + "斤" + "\n");
        } else if (settingManager.getWeightUnit() == 3) {
            // The stone converter is appended through its toString, so no separate unit label is
            // added.
            sb.append(activity.getString(R.string.export_weight) + new UnitSwapStImpl(bodyFat.getWeightKg()) + "\n");
        }
        // Level lookups always get the stored kilogram values, whatever unit is displayed.
        sb.append(activity.getString(R.string.export_bmi) + UtilTooth.keep1Point(bodyFat.getBmi()) + "  " + StripedStand.getInstance(activity).bmiLevel(bodyFat.getBmi()) + "\n");
        sb.append(activity.getString(R.string.export_body_Fat) + UtilTooth.keep1Point(bodyFat.getFat()) + "%" + "   " + StripedStand.getInstance(activity).bftLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat()) + "\n");

        if (settingManager.getWeightUnit() == 0) {
            sb.append(activity.getString(R.string.export_muscle_mass) + UtilTooth.keep1Point(bodyFat.getMuscleKg()) + activity.getString(R.string.kg) + "  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        } else if (settingManager.getWeightUnit() == 1) {
            sb.append(activity.getString(R.string.export_muscle_mass) + UtilTooth.kgToLB_ForFatScale(Math.abs(Float.parseFloat("" + bodyFat.getMuscleKg()))) + activity.getString(R.string.lb) + "  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        } else if (settingManager.getWeightUnit() == 2) {
            sb.append(activity.getString(R.string.export_muscle_mass) + UtilTooth.kgToJin(bodyFat.getMuscleKg()) + "斤" + "  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        } else if (settingManager.getWeightUnit() == 3) {
            sb.append(activity.getString(R.string.export_muscle_mass) + new UnitSwapStImpl(bodyFat.getMuscleKg()) + "  " + StripedStand.getInstance(activity).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg()) + "\n");
        }
        sb.append(activity.getString(R.string.export_body_Water) + UtilTooth.keep1Point(bodyFat.getWatercontent()) + "%   " + StripedStand.getInstance(activity).waterLevel(bodyFat.getSex(), bodyFat.getWatercontent()) + "\n");
        sb.append(activity.getString(R.string.export_visceral_fat) + UtilTooth.keep1Point(bodyFat.getVisceralfat()) + "  " + StripedStand.getInstance(activity).visceralLevel(bodyFat.getVisceralfat()) + "\n");
        if (settingManager.getWeightUnit() == 0) {
            // The bone level uses total weight as well as bone mass, both in kilograms.
            sb.append(activity.getString(R.string.export_bone) + UtilTooth.keep1Point(bodyFat.getBoneKg()) + activity.getString(R.string.kg) + "  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        } else if (settingManager.getWeightUnit() == 1) {
            sb.append(activity.getString(R.string.export_bone) + UtilTooth.kgToLB_ForFatScale(Math.abs(Float.parseFloat("" + bodyFat.getBoneKg()))) + activity.getString(R.string.lb) + "  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        } else if (settingManager.getWeightUnit() == 2) {
            sb.append(activity.getString(R.string.export_bone) + UtilTooth.kgToJin(bodyFat.getBoneKg()) + "斤" + "  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        } else if (settingManager.getWeightUnit() == 3) {
            sb.append(activity.getString(R.string.export_bone) + new UnitSwapStImpl(bodyFat.getBoneKg()) + "  " + StripedStand.getInstance(activity).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg()) + "\n");
        }
        sb.append(activity.getString(R.string.export_bmr) + UtilTooth.keep1Point(bodyFat.getMetabolize()) + "  " + StripedStand.getInstance(activity).bmrLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize()) + "\n");

        // The intent is implicit, so the system picks the app that receives the text/plain extra.
        // If no app can handle it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.setType("text/plain");
        activity.startActivity(intent);
    }

    /**
     * Logs in again with the stored email and password, then rebuilds the local user rows from the
     * reply. When DBManager reports a user row with flag 0, the method returns first, so the
     * deleteUserInfoAll in the private overload cannot drop that row.
     */
    public static void loadUserInfo(final Context context, final SettingManager settingManager) {

        if (DBManager.hasFlag0UserInfo()) {
            return;
        }
        LFApi.getInstance().userEmailLogin(settingManager.getEmail(), settingManager.getPassword(), context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserLoginBean userLoginBean = FastJsonUtils.getJson(response.body(), UserLoginBean.class);
                if (userLoginBean != null && userLoginBean.getCode() == 200) {
                    // The rows are rebuilt before the login status is set, so the status turns
                    // true only afterwards.
                    MyUtil.loadUserInfo(settingManager, userLoginBean);
                    settingManager.setLoginStatus(true);
                }
            }
        });
    }

    /**
     * Replaces all local user rows with the parent account and its sub-users from the login reply.
     * SettingManager is reloaded from whichever of them has the currently selected uid, and the
     * main uid is always set to the parent's uid. The reply must include a parent entry, since its
     * uid is read without a null check.
     */
    private static void loadUserInfo(SettingManager settingManager, UserLoginBean userLoginBean) {
        if (userLoginBean == null) {
            return;
        }
        UserLoginBean.ObjBean objBean = userLoginBean.getObj();
        if (objBean != null) {
            // All existing user rows are dropped first, so users missing from the reply disappear
            // locally.
            DBManager.deleteUserInfoAll();
            UserLoginBean.ObjBean.FatherBean fatherBean = objBean.getFather();
            UserInfo userInfo = getMainUserInfo(fatherBean);
            settingManager.setMainUid(fatherBean.getUid());
            // settingManager.getUid() must not be null here, because equals is called on it.
            if (settingManager.getUid().equals(fatherBean.getUid())) {
                // initSettings writes back the same uid, so the selection stays on the parent.
                initSettings(settingManager, userInfo);
            }
            DBManager.insertUserInfo(userInfo);

            List<UserLoginBean.ObjBean.SonBean> sonBeans = objBean.getSon();
            List<UserInfo> primaryUserInfos = getPrimaryUserInfo(sonBeans);
            // Sub-users are scanned for the current uid only; the first match loads its profile
            // and the scan stops.
            if (primaryUserInfos != null && !primaryUserInfos.isEmpty()) {
                for (int i = 0; i < primaryUserInfos.size(); i++) {
                    if (primaryUserInfos.get(i).getUid().equals(settingManager.getUid())) {
                        initSettings(settingManager, primaryUserInfos.get(i));
                        break;
                    }
                }
            }
            // This call also runs when getPrimaryUserInfo returned null because there were no
            // sub-users, so insertUserInfoList can receive null.
            DBManager.insertUserInfoList(primaryUserInfos);
        }
    }

    /**
     * Maps the parent entry to a UserInfo with flag 1, using the same field mapping as
     * getPrimaryUserInfo uses for sub-users.
     */
    public static UserInfo getMainUserInfo(UserLoginBean.ObjBean.FatherBean fatherBean) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(fatherBean.getUid());
        userInfo.setEmail(fatherBean.getEmail());
        userInfo.setUserName(fatherBean.getUserName());
        userInfo.setSex(fatherBean.getSex());
        userInfo.setHeightCm(fatherBean.getHeightCm());
        userInfo.setTargetWeightKg(fatherBean.getTargetWeightKg());
        userInfo.setAge(fatherBean.getAge());
        userInfo.setCreateTime(fatherBean.getCreateTime());
        userInfo.setBirthdayTimeStampMs(fatherBean.getCreateTimeStampMs());
        userInfo.setUserHeadImage(fatherBean.getHeadImage());
        userInfo.setUserType(fatherBean.getUserType());
        userInfo.setFlag(1);
        return userInfo;
    }

    /**
     * Copies a user's profile into SettingManager; a null user leaves the settings unchanged. The
     * sport mode is read from UserInfo, but neither getMainUserInfo nor getPrimaryUserInfo sets
     * it, so users built by them carry UserInfo's default.
     */
    public static void initSettings(SettingManager settingManager, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        settingManager.setUid(userInfo.getUid());
        settingManager.setUserType(userInfo.getUserType());
        settingManager.setUserName(userInfo.getUserName());
        settingManager.setAge(userInfo.getAge());
        settingManager.setHeight((float) userInfo.getHeightCm());
        // The birth time stamp is stored as its text form.
        settingManager.setBirthTimeStamp(userInfo.getBirthdayTimeStampMs() + "");
        settingManager.setEmail(userInfo.getEmail());
        settingManager.setSex(userInfo.getSex());
        settingManager.setSportMode(userInfo.getSportMode());
        settingManager.setImageUrl(userInfo.getUserHeadImage());
        settingManager.setUserName(userInfo.getUserName());
        settingManager.setUserType(userInfo.getUserType());
        settingManager.setTargetWeight((float) userInfo.getTargetWeightKg());
    }

    /**
     * Converts sub-user entries into UserInfo rows with flag 1. It returns null, not an empty
     * list, when the input is null or empty, so callers must check for null before iterating.
     */
    public static List<UserInfo> getPrimaryUserInfo
            (List<UserLoginBean.ObjBean.SonBean> sonBeans) {
        List<UserInfo> UserInfoList = new ArrayList<>();
        if (sonBeans == null || sonBeans.isEmpty()) {
            return null;
        }

        for (int i = 0; i < sonBeans.size(); i++) {
            UserInfo userInfo = new UserInfo();
            UserLoginBean.ObjBean.SonBean sonBean = sonBeans.get(i);
            userInfo.setUid(sonBean.getUid());
            userInfo.setEmail(sonBean.getEmail());
            userInfo.setUserName(sonBean.getUserName());
            userInfo.setSex(sonBean.getSex());
            userInfo.setHeightCm(sonBean.getHeightCm());
            userInfo.setTargetWeightKg(sonBean.getTargetWeightKg());
            userInfo.setAge(sonBean.getAge());
            userInfo.setCreateTime(sonBean.getCreateTime());
            userInfo.setBirthdayTimeStampMs(sonBean.getCreateTimeStampMs());
            userInfo.setUserHeadImage(sonBean.getHeadImage());
            userInfo.setUserType(sonBean.getUserType());
            userInfo.setFlag(1);
            UserInfoList.add(userInfo);
        }

        return UserInfoList;
    }

    /**
     * Returns three leading newlines, the phone-model label, a newline and Build.MODEL. The
     * system-version label follows the model with no separator, then a newline and the Android
     * release string.
     */
    public static String getModelPhoneInfo(Context context) {
        return "\n\n\n"
                + context.getResources().getString(R.string.phoneModel)
                + "\n"
                + Build.MODEL
                + context.getResources().getString(R.string.systemVersion)
                + "\n" + Build.VERSION.RELEASE;
    }

    /**
     * For a "zh" locale, shows a two-button dialog with the service number and opens the dialer
     * with it on confirm. Every other language posts the EVENTBUS_MSG_WIFI_EMAIL_SERVICE string on
     * the default EventBus instead.
     */
    public static void callService(final Context context) {
        if (getLanguage(context).equals("zh")) {
            final String strPhone = context.getResources().getString(
                    R.string.call_service_phone);
            String str = context.getResources().getString(
                    R.string.call_service_phone_promt)
                    + strPhone + " ?";
            DialogCreator.show2BtnDialog(context, str,
                    context.getResources().getString(R.string.family_cancel),
                    new OnLeftListener() {
                        @Override
                        public void onLeftClick(String s) {

                        }
                    },
                    context.getResources().getString(R.string.confirm), new OnRightListener() {
                        @Override
                        public void onRightClick(String s) {

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            // ACTION_DIAL only fills in the number in the dialer, so no call
                            // permission is needed.
                            intent.setData(Uri.parse("tel:" + strPhone));
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, which is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                        }
                    }).show();
        } else {
            EventBus.getDefault().post("EVENTBUS_MSG_WIFI_EMAIL_SERVICE");
        }
    }

    /**
     * Keeps in M only the elements that N contains, according to ObjBean.equals, and returns true
     * when M changed. M is modified in place, so it must be a mutable list.
     */
    public static boolean getDiffrent2(List<WifiUnclaimDataBean.ObjBean> M, List<WifiUnclaimDataBean.ObjBean> N) {
        return M.retainAll(N);
    }

    /**
     * Returns true when both lists are the same size and every claimKey in N also occurs in M.
     * Only keys are compared, and the counts are tallied but never checked. For example, M keys
     * [1,2] and N keys [1,1] return true, while M [1,1] and N [1,2] return false.
     */
    public static boolean getDiffrent(List<WifiUnclaimDataBean.ObjBean> M, List<WifiUnclaimDataBean.ObjBean> N) {
        if (M.size() != N.size()) {
            return false;
        }
        // The map is sized for both lists, but only M's keys are ever stored in it.
        Map<Long, Integer> map = new HashMap<Long, Integer>(M.size() + N.size());
        // Elapsed nanoseconds are printed to standard output on both the mismatch path and the
        // success path.
        long start = System.nanoTime();
        for (WifiUnclaimDataBean.ObjBean d : M) {
            if (!map.containsKey(d.getClaimKey())) {
                map.put(d.getClaimKey(), 1);
            }
        }

        for (WifiUnclaimDataBean.ObjBean d : N) {
            Integer num = map.get(d.getClaimKey());
            if (num != null) {
                map.put(d.getClaimKey(), num + 1);
                continue;
            } else {
                System.out.println("getDiffrent3 total times " + (System.nanoTime() - start));
                return false;
            }
        }

        long totalTime4 = System.nanoTime() - start;

        System.out.println("getDiffrent3 total times " + totalTime4);
        return true;
    }

    /**
     * Returns the elements of list1 that equal some element of list2, in list1's order and keeping
     * list1's duplicates; e.g. ["a","b","a"] and ["a"] give ["a","a"]. It returns null instead of
     * an empty list when nothing matches. A null entry in list1 throws NullPointerException when
     * list2 is not empty.
     */
    public static List<String> getStringListSameElement(List<String> list1, List<String> list2) {
        /**
         * 给定两个列表,找出相同元素
         * 传入list1和list2
         */
        List<String> resultList = new ArrayList<String>();
        int len2 = list2.size();

        for (int i = 0; i < list1.size(); i++) {
            String temp = list1.get(i);

            for (int j = 0; j < len2; j++) {
                // break stops at the first match, so duplicates in list2 add no extra copies.
                if (temp.equals(list2.get(j))) {
                    resultList.add(temp);
                    break;
                }
            }
        }
        if (resultList.size() > 0) {
            return resultList;
        } else {
            return null;
        }
    }

    /**
     * Reads a body-fat record for the current uid through queryBodyFat_1. It returns true only
     * when the record's scale type is "CE", ignoring case; no record or an empty type gives false.
     */
    public static boolean hasOnlyWeightScale(){
        BodyFat bodyFat = DBManager.queryBodyFat_1(SettingManager.get().getUid());
        if(bodyFat == null || TextUtils.isEmpty(bodyFat.getScaleType())){
            return false;
        }else{
            if(bodyFat.getScaleType().equalsIgnoreCase("CE")){
                return true;
            }
            return false;
        }
    }

    /**
     * 根据性别和体脂 浮动
     */
    public static double getFloatingBodyFat(int sex, double bodyFat) {
        // Lowers body fat by 3 points for sex 0 and by 9 for any other value, with a floor of 5.
        // For example, sex 1 with 12 gives 3, which is raised to 5.
        double bodyFat_ = bodyFat - (sex == 0 ? 3 : 9);
        bodyFat_ = bodyFat_ < 5 ? 5 : bodyFat_;
        return bodyFat_;
    }

    /**
     * 根据性别和水分 浮动
     */
    public static double getFloatingBodyWater(int sex, double water) {
        // Raises water by 3 points for sex 0 and by 7 otherwise, with no upper bound; e.g. 55 with
        // sex 1 gives 62.
        double water_ = water + (sex == 0 ? 3 : 7);
        return water_;
    }

    /**
     * 根据性别和肌肉 浮动
     */
    public static double getFloatingMuscle(int sex, double muscle) {
        // Scales muscle by 1.03 for sex 0 and by 1.09 otherwise; e.g. 40 with sex 1 gives about
        // 43.6.
        double muscle_ = muscle + muscle * (sex == 0 ? 0.03 : 0.09);
        return muscle_;
    }
}
