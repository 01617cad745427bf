package com.app.conversation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.bean.GroupInfo

/**
 * Draws a section header above the first item of each group, and keeps the current group's
 * header pinned to the top; the next header pushes it up as it arrives.
 */
class StickySectionDecoration(context: Context?, private val callback: GroupInfoCallback) :
    RecyclerView.ItemDecoration() {

    interface GroupInfoCallback {
        fun getGroupInfo(position: Int): GroupInfo?
    }

    private val density = context?.resources?.displayMetrics?.density ?: 1f
    private val headerHeight = (28 * density).toInt()
    private val textOffsetX = 16 * density
    private val backgroundPaint = Paint().apply { color = Color.parseColor("#F2F2F2") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 14 * density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (callback.getGroupInfo(position)?.isFirstViewInGroup() == true) outRect.top = headerHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) continue
            val info = callback.getGroupInfo(position) ?: continue
            if (i == 0) {
                // The pinned header: at the top, or pushed up by the last item of its group.
                var bottom = maxOf(headerHeight, view.top)
                if (info.isLastViewInGroup()) bottom = minOf(bottom, view.bottom)
                drawHeader(c, info, left, bottom - headerHeight, right, bottom)
            } else if (info.isFirstViewInGroup()) {
                drawHeader(c, info, left, view.top - headerHeight, right, view.top)
            }
        }
    }

    private fun drawHeader(c: Canvas, info: GroupInfo, left: Int, top: Int, right: Int, bottom: Int) {
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), backgroundPaint)
        val baseline = (top + bottom) / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        c.drawText(info.title ?: "", left + textOffsetX, baseline, textPaint)
    }
}
