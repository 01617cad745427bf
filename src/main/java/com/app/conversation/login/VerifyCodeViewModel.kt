/*
 * ViewModel for a phone verification flow: it requests a code, runs a one-second countdown and
 * checks a code the user entered. Each request sets loading on its own lazily created LiveData,
 * then posts success or error from the network callback. Call the request methods on the main
 * thread, since they set LiveData values directly.
 */
package com.app.conversation.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.api.LoginApi
import com.app.conversation.http.modules.NetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerifyCodeViewModel : ViewModel() {
    val result by lazy { MutableLiveData<RequestState<Int>>() }

    fun getVerifyCode(type: Int, tel: String, areaCode: Int = 86) {
        val params = mutableMapOf<String, Any>()
        params[ParamsKey.ctype] = type
        params[ParamsKey.tel] = tel
        params[ParamsKey.area_code] = areaCode
        // Direct assignment needs the main thread; the callbacks use postValue because they may
        // run on another thread.
        result.value = RequestState.loading()
        viewModelScope.launch(Dispatchers.IO) {
            NetClient.getOrCreate(LoginApi::class.java)
                .getVerifyCode(HttpParams.getHeader(params), HttpParams.getParams(params, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        // Success carries the requested type, so the observer can tell which kind
                        // of code was sent.
                        result.postValue(RequestState.success(type))
                    }

                    override fun onError(t: Throwable) {
                        // A NetException forwards its own code; any other failure is reported as
                        // 0.
                        if (t is NetException) {
                            result.postValue(RequestState.error(t.code))
                        } else {
                            result.postValue(RequestState.error(0))
                        }
                    }
                })
        }
    }

    val countDownTime by lazy { MutableLiveData<Int>() }

    // Posts count - 1 down to 0, one value per second.
    fun startCountDownTime(count: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            // With count 60 the values 59 to 0 are posted, the first one at once. A count of zero
            // or less posts nothing.
            repeat(count) {
                countDownTime.postValue(count - it - 1)
                delay(1000)
            }
        }
    }

    val checkCode by lazy { MutableLiveData<RequestState<String>>() }
    fun checkCode(type: Int, tel: String, code: String, areaCode: Int = 86) {
        val params = mutableMapOf<String, Any>()
        params[ParamsKey.ctype] = type
        params[ParamsKey.tel] = tel
        params[ParamsKey.area_code] = areaCode
        params[ParamsKey.code] = code
        checkCode.value = RequestState.loading()
        viewModelScope.launch(Dispatchers.IO) {
            NetClient.getOrCreate(LoginApi::class.java)
                .checkVerifyCode(HttpParams.getHeader(params), HttpParams.getParams(params, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        // Success echoes the submitted code rather than response data, which is
                        // ignored.
                        checkCode.postValue(RequestState.success(code))
                    }

                    override fun onError(t: Throwable) {
                        // Unlike getVerifyCode, this error carries no code, so every failure looks
                        // the same to the observer.
                        checkCode.postValue(RequestState.error())
                    }
                })
        }
    }
}
