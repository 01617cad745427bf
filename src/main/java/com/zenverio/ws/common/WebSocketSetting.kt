/*
 * Mutable WebSocket client settings, pre-filled from package defaults; connectUrl stays null until
 * assigned.
 */
package com.zenverio.ws.common

/**
 * WebSocket配置类
 */
class WebSocketSetting {
    /**
     * Defaults to the per-minute limit, not MAX_RECONNECT_TIMES.
     */
    var maxReconnectTimes: Int = MAX_RECONNECT_TIMES_IN_ONE_MINUTE
    var writeTimeout: Long = WRITE_TIMEOUT
    var readTimeout: Long = READ_TIMEOUT
    var connectTimeout: Long = CONNECT_TIMEOUT
    var connectionLostTimeout: Long = CONNECTION_LOST_TIMEOUT
    var connectUrl: String? = null

}
