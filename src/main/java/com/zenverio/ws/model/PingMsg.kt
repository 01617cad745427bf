package com.zenverio.ws.model

/**
 * Ping指令
 */
data class PingMsg(val type: String = InnerMsgType.Ping)
