/*
 * Loads an image into an ImageView through ImageClient, applying a Glide shape transformation
 * chosen from a TransformInfo. loadImage maps the info type to a circle, a round transform on all
 * corners, or a round transform on selected corners, converting the radius from dp to px. It then
 * hands off to displayImage, which applies a center crop before the shape and sets the placeholder
 * and error drawables.
 */
package com.app.conversation.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.app.conversation.base.BaseApplication
import com.app.conversation.image.GlideCircleTransform
import com.app.conversation.image.GlideRoundTransform
import com.app.conversation.image.ImageClient
import com.app.conversation.image.TransformInfo
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

object ImageTransformUtil {

    fun loadImage(
        info: TransformInfo,
        imageView: ImageView,
        url: Any?,
        @DrawableRes loadingResId: Int,
        @DrawableRes errorResId: Int = 0,
    ) {
        var transformation: BitmapTransformation? = null
        // A type matching none of these branches falls through the when, and nothing is loaded
        // into the view.
        when (info.type) {
            TransformInfo.TYPE_CIRCLE -> { // circle
                transformation = GlideCircleTransform()
                displayImage(transformation, imageView, url, loadingResId, errorResId)
                return
            }
            TransformInfo.TYPE_ROUND -> { // all corners rounded
                transformation = GlideRoundTransform(
                    PixelUtil.dp2px(BaseApplication.appContext, info.radius),
                    true, true, true, true
                )
                displayImage(transformation, imageView, url, loadingResId, errorResId);
                return
            }
            TransformInfo.TYPE_ROUND_CORNERS -> { // only the selected corners rounded
                transformation = GlideRoundTransform(
                    PixelUtil.dp2px(BaseApplication.appContext, info.radius),
                    info.isTopLeft, info.isTopRight, info.isBottomLeft, info.isBottomRight
                )
                displayImage(transformation, imageView, url, loadingResId, errorResId);
                return
            }
        }
    }

    private fun displayImage(
        transform: BitmapTransformation,
        imageView: ImageView,
        url: Any?,
        @DrawableRes loadingResId: Int,
        @DrawableRes errorResId: Int,
    ) {
        // The center crop runs first, so the bitmap fills the view's aspect ratio before the
        // circle or corners are cut.
        val transformations = arrayOf<BitmapTransformation>(
            CenterCrop(),
            transform
        )
        // When errorResId is left at 0, the loading drawable doubles as the error image.
        ImageClient.with(imageView.context)
            .placeholder(loadingResId)
            .error(if (errorResId != 0) errorResId else loadingResId)
            .setTransformations(transformations)
            .showImage(url, imageView)
    }
}
