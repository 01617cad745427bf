package com.app.conversation.image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the flagged corners with [radius] px; the others stay square.
 */
class GlideRoundTransform(
    private val radius: Int,
    private val topLeft: Boolean,
    private val topRight: Boolean,
    private val bottomLeft: Boolean,
    private val bottomRight: Boolean,
) : BitmapTransformation() {

    private fun cornerRadius(flag: Boolean) = if (flag) radius.toFloat() else 0f

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, cornerRadius(topLeft), cornerRadius(topRight), cornerRadius(bottomRight), cornerRadius(bottomLeft))

    private val id get() = "com.app.conversation.image.GlideRoundTransform($radius,$topLeft,$topRight,$bottomLeft,$bottomRight)"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
