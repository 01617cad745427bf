/*
 * Immutable holder for the four credential strings that OssTokenProvider turns into an OSS
 * federation token.
 */
package com.app.conversation.ossuploader

data class OssToken(
    val keyId: String,
    val keySecret: String,
    val securityToken: String,
    val expirationInGMTFormat: String
)
