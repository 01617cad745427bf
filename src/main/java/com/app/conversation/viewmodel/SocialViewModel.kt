/*
 * Sends account and social requests for the signed-in user and publishes their outcomes as
 * LiveData. Each method builds a parameter map keyed by ParamsKey, starting with the user code
 * from BaseApplication. It launches on Dispatchers.IO inside viewModelScope and enqueues a UserApi
 * call from NetClient, passing that same map to HttpParams for both headers and parameters.
 * Logout, account removal and report post a loading state first, then success(true) or
 * error(false). Profile results go to userDetail, and settings changes only update the cached user
 * info. Values are set with postValue, so the callbacks can publish from a background thread.
 */
package com.app.conversation.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.AppConfig
import com.app.conversation.base.BaseApplication
import com.app.conversation.base.VZUdid
import com.app.conversation.bean.UserDetail
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.api.UserApi
import com.app.conversation.utils.UserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocialViewModel : ViewModel() {
    val tag = "SocialViewModel"

    companion object {
        const val REPORT_USER = 0 // 用户
        const val REPORT_GROUP = 1 // 社交广场话题浮想
    }

    //数据
    val userDetail = MutableLiveData<UserDetail>()

    /**
     * 退出登录结果
     */
    val logoutResult = MutableLiveData<RequestState<Boolean>>()

    /**
     * 删除结果
     */
    val removeAccountResult = MutableLiveData<RequestState<Boolean>>()

    /**
     * 举报结果
     */
    val reportResult = MutableLiveData<RequestState<Boolean>>()

    /**
     * 更新社交设置
     */
    fun updateSocial(discover_me: Boolean, friend_me: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // discover_me is sent as 1 or 0, and friend_me goes unchanged; updateSocial(true, 2)
            // sends discover_me=1 and friend_me=2.
            val map =
                mapOf(
                    ParamsKey.ucode to BaseApplication.getUserCode(),
                    ParamsKey.discover_me to if (discover_me) 1 else 0,
                    ParamsKey.friend_me to friend_me,
                )
            val callback =
                object : HttpCallback<Any>() {
                    // Only friend_me is written back to the cached user info, stored as a string,
                    // and no LiveData is posted. With no cached user info, nothing is saved.
                    override fun onSuccess(data: Any?) {
                        val userInfo = UserUtil.getUserInfo()
                        if (userInfo != null) {
                            userInfo.friend_me = friend_me.toString()
                            UserUtil.saveUserInfo(userInfo)
                        }
                    }

                    // A failed update leaves the cached user info as it was.
                    override fun onError(t: Throwable) {

                    }
                }
            NetClient.getOrCreate(UserApi::class.java).updateSocial(HttpParams.getHeader(map), HttpParams.getParams(map, null)).enqueue(callback)
        }
    }

    fun getUserDetail() {
        viewModelScope.launch(Dispatchers.IO) {
            // The current user code is the only parameter.
            val map = hashMapOf(ParamsKey.ucode to BaseApplication.getUserCode())
            NetClient.getOrCreate(UserApi::class.java).getUserDetail(HttpParams.getHeader(map), HttpParams.getParams(map, null))
                .enqueue(object : HttpCallback<UserDetail>() {
                    override fun onSuccess(data: UserDetail?) {
                        // The signed-in user's own profile, kept like UserProfileViewModel keeps it.
                        data?.profile?.let { UserUtil.saveUserInfo(it) }
                        // This is posted even when data is null, so observers of userDetail must
                        // handle a null value.
                        userDetail.postValue(data)
                    }

                    override fun onError(t: Throwable) {
                    }
                })
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Loading is posted before the coroutine starts, so observers see it at once, before the
        // request is built.
        logoutResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val map =
                hashMapOf(
                    ParamsKey.ucode to BaseApplication.getUserCode(),
                )
            val callback =
                object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        // Observers get only a flag; the Throwable in onError is not passed on.
                        logoutResult.postValue(RequestState.success(true))
                    }

                    override fun onError(t: Throwable) {
                        logoutResult.postValue(RequestState.error(false))
                    }
                }
            NetClient.getOrCreate(UserApi::class.java).logout(HttpParams.getHeader(map), HttpParams.getParams(map, null)).enqueue(callback)
        }
    }

    /**
     * 注销账号
     */
    fun removeAccount(code: String) {
        // The cached user info is read on the caller's thread. With none, the method logs and
        // returns without posting anything, so removeAccountResult keeps its previous value.
        val userInfo = UserUtil.getUserInfo()
        if (userInfo == null) {
            Log.w(tag, "user info is null")
            return
        }
        removeAccountResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // A missing tel or area_code is sent as an empty string. The device id comes from
            // VZUdid with the application context, and code goes as the caller gave it.
            val map =
                mutableMapOf(
                    ParamsKey.ucode to BaseApplication.getUserCode(),
                    ParamsKey.tel to (userInfo.tel ?: ""),
                    ParamsKey.area_code to (userInfo.area_code ?: ""),
                    ParamsKey.code to code,
                    ParamsKey.device to AppConfig.DEVICE_TYPE,
                    ParamsKey.device_id to VZUdid.getUdid(BaseApplication.getAppContext()),
                    ParamsKey.version to AppConfig.VERSION,
                )
            val callback =
                object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        removeAccountResult.postValue(RequestState.success(true))
                    }

                    override fun onError(t: Throwable) {
                        removeAccountResult.postValue(RequestState.error(false))
                    }
                }
            NetClient.getOrCreate(UserApi::class.java).remove(HttpParams.getHeader(map), HttpParams.getParams(map, null)).enqueue(callback)
        }
    }

    /**
     * 举报
     */
    fun report(theme_id: String, rType: Int, reportType: Int, reason: String? = null) {
        // As in logout, loading is posted synchronously before any network work.
        reportResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            // theme_id, rType and reportType go unchanged, and a null reason, the default, is sent
            // as an empty string.
            val map =
                mutableMapOf(
                    ParamsKey.ucode to BaseApplication.getUserCode(),
                    ParamsKey.theme_id to theme_id,
                    ParamsKey.rtype to rType,
                    ParamsKey.report_type to reportType,
                    ParamsKey.reason to (reason ?: ""),
                )
            val callback =
                object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        reportResult.postValue(RequestState.success(true))
                    }

                    // Every failure collapses to error(false), the same as in logout and
                    // removeAccount.
                    override fun onError(t: Throwable) {
                        reportResult.postValue(RequestState.error(false))
                    }
                }
            NetClient.getOrCreate(UserApi::class.java).report(HttpParams.getHeader(map), HttpParams.getParams(map, null)).enqueue(callback)
        }
    }
}
