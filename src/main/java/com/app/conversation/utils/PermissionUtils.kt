/*
 * Wraps utilcode's permission request behind a single success callback.
 */
package com.app.conversation.utils

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils as UtilPermissions

object PermissionUtils {

    fun interface PermissionSuccessCallback {
        fun onSuccess()
    }

    /**
     * Calls back only when every permission is granted, at once if they already are. The request
     * runs through utilcode's own transparent activity, so the caller's activity needs no result
     * handling.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity?, callback: PermissionSuccessCallback, vararg permissions: String) {
        // The spread operator passes the vararg on as separate permission strings.
        UtilPermissions.permission(*permissions)
            .callback(object : UtilPermissions.SimpleCallback {
                override fun onGranted() = callback.onSuccess()

                // A denial is ignored, so the caller hears nothing back.
                override fun onDenied() {}
            })
            .request()
    }
}
