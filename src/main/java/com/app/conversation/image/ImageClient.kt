package com.app.conversation.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions

/**
 * Fluent Glide loader: set the options, then [showImage].
 */
class ImageClient private constructor(private val context: Context) {
    private var options = RequestOptions()

    companion object {
        @JvmStatic
        fun with(context: Context): ImageClient = ImageClient(context)
    }

    fun placeholder(@DrawableRes resId: Int): ImageClient = apply { options = options.placeholder(resId) }

    fun error(@DrawableRes resId: Int): ImageClient = apply { options = options.error(resId) }

    fun resize(width: Int, height: Int): ImageClient = apply { options = options.override(width, height) }

    /**
     * Applied in order, for example a CenterCrop and then a corner transform.
     */
    fun setTransformations(transformations: Array<BitmapTransformation>): ImageClient =
        apply { options = options.transform(*transformations) }

    /**
     * Loads [model] (url, path, File, Uri or resource id) into [target]; a null target loads
     * nothing.
     */
    fun showImage(model: Any?, target: ImageView?) {
        if (target == null) return
        Glide.with(context).load(model).apply(options).into(target)
    }
}
