package com.app.conversation.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Values in the app's default preferences file. The type of the default (or of the value put)
 * picks the typed getter or setter; other types are stored as their string.
 */
object PreferenceUtils {

    @JvmStatic
    fun get(context: Context, key: String, default: Any): Any? = read(defaultPrefs(context), key, default)

    @JvmStatic
    fun put(context: Context, key: String, value: Any) = write(defaultPrefs(context), key, value)

    private fun defaultPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    internal fun read(sp: SharedPreferences, key: String, default: Any): Any? = when (default) {
        is String -> sp.getString(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        else -> sp.getString(key, default.toString())
    }

    internal fun write(sp: SharedPreferences, key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
