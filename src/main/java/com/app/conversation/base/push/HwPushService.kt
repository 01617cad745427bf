/*
 * Handles Huawei push callbacks: received messages are only printed as JSON, and each new non-null
 * token is saved as the user's push token.
 */
package com.app.conversation.base.push

import com.app.conversation.utils.DeviceUtil
import com.app.conversation.utils.UserUtil
import com.app.conversation.utils.toJson
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HwPushService : HmsMessageService() {

    private val tag = "HwPushService"

    override fun onMessageReceived(msg: RemoteMessage?) {
        super.onMessageReceived(msg)
        println("huawei msg:${msg?.toJson()}")

    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        println("huawei token:$token")
        // Saves only on EMUI, the inverse of JgPushReceiver's check, so one provider supplies the
        // token.
        if (DeviceUtil.isEMUI() && token != null) UserUtil.setPushToken(token)
    }
}
