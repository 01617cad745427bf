/*
 * Turns two callback-based payment requests into suspend functions: getPayInfo fetches the PayInfo
 * for a product, and checkPayInfo reads the payment status of an order. Each wraps an enqueued
 * call in suspendCoroutine and resumes it from the HttpCallback. On success it resumes with the
 * value, and on failure it resumes with the thrown error, so callers must catch exceptions around
 * both calls. Both requests send the user code, the device value "1" and an empty receipt_data.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.ViewModel
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.PayInfo
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.PayApi
import com.zenverio.ws.utils.GsonUtils
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PayViewModel : ViewModel() {
    suspend fun getPayInfo(product_id: Int, use_wallet: Int, pay_type: Int, mixdata: JSONObject?):
            PayInfo? = suspendCoroutine {
        val map_one = HashMap<String, Any?>().apply {
            put(ParamsKey.ucode, BaseApplication.userCode)
            put(ParamsKey.product_id, product_id)
            put(ParamsKey.use_wallet, use_wallet)
            put(ParamsKey.pay_type, pay_type)
            put(ParamsKey.mixdata, mixdata)
            put(ParamsKey.device, "1")
            put("receipt_data", "")
            put("transaction_id", "")
        }
        // product_num is placed only in this second map, so it goes into the request parameters
        // but not into the header, which is built from map_one alone.
        val map_two = hashMapOf(ParamsKey.product_num to 1)
        NetClient.getOrCreate(PayApi::class.java)
            .payInfo(HttpParams.getHeader(map_one), HttpParams.getParams(map_one, map_two))
            .enqueue(object : HttpCallback<PayInfo>(false) {
                override fun onSuccess(data: PayInfo?) {
                    it.resume(data)
                }

                override fun onError(t: Throwable) {
                    it.resumeWithException(t)
                }
            })
    }

    suspend fun checkPayInfo(product_id: Int, out_trade_no: String?, pay_type: Int, mixdata: JSONObject?):
            Int = suspendCoroutine {
        val map = HashMap<String, Any?>().apply {
            put(ParamsKey.ucode, BaseApplication.userCode)
            put(ParamsKey.product_id, product_id)
            put(ParamsKey.out_trade_no, out_trade_no)
            put(ParamsKey.pay_type, pay_type)
            put(ParamsKey.mixdata, mixdata)
            put(ParamsKey.device, "1")
            put("receipt_data", "")
        }
        NetClient.getOrCreate(PayApi::class.java)
            .checkPay(HttpParams.getHeader(map), HttpParams.getParams(map, null))
            .enqueue(object : HttpCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    try {
                        // Re-serializes the untyped data with Gson and reads pay_status. optInt
                        // gives 0 when the key is missing or not a number, and a JSON parse
                        // failure resumes the caller with that exception.
                        it.resume(JSONObject(GsonUtils.toJson(data)).optInt(ParamsKey.pay_status))
                    } catch (e: Exception) {
                        it.resumeWithException(e)
                    }
                }


                override fun onError(t: Throwable) {
                    it.resumeWithException(t)
                }
            })
    }
}
