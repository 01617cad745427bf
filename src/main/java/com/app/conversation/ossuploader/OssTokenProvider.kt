/*
 * Supplies OSS SDK credentials on demand by asking an OssTokenCallback for an OssToken and copying
 * its fields into an OSSFederationToken.
 */
package com.app.conversation.ossuploader

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

/**
 * 自定义STS的方式获取STS信息
 */
class OssTokenProvider(var callback: OssUploader.OssTokenCallback?) : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken? {
        val token = callback?.getToken()
        token?.let {
            return OSSFederationToken(it.keyId, it.keySecret, it.securityToken, it.expirationInGMTFormat)
        }
        // Reached when the callback is null or returns no token.
        return null
    }
}
