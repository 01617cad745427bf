/*
 * Callbacks for connection lifecycle events; only onClosed has a default empty body, so
 * implementers may skip it.
 */
package com.zenverio.ws.monitor

import okhttp3.Response

/**
 * WebSocket状态监听
 */
interface WebSocketStatusListener {
    fun onReconnectSuccess()
    fun onReconnect()
    fun onClosed(code: Int, reason: String) {

    }

    fun onOpen(response: Response)
    fun onReconnectException(cause: String)
}
