/*
 * Adds an Authorization header from UserUtil.getAccessHeader() to every outgoing OkHttp request,
 * sending an empty value when that returns null.
 */
package com.app.conversation.http.interceptor

import com.app.conversation.utils.UserUtil
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val builder = originRequest.newBuilder()
        builder.addHeader("Authorization", UserUtil.getAccessHeader() ?: "")
        return chain.proceed(builder.build())
    }
}
