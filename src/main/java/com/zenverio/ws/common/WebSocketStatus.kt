/*
 * Integer connection-state codes: -1 for disconnected, then 0 to 2.
 */
package com.zenverio.ws.common

internal object WebSocketStatus {
    val DISCONNECTED: Int = -1
    val CONNECTING: Int = 0
    val CONNECTED: Int = 1
    val RECONNECT: Int = 2
}
