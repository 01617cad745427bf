package com.app.conversation.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftUtil {

    /**
     * Shows the keyboard for the focused view inside [view], or for [view] itself.
     */
    @JvmStatic
    fun showSoftKeyboard(context: Context, view: View) {
        val target = view.findFocus() ?: view.apply { requestFocus() }
        imm(context).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun dismissSoftKeyboard(context: Context, view: View) {
        imm(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
