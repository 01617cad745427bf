/*
 * Turns request failures into app-wide reactions. dealException logs every throwable and, for a
 * NetException, either posts a TokenInvalidEvent or queues a token refresh job, depending on its
 * code. exceptionHandler wraps that logic as a coroutine exception handler, so coroutines started
 * with it share the same handling before running a caller-supplied callback.
 */
package com.app.conversation.http

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.event.TokenInvalidEvent
import com.app.conversation.http.modules.NetException
import com.app.conversation.worker.RefreshTokenWorker
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.greenrobot.eventbus.EventBus

object ExceptionHandler {

    fun dealException(t: Throwable) {
        t.printStackTrace()
        if (t is NetException) {
            when (t.code) {
                ErrorCode.USER_LOGOUT -> {
                    EventBus.getDefault().post(TokenInvalidEvent())
                }
                ErrorCode.USER_REFRESH_TOKEN -> {
                    // Unique work named refreshToken with KEEP means that further refresh requests
                    // are dropped while a refresh is still queued or running, so a burst of
                    // failing calls starts one refresh.
                    WorkManager.getInstance(BaseApplication.appContext)
                        .enqueueUniqueWork(
                            "refreshToken",
                            ExistingWorkPolicy.KEEP,
                            OneTimeWorkRequestBuilder<RefreshTokenWorker>().build()
                        )
                }
                ErrorCode.NEED_LOGIN, ErrorCode.USER_TOKEN_INVALID -> {
                    EventBus.getDefault().post(TokenInvalidEvent())
                }
            }
        }
    }

    fun exceptionHandler(error: () -> Unit): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                //接口异常捕获这里，处理token异常等公共错误
                dealException(exception)
                error()
            }
        }
    }

}
