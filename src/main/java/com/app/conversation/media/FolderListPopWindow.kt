/*
 * A full-width drop-down that lists folders through a FolderAdapter. Tapping a row reports its
 * FolderBean to the listener, moves the highlight to that row and closes the popup. The adapter
 * starts empty and is public, so callers fill it with folders before showing the window.
 */
package com.app.conversation.media

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.bean.FolderBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class FolderListPopWindow(val context: Context, val listener:FolderChooseListener): PopupWindow(context) {

    val adapter by lazy {
        FolderAdapter(R.layout.list_item_folder, ArrayList())
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popwindow_list, null)
        (view as RecyclerView).layoutManager = LinearLayoutManager(context)
        view.adapter = adapter
        view.addOnItemTouchListener(object :OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The listener is told before the highlight moves and the popup closes; getItem's
                // result is nullable, matching chooseFolder's parameter.
                listener.chooseFolder(this@FolderListPopWindow.adapter.getItem(position))
                this@FolderListPopWindow.adapter.setItemSelected(position)

                this@FolderListPopWindow.dismiss()
            }
        })

        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable, together with a background drawable, make touches
        // outside the window dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())
    }


    interface FolderChooseListener{
         fun chooseFolder(data:FolderBean?)
    }

}
