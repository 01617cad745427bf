/*
 * Extension that picks a group's newest message, ignoring anything whose ctype is below
 * TEXT_MESSAGE.
 */
@file:JvmName("GroupWithLastMsgKt")

package com.app.conversation.bean

fun GroupWithLastMsg.msg(): MessageBean? {
    messageBeans ?: return null
    return messageBeans
            .filter { it.ctype >= MessageBean.TEXT_MESSAGE }
            .maxByOrNull {
                it.createdTime
            }
}
