/*
 * Builds the preview line for a conversation from its last message, and classifies group
 * membership status. Text messages show their content, and images and videos show a localized
 * placeholder, each prefixed with the sender's nickname and ":".
 */
package com.app.conversation.utils

import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.MessageBean
import com.app.conversation.constant.ConstantValue

object ChatUtils {
    fun getLastMsgText(msg: MessageBean?): String {
        //消息类型 10000=文本，10001=图片，10002=视频
        if (msg != null) {
            // Unknown types fall back to the message text. The trailing ?: "" turns a missing text
            // into an empty string, and a null message also gives "".
            return when (msg.ctype) {
                MessageBean.TEXT_MESSAGE -> {
                    // The nickname prefix is only dropped for text messages; for example
                    // "nick:hello" becomes "hello" when nickName is null.
                    if (msg.nickName != null) msg.nickName + ":" + msg.data?.text.orEmpty()
                    else msg.data?.text
                }
                MessageBean.IMAGE_MESSAGE -> {
                    msg.nickName + ":" + BaseApplication.appContext.getString(
                        R.string.text_image_message
                    )
                }
                MessageBean.VIDEO_MESSAGE -> {
                    msg.nickName + ":" + BaseApplication.appContext.getString(
                        R.string.text_video_message
                    )
                }
                else -> msg.data?.text
            } ?: ""
        }
        return ""
    }

    /**
     * True only for the follow or join status; every other value counts as non-local.
     */
    fun isLocalGroup(status: Int): Boolean {
        return status == ConstantValue.STATUS_FOLLOW || status == ConstantValue.STATUS_JOIN
    }
}
