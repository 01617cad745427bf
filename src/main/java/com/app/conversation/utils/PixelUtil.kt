/*
 * Converts dp to pixels, rounding half up: 10dp at density 2.625 gives 26.25 + 0.5, which
 * truncates to 26.
 */
package com.app.conversation.utils

import android.content.Context

object PixelUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
