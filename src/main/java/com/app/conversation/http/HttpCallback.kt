/*
 * Base Retrofit callback that applies shared handling to failed calls before handing results to
 * subclasses through onError and onSuccess. With silence false, a NetException's message is also
 * shown as a toast on the main thread.
 */
package com.app.conversation.http

import android.widget.Toast
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.event.TokenInvalidEvent
import com.app.conversation.http.modules.NetException
import com.app.conversation.worker.RefreshTokenWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class HttpCallback<T>(val silence: Boolean = true) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is NetException) {
            if (!silence) {
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(BaseApplication.appContext, t.msg, Toast.LENGTH_SHORT).show()
                }
            }
            // Logout and invalid-token codes post TokenInvalidEvent, and the refresh code queues
            // the single refreshToken job, which is kept if one is already pending. Other codes
            // get no shared action.
            when (t.code) {
                ErrorCode.USER_LOGOUT, ErrorCode.USER_TOKEN_INVALID -> {
                    EventBus.getDefault().post(TokenInvalidEvent())
                }
                ErrorCode.USER_REFRESH_TOKEN -> {
                    WorkManager.getInstance(BaseApplication.appContext)
                        .enqueueUniqueWork(
                            "refreshToken",
                            ExistingWorkPolicy.KEEP,
                            OneTimeWorkRequestBuilder<RefreshTokenWorker>().build()
                        )
                }
            }
        }
        onError(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Retrofit gives a null body for non-2xx responses, so HTTP error statuses reach onSuccess
        // with null rather than onError.
        onSuccess(response.body())
    }


    abstract fun onError(t: Throwable)

    abstract fun onSuccess(data: T?)
}
