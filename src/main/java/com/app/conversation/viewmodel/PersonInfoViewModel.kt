/*
 * Sends an edited user profile to the server and reports progress through LiveData. updateUserInfo
 * posts a loading state to result at once, then builds the request parameters on an IO coroutine
 * and enqueues the call. The callback later posts success or error to the same result, so
 * observers see loading followed by one final state.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PersonInfoViewModel : ViewModel() {
    val userInfo = MutableLiveData<UserInfoBean>()
    /**
     * On success the payload is always 0, so observers should check the state rather than the
     * value.
     */
    val result = MutableLiveData<RequestState<Int>>()

    fun updateUserInfo(user: UserInfoBean) {
        result.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // Null profile fields are sent as empty strings and a null msex falls back to
            // ConstantValue.FEMALE, so every key is always present in the request.
            val params = mutableMapOf<String, Any>(
                ParamsKey.ucode to BaseApplication.userCode,
                ParamsKey.msex to (user.msex ?: ConstantValue.FEMALE),
                ParamsKey.nickname to (user.nickname ?: ""),
                ParamsKey.job to (user.job ?: ""),
                ParamsKey.about to (user.about ?: ""),
                ParamsKey.avatar to (user.avatar ?: ""),
                ParamsKey.birthday to (user.birthday ?: ""),
            )
            // enqueue returns immediately and the callback runs later, possibly off the main
            // thread, which is why postValue is used instead of setting the value directly.
            NetClient.getOrCreate(UserApi::class.java)
                .updateUserProfile(HttpParams.getHeader(params), HttpParams.getParams(params, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        result.postValue(RequestState.success(0))
                    }

                    override fun onError(t: Throwable) {
                        result.postValue(RequestState.error())
                    }
                })

        }
    }
}
