/*
 * Date formatting and calendar-day arithmetic in the device's default locale and time zone.
 */
package com.app.conversation.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object DateUtil {

    @JvmStatic
    fun format(pattern: String, mills: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(mills))

    @JvmStatic
    fun format(mills: Long): String = format("yyyy-MM-dd HH:mm", mills)

    /**
     * Today means zero calendar days between the date and now.
     */
    @JvmStatic
    fun isToday(date: Date): Boolean = getIntervalOfTwoDays(date.time, System.currentTimeMillis()) == 0

    /**
     * Calendar days from the first time to the second, in local time: yesterday 23:59 to today
     * 00:01 gives 1.
     */
    @JvmStatic
    fun getIntervalOfTwoDays(from: Long, to: Long): Int =
        ((startOfDay(to) - startOfDay(from)) / TimeUnit.DAYS.toMillis(1).toDouble()).roundToInt()

    /**
     * Epoch seconds (or milliseconds) given as text, returned as milliseconds.
     */
    @JvmStatic
    fun strToMills(str: String): Long = str.trim().toLong().secondToMills()

    /**
     * Local midnight of the day that contains mills.
     */
    private fun startOfDay(mills: Long): Long = Calendar.getInstance().apply {
        timeInMillis = mills
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
