/*
 * Server response envelope in which success is true only when code is 2000, and false for a null
 * code.
 */
package com.app.conversation.http

class Wrapper<T> {
    var code: Int? = null
        private set
    var data: T? = null
        private set
    private var msg: Any? = null
    val errMsg: String
        get() = msg?.toString() ?: "data parse is null"

    val success: Boolean
        get() = code?.equals(2000) ?: false
}
