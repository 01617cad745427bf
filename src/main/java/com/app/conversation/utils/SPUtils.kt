package com.app.conversation.utils

import android.content.Context
import com.app.conversation.base.BaseApplication

/**
 * Values in a named preferences file; typed like [PreferenceUtils].
 */
object SPUtils {

    @JvmStatic
    fun get(fileName: String, key: String, default: Any): Any? = PreferenceUtils.read(prefs(fileName), key, default)

    @JvmStatic
    fun put(fileName: String, key: String, value: Any) = PreferenceUtils.write(prefs(fileName), key, value)

    private fun prefs(fileName: String) =
        BaseApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
}
