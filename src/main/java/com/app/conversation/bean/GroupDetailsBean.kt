/*
 * Holds group details, user lists with their counts, and an optional qr string; every list may be
 * null.
 */
package com.app.conversation.bean

data class GroupDetailsBean(
    val group_info: GroupBean?,
    val user: UserInfoBean?,
    val follow: List<UserInfoBean>?,
    val follow_count: Int,
    val pug: List<UserInfoBean>?,
    val pug_count: Int,
    val join: MutableList<UserInfoBean>?,
    val join_count: Int,
    val qr: String?
)
