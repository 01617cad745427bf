/*
 * Wallet record where uid is required and every other String field is nullable.
 */
package com.app.conversation.bean

data class WalletBean(
    val uid: String,
    val openid: String?,
    val amount: String?,
    val wechat: String?,
    val wx_time: String?,
    val ap_time: String?,
    val ali_uid: String?
)
