package com.app.conversation.bean

/**
 * url is the Alipay auth sign string handed to AuthTask.authV2.
 */
data class AliAuthInfo(val url: String?)
