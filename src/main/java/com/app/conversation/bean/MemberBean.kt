package com.app.conversation.bean

/**
 * 成员状态
 */
data class MemberBean(
        val status: Int,
        val message_set: Int,
        val top_time: Long
)
