/*
 * Data holder carrying one non-null request string.
 */
package com.app.conversation.bean

data class AliPayInfo(
    val request: String,
)
