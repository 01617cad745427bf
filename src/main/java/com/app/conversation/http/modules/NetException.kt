package com.app.conversation.http.modules

/**
 * A server-side failure: code is the server's error code (see ErrorCode), msg its text for a toast.
 */
class NetException(val code: Int, val msg: String?) : Exception(msg)
