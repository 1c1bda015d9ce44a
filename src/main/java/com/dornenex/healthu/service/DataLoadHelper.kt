/*
 * Fetches a user's full weight history from the server and rebuilds the local body-fat records
 * from it. startLoadData reads the stored uid on an IO coroutine and passes it to loadBodyFat. The
 * network callback for that request parses the reply on a new thread, writes rows through
 * DBManager and MyUtil, and then posts EventBus events so listeners can refresh and close a
 * loading dialog. The settingManager field is set by startLoadData and read again inside that
 * callback, so startLoadData must run before any reply arrives.
 */
package com.dornenex.healthu.service

import android.text.TextUtils
import com.dornenex.healthu.api.LFApi
import com.dornenex.healthu.db.manage.DBManager
import com.dornenex.healthu.entity.BodyFatEntity
import com.dornenex.healthu.entity.WifiWeightTimeBean
import com.dornenex.healthu.utils.FastJsonUtils
import com.dornenex.healthu.utils.LogUtil
import com.dornenex.healthu.utils.MyUtil
import com.dornenex.healthu.utils.SettingManager
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object DataLoadHelper {

    /**
     * Shared between startLoadData and the success callback, and null until startLoadData has run
     * once.
     */
    private var settingManager: SettingManager? = null
    /**
     * Public and never cancelled here, so each startLoadData call adds one more job to it.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun startLoadData() {
        settingManager = SettingManager.get()
        coroutineScope.launch {
            val uid: String? = settingManager?.uid
            // A null uid skips the load entirely, so no events are posted by this call.
            if (uid != null) {
                loadBodyFat(uid)
            }

        }
    }


    private fun loadBodyFat(uid: String) {
        LogUtil.d("debug_ 开始获取用户信息")
        // An empty uid also returns before any request is made.
        if (TextUtils.isEmpty(uid)) {
            return
        }
        LFApi.getInstance().weightAllHistoryData(uid, object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val userId = uid
                // Parsing and database writes run on a separate thread rather than inside the
                // callback itself.
                Thread {
                    val bodyFatEntity = FastJsonUtils.getJson(
                        response.body().toString(),
                        BodyFatEntity::class.java
                    )

                    if (bodyFatEntity != null && bodyFatEntity.getCode() == 200) {
                        if (bodyFatEntity.obj != null) {
                            if (bodyFatEntity.obj!!.getList() != null && !bodyFatEntity.obj!!
                                    .getList().isEmpty()
                            ) {
                                // Uploaded local rows for this uid are replaced only when the
                                // server returns a non-empty list; rows not yet uploaded stay. A
                                // failed parse, a code other than 200 or an empty list keeps
                                // existing local data.
                                DBManager.deleteUploadedBodyFatByUid(userId)
                                // Each server entry is saved one at a time through
                                // MyUtil.saveBodyFatData.
                                for (i in 0 until bodyFatEntity.getObj().getList().size) {
                                    MyUtil.saveBodyFatData(bodyFatEntity.getObj().getList().get(i))
                                }
                            }
                        }
                    }
                    //发送消息到主线程显示数据
                    val wifiWeightTimeBean = WifiWeightTimeBean()
                    wifiWeightTimeBean.setCode(5005)
                    // Posted on every success path, even when parsing failed or the list was
                    // empty, so listeners refresh from whatever the database now holds.
                    EventBus.getDefault().post(wifiWeightTimeBean)
                    EventBus.getDefault().post("FLAG_DISMISS_LOAD_DIALOG")
                    // The flag is reset only after a successful response; onError leaves it
                    // unchanged.
                    settingManager!!.setIsUpdateData(false)
                }.start()
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                // On failure only the dialog-dismiss event is sent, so the refresh event and the
                // flag reset are skipped.
                EventBus.getDefault().post("FLAG_DISMISS_LOAD_DIALOG")
            }
        })
    }

}
