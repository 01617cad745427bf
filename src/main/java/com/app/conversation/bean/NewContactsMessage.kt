/*
 * Carries a count together with one avatar string for new contacts.
 */
package com.app.conversation.bean

data class NewContactsMessage(
    val count: Int,
    val avatar: String
)
