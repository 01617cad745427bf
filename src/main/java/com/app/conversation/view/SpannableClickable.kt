package com.app.conversation.view

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span drawn in [textColor] without an underline; subclasses handle onClick.
 */
abstract class SpannableClickable(private val textColor: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        ds.isUnderlineText = false
    }
}
