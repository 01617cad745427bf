/*
 * Receives JPush broadcasts: the registration ID becomes the user's push token on non-EMUI
 * devices, custom messages are only printed, and an opened notification's extras string is passed
 * to PushHandle, which starts a screen.
 */
package com.app.conversation.base.push

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.app.conversation.utils.DeviceUtil
import com.app.conversation.utils.UserUtil

/**
 * 接收自定义消息和通知栏消息的广播
 */
class JgPushReceiver : JPushMessageReceiver() {

    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        println("jiguang registrationId:$registrationId")
        // On EMUI the Huawei token from HwPushService is kept instead.
        if (!DeviceUtil.isEMUI() && registrationId != null) {
            UserUtil.setPushToken(registrationId)
        }
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        println("jiguang onmsg:$customMessage")
    }


    //点击通知栏消息时触发
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        // Without a context no activity can be started, so the tap is ignored.
        context ?: return
        println("jiguang onNotifyMessageOpened:${notificationMessage?.notificationExtras}")
        PushHandle.handle(context, notificationMessage?.notificationExtras)
    }
}
