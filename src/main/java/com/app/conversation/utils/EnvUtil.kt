/*
 * Reads the device's current locale and keeps a server-time offset in preferences. getServerTime
 * adds the stored offset to the local clock, so saveServerTimeInterval has to be given server time
 * minus local time.
 */
package com.app.conversation.utils

import android.content.Context
import android.os.Build
import com.app.conversation.constant.BaseConfigKey
import java.util.Locale

object EnvUtil {
    @JvmStatic
    fun getLocaleLanguage(context: Context): String {
        return getLocale(context).language
    }
    @JvmStatic
    fun getLocaleCountry(context: Context): String {
        return getLocale(context).country
    }
    @JvmStatic
    fun getLocale(context: Context): Locale {
        val locale: Locale
        // Below API 24 only the single configuration locale exists. From N on, the first entry of
        // the LocaleList, the user's top choice, is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
             locale = context.resources.configuration.locale
        } else {
            locale  = context.resources.configuration.locales[0]
        }
        return locale
    }
    @JvmStatic
    fun isLanguageZh(context: Context): Boolean {
        // Only the language code is compared, ignoring case, so any zh locale matches whatever its
        // region.
        return getLocaleLanguage(context).equals("zh", ignoreCase = true)
    }
    @JvmStatic
    fun getServerTime(context: Context): Long {
        // With no saved offset the default 0L applies, so this returns plain local time. An offset
        // of 5000 puts the result 5 seconds ahead.
        return System.currentTimeMillis() + PreferenceUtils.get(
            context,
            BaseConfigKey.SRV_TIME_INTERVAL,
            0L) as Long
    }
    @JvmStatic
    fun saveServerTimeInterval(context: Context, interval: Long) {
        PreferenceUtils.put(context, BaseConfigKey.SRV_TIME_INTERVAL, interval)
    }
}
