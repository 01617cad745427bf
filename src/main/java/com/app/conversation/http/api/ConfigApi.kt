/*
 * Retrofit service for app configuration, share-code decoding, phone checks, upload tokens,
 * location upload and automatic re-login; every method sends a header map and a query map built by
 * the caller, and none sends a body. The Call methods return a single-use call that the caller
 * must execute or enqueue. The suspend methods return the raw Response, so an HTTP error arrives
 * as an unsuccessful Response rather than as an exception.
 */
package com.app.conversation.http.api

import com.app.conversation.bean.AliAuthInfo
import com.app.conversation.bean.OSSTokenBean
import com.app.conversation.bean.PhoneStatus
import com.app.conversation.bean.ShareCode
import com.app.conversation.bean.SoftConfigBean
import com.app.conversation.bean.UserLoginResult
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * This turns Map<String, Any> into Map<String, Object> in bytecode; without it the parameters
 * carry wildcard types, which Retrofit rejects.
 */
@JvmSuppressWildcards
interface ConfigApi {

    /**
     * A leading slash resolves against the host root and drops any path in the base URL, while
     * paths without one, like user/register/check, are appended to the base URL's path.
     */
    @GET("/base/soft/config")
    fun getSoftConfig(
        @HeaderMap header: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<SoftConfigBean>


    @GET("/base/code/decode")
    suspend fun decodeShareCode(
        @HeaderMap header: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<ShareCode>


    @GET("user/register/check")
    suspend fun checkPhone(
        @HeaderMap header: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<PhoneStatus>


    /**
     * 获取是否绑定过支付宝
     */
    @GET("user/profile/ali")
    fun bindAlipay(
        @HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>
    ): Call<AliAuthInfo>




    @GET("base/upload/oss_token")
    fun getOssToken(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<OSSTokenBean>

    /**
     * 位置上传
     */
    @GET("user/profile/latlon")
    fun uploadLocation(
        @HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>
    ): Call<Any>

    @GET("user/login/auto")
    fun refreshUserToken(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<UserLoginResult>

}
