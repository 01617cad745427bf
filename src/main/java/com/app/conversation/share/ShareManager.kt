/*
 * Sets up the Umeng social SDK and opens its share panel with a picture. init registers the app
 * with Umeng and configures the Sina Weibo and QQ platforms, so it has to run before
 * openShareBoard is used. openShareBoard builds a ShareAction with fixed text and the given
 * bitmap, limits the panel to Weibo and QQ, and opens it from the calling activity.
 */
package com.app.conversation.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

object ShareManager {
    fun init(context: Context) {
        //友盟初始化
        UMConfigure.init(
            context, "YOUR_UMENG_APPKEY", "umeng",
            UMConfigure.DEVICE_TYPE_PHONE, ""
        ) //AppKey
        // SDK logging is turned off here, after init, so nothing from the SDK reaches logcat.
        UMConfigure.setLogEnabled(false)

        //新浪
        PlatformConfig.setSinaWeibo(
            "YOUR_WEIBO_APPKEY",
            "YOUR_WEIBO_APPSECRET",
            "http://sns.whalecloud.com"
        )
        //QQ
        PlatformConfig.setQQZone(
            "YOUR_QQ_APPID",
            "YOUR_QQ_APPKEY"
        )
    }

    fun openShareBoard(activity: Activity, bitmap: Bitmap) {
        val shareText = "hello"
        // The share carries the fixed text "hello" next to the image, whichever platform the user
        // picks.
        val shareAction = ShareAction(activity)
            .withText(shareText)
        val umImage = UMImage(activity, bitmap)
        // Asks the SDK to compress the bitmap by quality when it prepares the image for the chosen
        // platform.
        umImage.compressStyle = UMImage.CompressStyle.QUALITY
        shareAction.withMedia(umImage)
            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
            .setCallback(object : UMShareListener {
                // All four callbacks are empty, so the caller gets no word of whether the share
                // started, succeeded, failed or was cancelled.
                override fun onStart(share_media: SHARE_MEDIA) {}
                override fun onResult(share_media: SHARE_MEDIA) {}
                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {}
                override fun onCancel(share_media: SHARE_MEDIA) {}
            }).open()
    }


}
