/*
 * Fetches the soft configuration and caches it as JSON in preferences. doWork sends the user code
 * when one is known and waits on the IO dispatcher for the response. A thrown exception becomes a
 * retry, and every other path reports success.
 */
package com.app.conversation.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ConfigApi
import com.zenverio.ws.utils.GsonUtils
import com.app.conversation.utils.PreferenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SoftConfigWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        val paramsJsonObjectMap: MutableMap<String, Any> = LinkedHashMap()
        // The JSON map stays empty; the plain map carries only ucode, and only when it is
        // non-empty.
        val paramsNormalObjectMap: MutableMap<String, Any> = LinkedHashMap()
        if (!TextUtils.isEmpty(BaseApplication.getUserCode())) {
            paramsNormalObjectMap[ParamsKey.ucode] = BaseApplication.getUserCode()
        }
        try {
            // execute blocks, so it runs on the IO dispatcher.
            val body = withContext(Dispatchers.IO) {
                NetClient.getOrCreate(ConfigApi::class.java).getSoftConfig(
                    HttpParams.getHeader(paramsJsonObjectMap),
                    HttpParams.getParams(paramsJsonObjectMap, paramsNormalObjectMap)
                ).execute().body()
            }
            // A null body is not an error: nothing is stored, so the previously cached config
            // stays.
            if (body != null) {
                PreferenceUtils.put(BaseApplication.getAppContext(), ParamsKey.soft_config, GsonUtils.toJson(body))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Retry lets WorkManager schedule another attempt under its backoff policy.
            return Result.retry()
        }
        return Result.success()
    }
}
