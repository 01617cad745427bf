/*
 * Backs a group settings screen. Each public method posts a loading state to its own LiveData,
 * then builds a parameter map on the IO dispatcher and enqueues an ImApi request. That request's
 * callback posts a success or error state. The join and leave callbacks also change the user
 * status inside the group details last posted by getGroupDetails, so getGroupDetails should run
 * first; otherwise the chained null checks skip that change.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.GroupDetailsBean
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.api.ImApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupSettingViewModel: ViewModel() {

    /**
     * Holds the latest group details state. The join and leave callbacks change its user status in
     * place, which edits the held object but does not notify observers of this LiveData.
     */
    val groupDetails = MutableLiveData<RequestState<GroupDetailsBean>>()
    /**
     * In the join, leave and push results, the Int echoes the jtype or type that was sent, on both
     * success and error, so an observer can tell which action finished.
     */
    val joinResult = MutableLiveData<RequestState<Int>>()
    val leaveResult = MutableLiveData<RequestState<Int>>()
    val pushOnOffResult = MutableLiveData<RequestState<Int>>()

    fun getGroupDetails(gid: String) {
        groupDetails.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val requestParams = mutableMapOf<String, Any>().apply {
                put(ParamsKey.gid, gid)
            }
            val commonParams = mutableMapOf<String, Any>().apply {
                // Unlike the other requests, the user code goes into the common params here, so
                // the header built from requestParams covers only gid.
                put(ParamsKey.ucode, BaseApplication.userCode)
            }
            NetClient.getOrCreate(ImApi::class.java)
                .viewGroupDetail(HttpParams.getHeader(requestParams), HttpParams.getParams(requestParams, commonParams))
                .enqueue(object : HttpCallback<GroupDetailsBean>() {
                    override fun onSuccess(data: GroupDetailsBean?) {
                        groupDetails.postValue(RequestState.success(data))
                    }

                    override fun onError(t: Throwable) {
                        groupDetails.postValue(RequestState.error())
                    }
                })
        }
    }

    fun joinGroup(gid: String, jtype: Int, joinUids: String = "") {
        joinResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val requestParams = mutableMapOf<String, Any>().apply {
                put(ParamsKey.ucode, BaseApplication.userCode)
                put(ParamsKey.gid, gid)
                put(ParamsKey.jtype, jtype)
                // An empty joinUids default is still sent under its key.
                put(ParamsKey.join_uids, joinUids)
            }
            NetClient.getOrCreate(ImApi::class.java)
                .joinGroup(HttpParams.getHeader(requestParams), HttpParams.getParams(requestParams, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        // jtype 0 marks the user as following and any other value marks them as
                        // joined; for example, jtype 1 sets STATUS_JOIN.
                        if (jtype == 0) {
                            groupDetails.value?.data?.user?.status = ConstantValue.STATUS_FOLLOW
                        } else {
                            groupDetails.value?.data?.user?.status = ConstantValue.STATUS_JOIN
                        }
                        joinResult.postValue(RequestState.success(jtype))
                    }

                    override fun onError(t: Throwable) {
                        joinResult.postValue(RequestState.error(jtype))
                    }

                })
        }
    }

    fun leaveGroup(gid: String, jtype: Int) {
        leaveResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val requestParams = mutableMapOf<String, Any>().apply {
                put(ParamsKey.ucode, BaseApplication.userCode)
                put(ParamsKey.gid, gid)
                put(ParamsKey.jtype, jtype)
                // leave_uid is always sent as 0, whatever the jtype.
                put(ParamsKey.leave_uid, 0)
            }
            NetClient.getOrCreate(ImApi::class.java)
                .leaveGroup(HttpParams.getHeader(requestParams), HttpParams.getParams(requestParams, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        // Only jtype 0 changes the cached status, setting it to
                        // STATUS_FOLLOW_CANCEL; for other leave types the cached status stays as
                        // it was, and observers learn the outcome only through leaveResult.
                        if (jtype == 0) {
                            groupDetails.value?.data?.user?.status = ConstantValue.STATUS_FOLLOW_CANCEL
                        }
                        leaveResult.postValue(RequestState.success(jtype))
                    }

                    override fun onError(t: Throwable) {
                        leaveResult.postValue(RequestState.error(jtype))
                    }

                })
        }
    }

    /**
     * Sends a group setting type with no local state change; both outcomes post that same type
     * into pushOnOffResult.
     */
    fun setGroup(gid: String, type: Int) {
        pushOnOffResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val requestParams = mutableMapOf<String, Any>().apply {
                put(ParamsKey.ucode, BaseApplication.userCode)
                put(ParamsKey.gid, gid)
                put(ParamsKey.type, type)
            }
            NetClient.getOrCreate(ImApi::class.java)
                .setGroup(HttpParams.getHeader(requestParams), HttpParams.getParams(requestParams, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        pushOnOffResult.postValue(RequestState.success(type))
                    }

                    override fun onError(t: Throwable) {
                        pushOnOffResult.postValue(RequestState.error(type))
                    }

                })
        }
    }
}
