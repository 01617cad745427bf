/*
 * Sends a friend request for a given puid and hands the server's reply to observers.
 * addFriendDistance builds one parameter map, derives both the request headers and the body from
 * it, and enqueues the call on the contacts API. The success callback posts the result to
 * addFriendBean with postValue, which accepts updates from any thread.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.ApplyFriendBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ContactsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddFriendViewModel : ViewModel() {

    val addFriendBean = MutableLiveData<ApplyFriendBean>()

    //是否去添加好友
    val toAddFriend = MutableLiveData<Boolean>()

    fun addFriendDistance(puid: String) {

        viewModelScope.launch(Dispatchers.IO) {

            // The same two entries, the current user code and the target puid, feed both
            // HttpParams.getHeader and HttpParams.getParams.
            val params = mutableMapOf<String, String>(
                ParamsKey.ucode to BaseApplication.userCode,
                ParamsKey.puid to puid
            )

            NetClient.getOrCreate(ContactsApi::class.java)
                .addFriendDistance(
                    HttpParams.getHeader(params), HttpParams.getParams(
                        params,
                        null
                    )
                )
                .enqueue(object : HttpCallback<ApplyFriendBean>(){
                    override fun onSuccess(data: ApplyFriendBean?) {
                        this@AddFriendViewModel.addFriendBean.postValue(data!!)
                    }

                    override fun onError(t: Throwable) {

                    }

                })
        }
    }

}
