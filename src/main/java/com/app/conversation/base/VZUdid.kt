/*
 * Keeps one random device id in private preferences: init writes it only when it is missing or
 * empty, and getUdid reads it back.
 */
package com.app.conversation.base

import android.content.Context
import java.util.UUID

/**
 * A device id made once, after the user agrees to the policy, and kept in preferences.
 */
object VZUdid {
    private const val FILE = "vz_udid"
    private const val KEY = "udid"

    @JvmStatic
    fun init(context: Context) {
        val sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        if (sp.getString(KEY, null).isNullOrEmpty()) {
            // A UUID's 36 characters minus its 4 hyphens leave 32 hex digits. apply updates memory
            // at once, so getUdid sees the id right away.
            sp.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "")).apply()
        }
    }

    /**
     * Empty until init has run.
     */
    @JvmStatic
    fun getUdid(context: Context): String =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null) ?: ""
}
