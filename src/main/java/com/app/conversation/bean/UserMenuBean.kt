/*
 * Describes one menu row: icon resource, title, subtitle, optional arrow flag.
 */
package com.app.conversation.bean

data class UserMenuBean(
    val iconRes: Int,
    val title: String,
    val subTitle: String,
    val showArrow: Boolean = false
)
