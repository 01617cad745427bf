package com.app.conversation.view.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Swipe-to-reveal row. The last child is the surface; the first child (for example a delete
 * button, layout_gravity="end") is the bottom view, revealed by swiping the surface towards the
 * start. Released past half way it snaps open, otherwise closed.
 */
class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTranslation = 0f
    private var dragging = false

    private val surface: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val bottom: View? get() = if (childCount > 1) getChildAt(0) else null
    private val range: Int get() = bottom?.width ?: 0

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downTranslation = surface?.translationX ?: 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (!dragging && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val surface = surface ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTranslation = surface.translationX
            }
            MotionEvent.ACTION_MOVE ->
                surface.translationX = (downTranslation + event.x - downX).coerceIn(-range.toFloat(), 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (surface.translationX < -range / 2f) open() else close()
            }
        }
        return true
    }

    private fun open() {
        surface?.animate()?.translationX(-range.toFloat())?.start()
    }

    private fun close() {
        surface?.animate()?.translationX(0f)?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        surface?.translationX = 0f
    }
}
