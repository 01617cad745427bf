/*
 * Retrofit service for the purchase check, order payment info, the capital record and withdrawal.
 * checkPay and payInfo are separate calls that the caller sequences, while getCashRecord suspends
 * and returns the Response for a status check.
 */
package com.app.conversation.http.api

import com.app.conversation.bean.PayInfo
import com.app.conversation.datasource.CashRecordDataSource
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * This avoids wildcard Map parameter types, which Retrofit rejects.
 */
@JvmSuppressWildcards
interface PayApi {
    /**
     * 购买时检查
     */
    @POST("order/product/check")
    fun checkPay(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>

    /**
     * 购买
     */
    @POST("order/product/buy")
    fun payInfo(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<PayInfo>



    /**
     * 资金记录
     */
    @GET("user/capital/record")
    suspend fun getCashRecord(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<CashRecordDataSource.RecordEntity>


    /**
     * 提现
     */
    @POST("user/profile/withdrawals")
    fun cashWithdraw(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>


}
