/*
 * Pushes locally stored, unsynced records to the server and marks them synced when the server
 * replies with code 200. startLoadData runs three steps in one IO coroutine: user profiles, then
 * devices, then body-fat measurements. Each step picks the rows whose flag is 0 and builds a
 * payload from them. On success it sets their flag to 1 and writes them back through DBManager.
 * The requests are asynchronous, so the steps start in order but their replies may arrive in any
 * order. Callbacks read the email from settingManager, so startLoadData must run first.
 */
package com.dornenex.healthu.service

import android.content.Context
import android.text.TextUtils
import com.dornenex.healthu.api.LFApi
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.db.manage.DBManager
import com.dornenex.healthu.entity.BodyFat
import com.dornenex.healthu.entity.ComMsgCode
import com.dornenex.healthu.entity.DeviceInfo
import com.dornenex.healthu.entity.DeviceInfoEntity
import com.dornenex.healthu.entity.UploadBodyFatEntity
import com.dornenex.healthu.entity.UploadImage
import com.dornenex.healthu.entity.UserInfo
import com.dornenex.healthu.utils.FastJsonUtils
import com.dornenex.healthu.utils.LogUtil
import com.dornenex.healthu.utils.SettingManager
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

object DataUpHelper {

    /**
     * Null until startLoadData runs, and every `!!` read below depends on that assignment.
     */
    private var settingManager: SettingManager? = null
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The steps run one after another in a single coroutine, and the profile step blocks this IO
     * thread for up to six seconds because of its sleeps.
     */
    fun startLoadData(context: Context) {
        settingManager = SettingManager.get()
        coroutineScope.launch {
            syncUserImgInfo(context)
            syncDeviceInfo()
            syncBodyFatInfo(context)
        }
    }

    fun stopLoadData() {
        // Cancellation only takes effect at suspension points, and the steps contain none, so a
        // step that is already running finishes its loop; network callbacks that are already
        // registered still fire.
        coroutineScope.coroutineContext.cancelChildren()
    }

    private fun syncUserImgInfo(
        context: Context,
    ) {
        // A cheap existence check that avoids loading the full flag-0 list when nothing is
        // pending.
        if (!DBManager.hasFlag0UserInfo()) {
            return
        }
        val list: List<UserInfo>? = DBManager.queryFlag0UserInfoAll()
        if (list == null || list.isEmpty()) {
            return
        }
        var length = list.size
        // At most two profiles are sent per run: with five pending users, the first two go now and
        // the rest wait for a later startLoadData call.
        if (length > 2) {
            length = 2
        }
        for (i in 0 until length) {
            val userInfo = list[i]
            syncUserInfo(context, userInfo)
            try {
                // There is a 3000 ms pause after every upload, including the last one, so two
                // users hold the thread for 6 seconds.
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    private fun syncDeviceInfo() {
        // Loads all devices; the loop below filters them by flag.
        val deviceInfoList: List<DeviceInfo>? = DBManager.queryDeviceInfoAll()
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return
        }
        val deviceInfoEntityList: MutableList<DeviceInfoEntity> = ArrayList()
        // deviceInfos holds the same DeviceInfo objects that were serialized, so the success
        // callback marks exactly the rows that were sent.
        val deviceInfos: MutableList<DeviceInfo> = ArrayList()

        for (i in deviceInfoList.indices) {
            if (deviceInfoList[i].flag == 0) {
                val deviceInfo: DeviceInfo = deviceInfoList[i]
                deviceInfos.add(deviceInfo)
                val deviceInfoEntity = DeviceInfoEntity()
                deviceInfoEntity.uid = deviceInfo.uid
                // The account email comes from settings, not from the stored device row.
                deviceInfoEntity.email = settingManager!!.email
                deviceInfoEntity.name = deviceInfo.name
                deviceInfoEntity.createTime = deviceInfo.createTime
                deviceInfoEntity.scaleType = deviceInfo.scaleType
                deviceInfoEntity.address = deviceInfo.address
                deviceInfoEntityList.add(deviceInfoEntity)
            }
        }
        val json = MyApplication.getGson().toJson(deviceInfoEntityList)
        // When every device is already synced, the list serializes to "[]" and the step ends
        // without a request.
        if (TextUtils.isEmpty(json) || json == "[]") {
            return
        }
        LFApi.getInstance().bindDevice(json, object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val comMsgCode: ComMsgCode? = FastJsonUtils.getJson(
                    response.body(), ComMsgCode::class.java
                )
                // A null parse result or any other code leaves the flags at 0, so the same devices
                // are sent again on the next run.
                if (comMsgCode?.code == 200) {
                    for (i in deviceInfos.indices) {
                        deviceInfos[i].flag = 1
                        // The email is written back as well, so the local row matches what was
                        // uploaded.
                        deviceInfos[i].email = settingManager!!.email
                    }
                    DBManager.updateDeviceInfo(deviceInfos)
                }

            }
        })
    }

    private fun syncBodyFatInfo(
        context: Context,
    ) {
        if (!DBManager.hasFlag0BodyFat()) {
            return
        }
        // Reads every body-fat row, not just the unsynced ones; the loop below does the filtering.
        val bodyFtList: List<BodyFat>? = DBManager.queryBodyFatAll()

        if (bodyFtList == null || bodyFtList.isEmpty()) {
            return
        }

        val bodyFatEntityList: MutableList<UploadBodyFatEntity> = ArrayList()

        val bodyFats: MutableList<BodyFat> = ArrayList()
        for (i in bodyFtList.indices) {
            val bodyFat: BodyFat = bodyFtList[i]

            if (bodyFat.flag == 0) {
                bodyFats.add(bodyFat)
                val uploadBodyFatEntity = UploadBodyFatEntity()
                // Numeric fields are sent in their string form, so an age of 30 is sent as "30".
                uploadBodyFatEntity.age = bodyFat.age.toString() + ""
                uploadBodyFatEntity.bodyAge = bodyFat.bodyAge.toString() + ""
                uploadBodyFatEntity.bodyType = bodyFat.bodyType.toString() + ""
                uploadBodyFatEntity.bodyScore = bodyFat.bodyScore.toString() + ""
                uploadBodyFatEntity.boneKg = bodyFat.boneKg.toString() + ""
                uploadBodyFatEntity.bmi = bodyFat.bmi.toString() + ""
                uploadBodyFatEntity.fat = bodyFat.fat.toString() + ""
                uploadBodyFatEntity.height = bodyFat.height.toString() + ""
                uploadBodyFatEntity.impedance = bodyFat.impedance.toString() + ""
                uploadBodyFatEntity.obsLevel = bodyFat.obsLevel.toString() + ""

                uploadBodyFatEntity.protein = bodyFat.protein.toString() + ""
                uploadBodyFatEntity.sex = bodyFat.sex.toString() + ""
                uploadBodyFatEntity.timeStamp = bodyFat.timeStamp.toString() + ""

                uploadBodyFatEntity.uid = bodyFat.uid
                uploadBodyFatEntity.infoId = bodyFat.infoId

                // userType comes from the current settings for every row, not from the stored
                // measurement.
                uploadBodyFatEntity.userType =
                    SettingManager.getInstance(context).userType.toString() + ""

                uploadBodyFatEntity.metabolize = bodyFat.metabolize.toString() + ""
                uploadBodyFatEntity.muscleKg = bodyFat.muscleKg.toString() + ""

                uploadBodyFatEntity.visceralfat = bodyFat.visceralfat.toString() + ""
                uploadBodyFatEntity.watercontent = bodyFat.watercontent.toString() + ""
                uploadBodyFatEntity.nofatWeightKg = bodyFat.nofatWeightKg.toString() + ""

                uploadBodyFatEntity.subFat = bodyFat.subFat.toString() + ""
                uploadBodyFatEntity.standardWeightKg = bodyFat.standardWeightKg.toString() + ""

                uploadBodyFatEntity.weightKg = bodyFat.weightKg.toString() + ""
                uploadBodyFatEntity.sportMode = bodyFat.sportMode.toString() + ""
                bodyFatEntityList.add(uploadBodyFatEntity)
            }
        }
        // Reached when hasFlag0BodyFat reported pending rows but the loop collected none; no
        // request is sent then.
        if (bodyFatEntityList.isEmpty()) {
            return
        }
        val json = MyApplication.getGson().toJson(bodyFatEntityList)
        LogUtil.e("****dataManager/uploadWeight-->$json")
        LFApi.getInstance().uploadUserWeightJson(json, context, object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val comMsgCode: ComMsgCode? = FastJsonUtils.getJson(
                    response.body(), ComMsgCode::class.java
                )
                LogUtil.d("dataManager/uploadWeight response-->" + response.body())
                // Only the rows collected in bodyFats are marked, so measurements saved after the
                // list was read keep flag 0 and go out in a later run.
                if (comMsgCode?.code == 200) {
                    for (i in bodyFats.indices) {
                        bodyFats[i].flag = 1
                    }
                    DBManager.updateBodyFat(bodyFats)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                // On error the rows keep flag 0 and are sent again at the next startLoadData.
                LogUtil.e("****response-->" + response.exception.message)
            }
        })
    }

    private fun syncUserInfo(
        context: Context,
        userInfo: UserInfo
    ) {
        val params = HttpParams()
        // A file part is attached only for a path under device storage; any other value is sent
        // only in the headImage text field.
        if (userInfo.userHeadImage.startsWith("/storage/emulated/")) {
            params.put("file", File(userInfo.userHeadImage))
        }
        params.put("uid", userInfo.uid)
        params.put("email", settingManager!!.email)
        params.put("userName", userInfo.userName)
        params.put("sex", userInfo.sex.toString() + "")
        params.put("heightCm", userInfo.heightCm.toString() + "")
        params.put("targetWeightKg", userInfo.targetWeightKg.toString() + "")
        params.put("age", userInfo.age.toString() + "")
        // The birthday timestamp in milliseconds is sent under the key "timeStamp".
        params.put("timeStamp", userInfo.birthdayTimeStampMs.toString() + "")
        params.put("headImage", userInfo.userHeadImage)
        params.put("userType", userInfo.userType.toString() + "")
        params.put("sportMode", userInfo.sportMode.toString() + "")
        LogUtil.e("***params-->$params")
        LFApi.getInstance().addMoreUserInfo(params, context, object : StringCallback() {
            override fun onError(response: Response<String>) {
                super.onError(response)
                LogUtil.e("****response-->" + response.exception)
            }

            override fun onSuccess(response: Response<String>) {
                val uploadImage: UploadImage? =
                    FastJsonUtils.getJson(response.body(), UploadImage::class.java)
                LogUtil.e("****uploadImage-->$uploadImage")
                // Success requires both a parsed reply and code 200; otherwise the flag stays 0
                // and the user is retried later, subject to the two-user limit.
                if (uploadImage != null && uploadImage.code == 200) {
                    // The server's value replaces the local path; since it no longer starts with
                    // "/storage/emulated/", a later upload of this row would attach no file.
                    userInfo.userHeadImage = uploadImage.obj
                    userInfo.flag = 1
                    userInfo.email = settingManager!!.email
                    LogUtil.e("***更新用户数据表userInfo-->$userInfo")
                    DBManager.updateUserInfo(userInfo)
                }
            }
        })
    }
}
