/*
 * Binds cells for a four-column video picker. An entry whose path is an Int becomes a square
 * record tile. Any other entry gets a square thumbnail and a duration label, and is dimmed when
 * the picker's click handler would reject it. The file size is filled in lazily on the first bind.
 */
package com.app.conversation.media

import android.view.View
import android.widget.ImageView
import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.image.ImageClient
import com.app.conversation.utils.FileUtils
import com.app.conversation.utils.PixelUtil
import com.app.conversation.utils.timeToStr
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectVideoAdapter(dataList: MutableList<VideoBean>) : BaseMultiItemQuickAdapter<VideoBean, BaseViewHolder>(dataList) {
    /**
     * Square cell side in pixels is a quarter of the screen width less 25 dp. For example, a 1080
     * px screen with dp2px giving 75 yields (1080 - 75) / 4 = 251.
     */
    val size:Int by lazy { ((BaseApplication.mScreenWidth - PixelUtil.dp2px(mContext, 25)) / 4f).toInt() }

    init {
        addItemType(0, R.layout.list_item_record)
        addItemType(1, R.layout.list_item_select_video)
    }

    override fun convert(helper: BaseViewHolder?, item: VideoBean?) {
        if (item?.path is Int) {
            helper?.getView<View>(R.id.layout_root)?.layoutParams?.width = size
            helper?.getView<View>(R.id.layout_root)?.layoutParams?.height = size
        } else {
            val iv = helper?.getView<ImageView>(R.id.iv_thumbnail)

            iv?.scaleType = ImageView.ScaleType.CENTER_CROP
            iv?.layoutParams?.height = size
            iv?.layoutParams?.width = size

            ImageClient.with(mContext)
                    .placeholder(R.drawable.ic_default_loading)
                    .error(R.drawable.ic_default_loading_failed)
                    .showImage(item?.path, iv)

            // Reset before the checks below, because a recycled view may still carry the dimmed
            // alpha of an earlier item.
            iv?.alpha = 1f

            if (item != null && item.size == 0L) {
                item.size = FileUtils.getFileSize(item.path.toString())
            }

            // No duration known: the label is cleared and the cell dimmed, as a click rejects it
            if (item != null && item.duration == 0L) {
                helper?.setText(R.id.text_duration, "")
                iv?.alpha = 0.5f
                return
            }

            helper?.setText(R.id.text_duration, item?.duration?.timeToStr())

            // Under 3000 ms or over 41,943,040 bytes (40 MB) are the same limits the fragment's
            // click handler refuses.
            if (item!!.duration < 3000 || item.size > 1024*1024*40) {
                iv?.alpha = 0.5f
            }
        }
    }
}
