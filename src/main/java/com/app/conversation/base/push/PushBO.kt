/*
 * Shape of a notification's extras JSON, parsed by PushHandle.
 */
package com.app.conversation.base.push

data class PushBO(
    val action: String, val pmix: String?,
)
