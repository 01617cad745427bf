/*
 * Holds two integer flags, and @Keep stops shrinkers from renaming it.
 */
package com.app.conversation.bean

import androidx.annotation.Keep

@Keep
data class PhoneStatus(
    val is_exists: Int,
    val inited_pwd: Int
)
