/*
 * Declares the operations for opening chat detail and login screens and for online checks keyed by
 * openId, which callers reach through ICommunicationProxy.
 */
package com.rallabex.hospital.communication

import android.app.Activity
import android.content.Context
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

interface ICommunication {

    fun jump2DetailActivity(targetId: String)

    fun jump2DetailActivity(
        context: Context,
        conversationType: Conversation.ConversationType,
        user: UserInfo,
        targetId: String
    )

    fun jump2LoginActivity(activity: Activity)

    /**
     * 通信时检测信息
     */
    fun checkOnline(openId: String)
    /**
     * Takes the same openId as checkOnline, so the two calls pair up.
     */
    fun checkOnlineRemove(openId: String)

    fun getLoginActivityClass(): Class<*>

}
