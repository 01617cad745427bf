/*
 * Sorts an image file into a display type from its header alone.
 */
package com.app.conversation.utils

import android.graphics.BitmapFactory

object ImageUtil {
    const val TYPE_NORMAL = 0
    const val TYPE_GIF = 1
    const val TYPE_LARGE = 2
    const val TYPE_ERROR = 3

    private const val MAX_SIDE = 4096
    private const val LONG_RATIO = 3

    /**
     * Reads only the image bounds: undecodable files give TYPE_ERROR, GIFs TYPE_GIF, images with a
     * side over 4096 px or a side more than 3 times the other TYPE_LARGE, the rest TYPE_NORMAL.
     */
    @JvmStatic
    fun getImageType(path: String): Int {
        // Bounds-only decoding allocates no pixels and returns no bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val w = options.outWidth
        val h = options.outHeight
        return when {
            // A file that cannot be decoded leaves a non-positive width or height.
            w <= 0 || h <= 0 -> TYPE_ERROR
            options.outMimeType == "image/gif" -> TYPE_GIF
            // 1000x3500 is large because 3500 > 3000; 1000x3000 is normal, and 5000x4000 is large
            // by its side length.
            w > MAX_SIDE || h > MAX_SIDE || h > w * LONG_RATIO || w > h * LONG_RATIO -> TYPE_LARGE
            else -> TYPE_NORMAL
        }
    }
}
