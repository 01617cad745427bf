package com.app.conversation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.app.conversation.utils.PixelUtil

/**
 * Vertical letter index. Touching or sliding over a letter reports it to the listener and shows
 * it in the overlay text view until the finger lifts.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var letters: List<String> = ('A'..'Z').map { it.toString() } + "#"
    private var choose = -1
    private var textDialog: TextView? = null
    private var listener: ((String) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = PixelUtil.dp2px(context, 12).toFloat()
    }

    fun setTextView(textView: TextView) {
        textDialog = textView
    }

    fun setOnTouchingLetterChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun setData(letters: List<String>) {
        this.letters = letters
        choose = -1
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val cellHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == choose) Color.BLUE else Color.GRAY
            val y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(letter, width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                textDialog?.visibility = INVISIBLE
            }
            else -> if (index != choose) {
                choose = index
                listener?.invoke(letters[index])
                textDialog?.text = letters[index]
                textDialog?.visibility = VISIBLE
            }
        }
        invalidate()
        return true
    }
}
