/*
 * Plain data holder for one group member's identity, status, role and creation time.
 */
package com.app.conversation.bean

data class GroupMemberBean(
        val uid: String,
        val status: Int,
        val nickname: String,
        val avatar: String,
        val job: String,
        val created_time: Long
)
