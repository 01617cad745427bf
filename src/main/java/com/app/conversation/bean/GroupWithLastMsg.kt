package com.app.conversation.bean

/**
 * 最新一条
 */
data class GroupWithLastMsg(
        val groupBean: GroupBean,
        val messageBeans: List<MessageBean>?
)
