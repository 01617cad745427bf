package com.zenverio.ws.model

/**
 * 登录信息
 */
data class LoginMsg(val type: String = InnerMsgType.Login, val ucode: String = "")
