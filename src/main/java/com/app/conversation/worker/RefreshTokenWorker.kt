/*
 * Refreshes the user's token in the background and hands the outcome to WorkManager as a future.
 * startWork returns at once: a coroutine builds and enqueues the request, and the callback later
 * completes the future. The returned login result is saved before success is reported.
 */
package com.app.conversation.worker

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.app.conversation.base.AppConfig
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.UserLoginResult
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ConfigApi
import com.app.conversation.utils.UserUtil
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RefreshTokenWorker(
    context: Context,
    workerParameters: WorkerParameters
) : ListenableWorker(context, workerParameters) {

    /**
     * The work stays running until the callback calls set or setException, so every callback path
     * has to complete the completer.
     */
    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            val callback: HttpCallback<UserLoginResult> =
                object : HttpCallback<UserLoginResult>() {
                    override fun onSuccess(result: UserLoginResult?) {
                        // A null result still counts as success and leaves the stored login result
                        // unchanged.
                        if (result != null) {
                            UserUtil.saveUserLoginResult(result)
                        }
                        completer.set(Result.success())
                    }

                    override fun onError(throwable: Throwable) {
                        // The future fails with the error instead of returning a Result, so this
                        // path never asks for a retry.
                        completer.setException(throwable)
                    }
                }
            // GlobalScope ties this coroutine to no lifecycle, so stopping the work does not
            // cancel the request.
            GlobalScope.launch(Dispatchers.IO) {
                // LinkedHashMap keeps insertion order, so the fields reach HttpParams in the order
                // added.
                val paramsJsonObjectMap: MutableMap<String, Any> = LinkedHashMap()
                paramsJsonObjectMap[ParamsKey.ucode] = BaseApplication.getUserCode()
                paramsJsonObjectMap[ParamsKey.push_token] = UserUtil.getPushToken()
                paramsJsonObjectMap[ParamsKey.brand] = AppConfig.BRAND
                paramsJsonObjectMap[ParamsKey.device_info] = AppConfig.DEVICE_INFO
                paramsJsonObjectMap[ParamsKey.lon] = UserUtil.getLon()
                paramsJsonObjectMap[ParamsKey.lat] = UserUtil.getLat()
                NetClient.getOrCreate(ConfigApi::class.java)
                    .refreshUserToken(
                        HttpParams.getHeader(paramsJsonObjectMap, true),
                        HttpParams.getParams(paramsJsonObjectMap, null)
                    ).enqueue(callback)
            }
            // The callback doubles as the future's debug tag
            callback
        }
    }
}
