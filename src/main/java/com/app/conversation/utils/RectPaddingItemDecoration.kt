package com.app.conversation.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal gaps of [padding] px around and between grid cells, edges included, so n columns use
 * (n + 1) gaps of the row width.
 */
class RectPaddingItemDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = padding - column * padding / spanCount
        outRect.right = (column + 1) * padding / spanCount
        outRect.top = if (position < spanCount) padding else 0
        outRect.bottom = padding
    }
}
