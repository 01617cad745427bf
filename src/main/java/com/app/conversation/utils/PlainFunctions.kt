/*
 * JvmName makes Java see these functions as static members of PlainFunctions, for example
 * PlainFunctions.isSelf(uid). Every argument after the receiver keeps its extension's order.
 */
@file:JvmName("PlainFunctions")

package com.app.conversation.utils

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration

// Plain-function forms of the extension functions, for callers that pass the receiver as the
// first argument. Each one delegates to its extension.

fun loadUserAvatar(view: ImageView, url: Any?) = view.loadUserAvatar(url)

fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()

fun toRealAvatar(url: String?): String = url.toRealAvatar()

fun entry(context: Context, clazz: Class<*>) = context.entry(clazz)

fun addUrlLink(span: SpannableString, activity: Activity, targetText: String, url: String?, title: String?) =
    span.addUrlLink(activity, targetText, url, title)

fun secondToMills(value: Long): Long = value.secondToMills()

fun isValidPhone(phone: String): Boolean = phone.isValidPhone()

fun getDivider(context: Context): DividerItemDecoration = context.getDivider()

fun isSelf(uid: String): Boolean = uid.isSelf()

fun jumpByUrl(activity: Activity, url: String?, title: String?) = activity.jumpByUrl(url, title)
