/*
 * Default reconnect limits and timeouts; WebSocketSetting starts its fields from all of them
 * except MAX_RECONNECT_TIMES.
 */
package com.zenverio.ws.common

internal const val MAX_RECONNECT_TIMES = 15
internal const val MAX_RECONNECT_TIMES_IN_ONE_MINUTE = 15


internal const val CONNECT_TIMEOUT = 5L

internal const val READ_TIMEOUT = 5L

internal const val WRITE_TIMEOUT = 5L

internal const val CONNECTION_LOST_TIMEOUT = 30L
