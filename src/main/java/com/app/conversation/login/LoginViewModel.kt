/*
 * Drives the phone-number login, registration and password-setting requests and reports each one
 * through LiveData holding a RequestState. Every public method first publishes a loading state,
 * collects its request fields into a map, and then sends the call. SMS login, registration and
 * password setting build both headers and body from that one map through HttpParams, and enqueue
 * the call from a coroutine on the IO dispatcher. The callbacks publish success or error into the
 * matching LiveData; successful logins and registrations are stored through UserUtil before
 * observers are told.
 */
package com.app.conversation.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.AppConfig
import com.app.conversation.base.BaseViewModel
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.bean.UserLoginResult
import com.app.conversation.bean.UserTokenBean
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.N
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.WrapperConvert
import com.app.conversation.http.api.LoginApi
import com.app.conversation.repo.GroupRepository
import com.app.conversation.utils.UserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class LoginViewModel : BaseViewModel() {


    val groupRep: GroupRepository by KoinJavaComponent.inject(GroupRepository::class.java)
    /**
     * Carries the registration outcome; PersonInfoFragment navigates on its Success state.
     */
    val registerResult = MutableLiveData<RequestState<UserLoginResult>>()

    /**
     * Shared by password and SMS login, so observers see one stream for both flows and the last
     * request to answer sets the state.
     */
    val loginResult = MutableLiveData<RequestState<UserLoginResult>>()

    /**
     * The body is untyped; Success carries whatever data the callback received, possibly null.
     */
    val setPasswordResult = MutableLiveData<RequestState<Any>>()


    /**
     * 密码登录
     */
    fun loginByPassword(tel: String, pwd: String) {
        // Posted before the request so observers can show progress. postValue works from any
        // thread, but a later post made before the main thread runs replaces this one.
        loginResult.postValue(RequestState.loading())
        val map: MutableMap<String, Any> = mutableMapOf()
        // Uses literal keys rather than ParamsKey constants, and sends no push, device or location
        // fields.
        map["phoneNumber"] = tel
        map["password"] = pwd
        launchObserve(loginResult) {
            WrapperConvert<UserLoginResult>().convertReq(N.loginApi.loginByPassWord(map))
        }
    }

    /**
     * 验证码登录
     */
    fun loginBySmsCode(code: String, tel: String, areaCode: Int = 86) {
        loginResult.postValue(RequestState.loading())
        val map: MutableMap<String, Any> = mutableMapOf()
        map[ParamsKey.code] = code
        map[ParamsKey.tel] = tel
        map[ParamsKey.area_code] = areaCode
        // Push token, device and location values are read at call time, so changes made after this
        // point are not sent.
        map[ParamsKey.push_token] = UserUtil.getPushToken()
        map[ParamsKey.brand] = AppConfig.BRAND
        map[ParamsKey.device_info] = AppConfig.DEVICE_INFO
        map[ParamsKey.lon] = UserUtil.getLon()
        map[ParamsKey.lat] = UserUtil.getLat()

        // Results are published with postValue, so the callbacks may run on any thread.
        viewModelScope.launch(Dispatchers.IO) {
            NetClient.getOrCreate(LoginApi::class.java)
                .loginBySms(HttpParams.getHeader(map), HttpParams.getParams(map, null))
                .enqueue(object : HttpCallback<UserTokenBean>(false) {
                    override fun onSuccess(data: UserTokenBean?) {
                        // A null body gives a null result: nothing is saved, yet Success is still
                        // posted with null data. Otherwise token.access_token becomes access and
                        // user.uid becomes userId.
                        val result = data?.let {
                            UserLoginResult(access = it.token.access_token, refresh = it.token.refresh_token, userId = it.user.uid)
                        }
                        // Saved before posting, so an observer that reads UserUtil on Success
                        // finds the new session.
                        result?.let { UserUtil.saveUserLoginResult(it) }
                        loginResult.postValue(RequestState.success(result))
                    }

                    override fun onError(t: Throwable) {
                        // The throwable is dropped; observers get an error state without its
                        // cause.
                        loginResult.postValue(RequestState.error())
                    }
                })
        }
    }

    /**
     * 注册
     */
    fun register(user: UserInfoBean, code: String, tel: String, areaCode: Int = 86) {
        registerResult.postValue(RequestState.loading())
        val map: MutableMap<String, Any> = mutableMapOf()
        map[ParamsKey.code] = code
        map[ParamsKey.tel] = tel
        map[ParamsKey.area_code] = areaCode
        // Every key is sent even when the profile is incomplete: a null sex becomes
        // ConstantValue.FEMALE and each null text field an empty string.
        map[ParamsKey.msex] = user.msex ?: ConstantValue.FEMALE
        map[ParamsKey.nickname] = user.nickname ?: ""
        map[ParamsKey.job] = user.job ?: ""
        map[ParamsKey.about] = user.about ?: ""
        map[ParamsKey.avatar] = user.avatar ?: ""
        map[ParamsKey.birthday] = user.birthday ?: ""
        map[ParamsKey.push_token] = UserUtil.getPushToken()
        map[ParamsKey.brand] = AppConfig.BRAND
        map[ParamsKey.device_info] = AppConfig.DEVICE_INFO
        map[ParamsKey.lon] = UserUtil.getLon()
        map[ParamsKey.lat] = UserUtil.getLat()

        viewModelScope.launch(Dispatchers.IO) {
            NetClient.getOrCreate(LoginApi::class.java)
                .register(HttpParams.getHeader(map), HttpParams.getParams(map, null))
                .enqueue(object : HttpCallback<UserLoginResult>(false) {
                    override fun onSuccess(data: UserLoginResult?) {
                        // Same order as SMS login: a non-null result is stored first, then Success
                        // is posted even when data is null.
                        data?.let { UserUtil.saveUserLoginResult(it) }
                        registerResult.postValue(RequestState.success(data))
                    }

                    override fun onError(t: Throwable) {
                        registerResult.postValue(RequestState.error())
                    }
                })
        }
    }

    /**
     * 设置密码
     */
    fun setPassword(ucode: String, tel: String, code: String, password: String, init: Int,  areaCode: Int = 86) {
        // Unlike the other methods this uses setValue, which LiveData only accepts on the main
        // thread and delivers at once, so calling setPassword from a background thread throws.
        setPasswordResult.value = RequestState.loading()
        val map: MutableMap<String, Any> = mutableMapOf()
        map[ParamsKey.code] = code
        map[ParamsKey.tel] = tel
        map[ParamsKey.area_code] = areaCode
        map[ParamsKey.pwd] = password
        map[ParamsKey.ucode] = ucode
        // init is passed through as given, and no push, device or location fields are added.
        map[ParamsKey.init] = init

        viewModelScope.launch(Dispatchers.IO) {
            NetClient.getOrCreate(LoginApi::class.java)
                .setPassword(HttpParams.getHeader(map), HttpParams.getParams(map, null))
                .enqueue(object : HttpCallback<Any>(false) {
                    override fun onSuccess(data: Any?) {
                        setPasswordResult.postValue(RequestState.success(data))
                    }

                    override fun onError(t: Throwable) {
                        setPasswordResult.postValue(RequestState.error())
                    }
                })
        }
    }
}
