/*
 * Immutable record keyed by uid and gid; only gname and info may be null.
 */
package com.app.conversation.bean

data class FootPrintBean(
    val uid: String,
    val gid: String,
    val gname: String?,
    val gtype: Int,
    val created_time: Long,
    val avatar: String,
    val info: String?
)
