/*
 * Kotlin extension helpers used across the app: building avatar and media URLs from the configured
 * vdomain, converting timestamps and durations, lenient string-to-number parsing, and formatting
 * money between cents and yuan. It also holds short Android helpers for dividers, activity
 * launches and clickable link spans. The parse helpers catch exceptions and fall back to a default
 * value instead of throwing.
 */
package com.app.conversation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.app.conversation.R
import com.app.conversation.base.AppConfig
import com.app.conversation.base.BaseApplication
import com.app.conversation.image.TransformInfo
import com.app.conversation.index.WebViewActivity
import com.zenverio.ws.utils.GsonUtils
import kotlin.math.roundToInt

/**
 * Non-string URLs are prefixed with vdomain first, using an empty prefix when softConfig is null.
 * The circular load uses avatar_default as both placeholder and error image.
 */
fun ImageView.loadUserAvatar(url: Any?) {
    val transformation: TransformInfo = TransformInfo.Builder().createCircleShape()
    val real = if (url is String) {
        url.toRealAvatar()
    } else {
        (AppConfig.softConfig?.vdomain ?: "") + url
    }.toRealAvatar()
    ImageTransformUtil.loadImage(transformation, this, real, R.drawable.avatar_default)
}

fun String.mediaUrl(): String {
    return (AppConfig.softConfig?.vdomain ?: "") + this
}

/**
 * Picks the unit by digit count: a 13-digit value such as 1234567890123 is treated as milliseconds
 * and becomes 1234567890. A value of any other length is returned unchanged.
 */
fun Long.millsToSecond(): Long {
    return if (toString().length == 13) {
        this / 1000
    } else {
        this
    }
}

fun Long.secondToMills(): Long {
    return if (toString().length == 10) {
        this * 1000
    } else {
        this
    }
}

/**
 * Looks up the platform's status_bar_height dimension by name and returns 0 when no such resource
 * id exists.
 */
fun Context.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    var height = 0
    if (resourceId > 0) {
        height = resources.getDimensionPixelSize(resourceId)
    }
    return height
}

fun String.isSelf() = this == BaseApplication.userId

/**
 * Takes milliseconds, drops the sub-second part and pads each field to two digits. Hours appear
 * only when non-zero, so 3725000 gives 01:02:05 and 65000 gives 01:05.
 */
fun Long.timeToStr(): String {
    val duration = this / 1000
    val s = duration % 60L
    val min = duration / 60 % 60L
    val h = duration / 3600
    val sStr = if (s.toString().length == 1) "0$s" else "$s"
    val minStr = if (min.toString().length == 1) "0$min" else "$min"
    val hStr = if (h > 0 && h.toString().length == 1) "0$h" else "$h"
    if (h > 0) {
        return "$hStr:$minStr:$sStr"
    }
    return "$minStr:$sStr"
}

fun Context.getDivider(): DividerItemDecoration {
    val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_view_line)!!)
    return dividerItemDecoration
}

/**
 * Accepts any 11-character string; the characters themselves are not checked.
 */
fun String.isValidPhone(): Boolean {
    return length == 11
}

/**
 * Returns defValue for empty or non-numeric text, so "12a" gives 0 with the default.
 */
fun String.toIntValue(defValue: Int = 0): Int {
    var tarInt = defValue
    try {
        tarInt = Integer.parseInt(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return tarInt
}

fun String.toFloatValue(defValue: Float = 0.0f): Float {
    var tarNum = defValue
    try {
        tarNum = this.toFloat()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return tarNum
}


/**
 * Treats the text as cents: 1234 becomes 12.34, 1200 becomes 12 with no decimals, and any
 * exception yields "0".
 */
fun String.toMoneyFormat(): String {
    try {
        val fen = StringUtil.toInt(this)
        return if (fen % 100 != 0) {
            String.format("%.2f", fen.toFloat() / 100) // 将分转化成元，并保留两位小数
        } else {
            String.format("%d", fen / 100) // 将分转化为元
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return "0"
}

/**
 * Inverse of toMoneyFormat: multiplies the yuan text by 100 and rounds to the nearest cent, so
 * "12.3" gives 1230.
 */
fun String.yuanString2Fen(): Int {
    return (StringUtil.toFloat(this) * 100).roundToInt()
}

fun Any.toJson(): String {
    return GsonUtils.toJson(this)
}

fun Context.entry(clazz: Class<*>) {
    startActivity(Intent(this, clazz))
}

fun Context.entry(intent: Intent) {
    startActivity(intent)
}

/**
 * Links only the first occurrence of targetText, spanning from its index to that index plus its
 * length, so targetText must be present. A click opens WebViewActivity, passing empty strings for
 * a null url or title.
 */
fun SpannableString.addUrlLink(activity: Activity, targetText: String, url: String?, title: String?) {
    val content = this.toString();
    val startPos = content.indexOf(targetText)
    val endPos = startPos + targetText.length
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            activity.startActivity(WebViewActivity.getIntent(activity, url ?: "", title ?: ""))
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(activity, R.color.bg_blue)
        }
    }, startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}
