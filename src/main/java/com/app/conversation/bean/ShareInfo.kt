/*
 * Holds three required, non-null strings: type, id and sim.
 */
package com.app.conversation.bean

import androidx.annotation.Keep

@Keep
data class ShareInfo(
    val type: String,
    val id: String,
    val sim: String
)
