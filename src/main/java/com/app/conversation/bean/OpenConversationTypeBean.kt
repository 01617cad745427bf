package com.app.conversation.bean

import androidx.annotation.DrawableRes

/**
 * One open-conversation type; value (1..n) is sent as dtype.
 */
data class OpenConversationTypeBean(
    val value: Int,
    @DrawableRes val icon: Int,
    val name: String,
    val desc: String
)
