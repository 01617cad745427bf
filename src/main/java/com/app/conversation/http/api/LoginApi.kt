/*
 * Retrofit service for verification codes, login, registration and password setting;
 * loginByPassWord and loginBySms share one endpoint but encode their input differently.
 */
package com.app.conversation.http.api

import com.app.conversation.bean.UserLoginResult
import com.app.conversation.bean.UserTokenBean
import com.app.conversation.http.Wrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface LoginApi {

    @POST("base/verify/code")
    fun getVerifyCode(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>

    /**
     * The map is serialized into the request body by the Retrofit instance's converter, and no
     * header map is sent. Since this returns the parsed type directly, a non-2xx status throws
     * HttpException.
     */
    @POST("jkzjapi/app/login")
    suspend fun loginByPassWord(@Body map: Map<String, Any>): Wrapper<UserLoginResult>

    /**
     * This hits the same path as loginByPassWord, but the parameters go in the query string with
     * an empty body, and the result is parsed as UserTokenBean.
     */
    @POST("jkzjapi/app/login")
    fun loginBySms(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<UserTokenBean>


    @POST("user/register/done")
    fun register(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<UserLoginResult>

    @POST("user/profile/pwd")
    fun setPassword(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>

    @POST("base/verify/check")
    fun checkVerifyCode(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>
}
