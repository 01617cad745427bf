/*
 * Pairs a decoded ShareInfo with an optional goto string, which defaults to null.
 */
package com.app.conversation.bean

import androidx.annotation.Keep

@Keep
data class ShareCode(
    val decode: ShareInfo,
    val goto: String? = null
)
