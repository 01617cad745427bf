/*
 * Starts push on app launch: EMUI devices enable Huawei messaging, others start JPush, and the
 * chosen provider later hands its token to HwPushService or JgPushReceiver.
 */
package com.app.conversation.base.push

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.app.conversation.utils.DeviceUtil
import com.huawei.hms.push.HmsMessaging

object PushClient {


    @JvmStatic
    fun init(context: Context) {
        if (DeviceUtil.isEMUI()) {
            HmsMessaging.getInstance(context).isAutoInitEnabled = true
            // The completion result is only printed; the caller gets no outcome.
            HmsMessaging.getInstance(context).turnOnPush()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) println("pushclient turnOnPush Complete")
                    else println("pushclient turnOnPush failed: ret=" + task.exception.message)
                }
        } else {
            JPushInterface.setDebugMode(true)
            JPushInterface.init(context)

        }

    }
}
