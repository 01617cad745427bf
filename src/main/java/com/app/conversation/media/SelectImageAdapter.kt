/*
 * Binds image tiles, each sized as a square a quarter of the screen width, and reports
 * select-button taps to a listener by adapter position. Items whose path is an Int only get their
 * root view sized. All other items load the image at that size and show their select state.
 */
package com.app.conversation.media

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.ImageBean
import com.app.conversation.image.ImageClient
import com.app.conversation.utils.PixelUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectImageAdapter(dataList:MutableList<ImageBean>):BaseMultiItemQuickAdapter<ImageBean,BaseViewHolder>(dataList) {
    init {
        addItemType(0,R.layout.list_item_photo)
        addItemType(1,R.layout.list_item_select_image)
    }

    var listener:SelectListener? = null
    /**
     * Screen width minus 25dp, split four ways: 1080 px minus 75 px (25dp at density 3) gives 1005
     * / 4, which truncates to 251.
     */
    val size:Int by lazy {
        ((BaseApplication.mScreenWidth - PixelUtil.dp2px(mContext,25))/4f).toInt()
    }

    override fun convert(helper: BaseViewHolder?, item: ImageBean?) {
        if(item?.path is Int){
            helper?.getView<View>(R.id.layout_root)?.layoutParams?.width = size
            helper?.getView<View>(R.id.layout_root)?.layoutParams?.height = size
        }else{
            val ivImage = helper?.getView<ImageView>(R.id.iv_image)
            ivImage?.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageClient.with(mContext)
                .resize(size, size)
                .showImage(item?.path, ivImage)

            // Reflects the item's select flag on the button; the listener decides what a tap
            // changes.
            helper?.getView<ImageButton>(R.id.ib_select)?.isSelected = item!!.select
            helper?.addOnClickListener(R.id.ib_select)
            helper?.getView<ImageButton>(R.id.ib_select)?.setOnClickListener {
                listener?.onSelectedChangeListener(helper.layoutPosition)
            }
        }
    }

    /**
     * 将路径匹配的条目设为未选中状态
     */
    fun setItemUnSelected(path:String){
        // Every item whose path string equals the argument is cleared and refreshed, not just the
        // first match.
        this.data.forEachIndexed { index, imageBean ->
            if(imageBean.path.toString() == path){
                imageBean.select = false
                this@SelectImageAdapter.notifyItemChanged(index)
            }
        }
    }

    interface SelectListener{
        fun onSelectedChangeListener(position:Int)
    }

}
