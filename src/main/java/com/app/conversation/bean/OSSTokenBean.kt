package com.app.conversation.bean

/**
 * Aliyun STS credentials from base/upload/oss_token. expiration is in epoch seconds.
 */
data class OSSTokenBean(
    val bucket: String,
    val endpoint: String,
    val access_key: String,
    val access_secret: String,
    val token: String,
    val expiration: Long
)
