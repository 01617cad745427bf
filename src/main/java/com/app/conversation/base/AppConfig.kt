/*
 * Holds app-wide device and build values and builds media URLs from a stored soft config. VERSION
 * is read from the package manager once on first use and becomes "" if the package is not found.
 * softConfig re-reads and re-parses the stored JSON on every access. It yields null when nothing
 * is stored or when parsing throws.
 */
package com.app.conversation.base

import android.content.pm.PackageManager
import android.os.Build
import com.app.conversation.bean.SoftConfigBean
import com.app.conversation.constant.ParamsKey
import com.zenverio.ws.utils.GsonUtils
import com.app.conversation.utils.PreferenceUtils
import com.app.conversation.utils.StringUtil

object AppConfig {
    /**
     * Model and release are joined with no separator, so a model "X1" on release "14" gives
     * "X114".
     */
    val DEVICE_INFO = Build.MODEL + Build.VERSION.RELEASE

    val VERSION: String by lazy {
        try {
            BaseApplication.appContext.packageManager.getPackageInfo(
                BaseApplication.appContext.packageName,
                0
            ).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
    const val DEVICE_TYPE = "1"

    @Deprecated("")
    val PUSH_ID = ""

    //机型品牌
    val BRAND = Build.BRAND

    val softConfig: SoftConfigBean? get() {
        val value =
            PreferenceUtils.get(BaseApplication.appContext, ParamsKey.soft_config, "").toString()
        if (value.isNotEmpty()) {
            try {
                return GsonUtils.fromJson(value, SoftConfigBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Paths that StringUtil.isHttp accepts come back unchanged. Any other path gets the config's
     * vdomain prefixed, so "a/b.jpg" becomes vdomain + "a/b.jpg". A null path or a missing config
     * yields "".
     */
    fun getMediaUrl(path: String?): String {
        if (StringUtil.isHttp(path ?: "")) {
            return path!!
        }

        return softConfig?.let {
            path?.run {
                it.vdomain + this
            }
        } ?: ""

    }
}
