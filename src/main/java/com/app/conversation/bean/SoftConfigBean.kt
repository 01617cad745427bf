/*
 * Holds a timestamp, domain and socket URL, plus optional protocol and privacy strings.
 */
package com.app.conversation.bean

import androidx.annotation.Keep

@Keep
data class SoftConfigBean(
    val timestamp: Long,
    val vdomain: String,
    val socket_url: String,
    val protocol: String?,
    val privacy: String?
)
