/*
 * Immutable record of one money entry with counterpart user and amount.
 */
package com.app.conversation.bean

data class CashRecord(
    val id: String,
    val avatar: String, val uid: String,
    val nickname: String, val msg: String,
    val time: Long, val ftype: Int,
    val ftarget: Int, val amount: Float,
)
