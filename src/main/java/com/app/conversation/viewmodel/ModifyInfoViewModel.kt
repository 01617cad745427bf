/*
 * Submits a change of the user's phone number and looks up the status of a phone number on the
 * server. modifyPhone reports through phoneResult in order: loading, then success or error.
 * checkPhone instead suspends and returns the response body straight to its caller. Both build one
 * parameter map and pass it to HttpParams for both the header and the request parameters.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.PhoneStatus
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.api.ConfigApi
import com.app.conversation.http.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ModifyInfoViewModel : ViewModel() {
    val phoneResult = MutableLiveData<RequestState<Boolean>>()

    fun modifyPhone(tel: String, password: String, code: String, areaCode: Int = 86) {
        // Posted before the coroutine starts, so observers see loading at once; postValue may be
        // called from any thread, including the callbacks below.
        phoneResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val map = HashMap<String, Any>()
            map[ParamsKey.ucode] = BaseApplication.userCode
            map[ParamsKey.tel] = tel
            map[ParamsKey.area_code] = areaCode
            map[ParamsKey.code] = code
            map[ParamsKey.pwd] = password
            // enqueue returns at once, so the IO coroutine only builds the map, and the callbacks
            // post the outcome later.
            NetClient.getOrCreate(UserApi::class.java)
                .modifyPhone(HttpParams.getHeader(map), HttpParams.getParams(map, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        phoneResult.postValue(RequestState.success(true))
                    }

                    override fun onError(t: Throwable) {
                        phoneResult.postValue(RequestState.error())
                    }
                })
        }
    }

    /**
     * No failure is caught here, so any exception from the request reaches the caller of this
     * suspend function.
     */
    suspend fun checkPhone(tel: String, areaCode: Int = 86): PhoneStatus? {
        val map = mutableMapOf<String, Any?>()
        map[ParamsKey.tel] = tel
        map[ParamsKey.area_code] = areaCode
        return NetClient.getOrCreate(ConfigApi::class.java)
            .checkPhone(HttpParams.getHeader(map), HttpParams.getParams(map, null)).body()
    }
}
