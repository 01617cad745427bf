/*
 * Type strings that LoginMsg and PingMsg put in their type field by default.
 */
package com.zenverio.ws.model

/**
 * 内部消息类型相关
 */
object InnerMsgType {
    val Login = "login"
    val Ping = "ping"
}
