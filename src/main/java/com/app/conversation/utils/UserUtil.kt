package com.app.conversation.utils

import com.app.conversation.bean.UserInfoBean
import com.app.conversation.bean.UserLoginResult
import com.zenverio.ws.utils.GsonUtils

/**
 * The signed-in session, kept in its own preferences file: the login result (access, refresh and
 * chat tokens plus the staff profile), the IM user info, the push token and the last location.
 */
object UserUtil {
    private const val FILE = "user_session"
    private const val KEY_LOGIN_RESULT = "login_result"
    private const val KEY_USER_INFO = "user_info"
    private const val KEY_PUSH_TOKEN = "push_token"
    private const val KEY_LON = "lon"
    private const val KEY_LAT = "lat"

    fun saveUserLoginResult(result: UserLoginResult) = SPUtils.put(FILE, KEY_LOGIN_RESULT, GsonUtils.toJson(result))

    fun getUserLoginResult(): UserLoginResult? = read(KEY_LOGIN_RESULT, UserLoginResult::class.java)

    fun getRefreshToken(): String? = getUserLoginResult()?.refresh

    /**
     * The Authorization header value, "Bearer <access>", or null when not signed in.
     */
    fun getAccessHeader(): String? = getUserLoginResult()?.access?.takeIf { it.isNotEmpty() }?.let { "Bearer $it" }

    fun saveUserInfo(userInfo: UserInfoBean) = SPUtils.put(FILE, KEY_USER_INFO, GsonUtils.toJson(userInfo))

    fun getUserInfo(): UserInfoBean? = read(KEY_USER_INFO, UserInfoBean::class.java)

    fun setPushToken(token: String) = SPUtils.put(FILE, KEY_PUSH_TOKEN, token)

    fun getPushToken(): String = SPUtils.get(FILE, KEY_PUSH_TOKEN, "").toString()

    fun saveLocation(lon: Double, lat: Double) {
        SPUtils.put(FILE, KEY_LON, lon.toString())
        SPUtils.put(FILE, KEY_LAT, lat.toString())
    }

    fun getLon(): Double = SPUtils.get(FILE, KEY_LON, "0").toString().toDouble()

    fun getLat(): Double = SPUtils.get(FILE, KEY_LAT, "0").toString().toDouble()

    /**
     * Signs out: drops the login result and user info; the push token and location stay.
     */
    fun clear() {
        SPUtils.put(FILE, KEY_LOGIN_RESULT, "")
        SPUtils.put(FILE, KEY_USER_INFO, "")
    }

    private fun <T> read(key: String, type: Class<T>): T? =
        SPUtils.get(FILE, key, "").toString().takeIf { it.isNotEmpty() }?.let { GsonUtils.fromJson(it, type) }
}
