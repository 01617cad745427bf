/*
 * Turns epoch-millisecond timestamps into short chat labels relative to the current clock, using
 * DateUtil for the day checks and formatting. groupLastMsgTimeFormat goes from finest to coarsest:
 * seconds, minutes, today, yesterday, the day before, then month-day. chatMessageTimeFormat only
 * separates today, yesterday and older.
 */
package com.app.conversation.utils

import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import java.util.Date

object ChatTimeUtil {
    /**
     * 格式化聊天时间
     */
    @JvmStatic
    fun groupLastMsgTimeFormat(timeInMills: Long): String {
        val diff = (System.currentTimeMillis() - timeInMills) / 1000
        // A timestamp of 0 means no time and gives an empty label.
        if (timeInMills == 0L) {
            return ""
        }
        if (0 <= diff && diff < 60) return "刚刚"
        // Covers 60 to 3599 seconds in whole minutes. For example, 150 s gives 150/60 = 2, so
        // "2分钟前". A future timestamp gives a negative diff and skips both relative branches.
        if (1 <= diff / 60 && diff / 60 < 60) return (diff / 60).toString() + "分钟前"
        if (DateUtil.isToday(Date(timeInMills))) {
            return DateUtil.format("HH:mm", timeInMills)
        }
        if (DateUtil.getIntervalOfTwoDays(timeInMills, System.currentTimeMillis()) == 1) {
            return "昨天"
        }
        // An interval of 2 days gives "前天"; anything older gives month-day only, with no year.
        return if (DateUtil.getIntervalOfTwoDays(
                timeInMills,
                System.currentTimeMillis()
            ) == 2
        ) "前天" else DateUtil.format("MM-dd", timeInMills)
    }

    /**
     * Today shows HH:mm, yesterday fills HH:mm into the format_yesterday_time resource, and
     * anything else shows the full date and time.
     */
    @JvmStatic
    fun chatMessageTimeFormat(mills: Long): String {
        if (DateUtil.isToday(Date(mills))) {
            return DateUtil.format("HH:mm", mills)
        }
        if (DateUtil.getIntervalOfTwoDays(mills, System.currentTimeMillis()) == 1) {
            return String.format(
                BaseApplication.appContext.getString(
                    R.string.format_yesterday_time,
                    DateUtil.format("HH:mm", mills)
                )
            )
        }
        return DateUtil.format("yyyy-MM-dd HH:mm", mills)
    }
}
