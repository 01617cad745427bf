package com.app.conversation.view.loadingdialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A spinning arc; it redraws itself while shown.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val oval = RectF()
    private var startAngle = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = paint.strokeWidth / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, startAngle, 270f, false, paint)
        startAngle = (startAngle + 8f) % 360
        if (isShown) postInvalidateOnAnimation()
    }
}
