/*
 * Binds image entries to rounded thumbnails and tracks which entries are selected, matching
 * entries by URL. convert draws each thumbnail and copies the entry's isSelect flag onto the
 * background view's selected state. setSelectItem and removeSelect change the backing data, then
 * notify the adapter so the affected rows are redrawn.
 */
package com.zenverio.vz.pro.adapter

import android.view.View
import android.widget.ImageView

import com.app.conversation.bean.ImageSelectBean
import com.app.conversation.image.TransformInfo
import com.app.conversation.utils.ImageTransformUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.rong.sight.R

//照片选择
class ImageSelectAdapter(resId: Int, dataList: ArrayList<ImageSelectBean>) : BaseQuickAdapter<ImageSelectBean, BaseViewHolder>(resId, dataList) {
    override fun convert(helper: BaseViewHolder?, item: ImageSelectBean?) {
        val img = helper?.getView<ImageView>(R.id.iv_image)
        helper?.getView<View>(com.aidot.bladder.R.id.image_bg)?.isSelected = item!!.isSelect
        ImageTransformUtil.loadImage(TransformInfo.Builder().createRoundShape(2), img!!, item!!.url, com.aidot.bladder.R.drawable.ic_default_loading)
    }

    fun containsImage(path: String): Boolean {
        for (bean in data) {
            if (bean.url == path) {
                return true
            }
        }
        return false
    }

    /**
     * Selects entries whose url equals path and clears every other selected entry, redrawing only
     * rows whose flag changed. Returns the index of the newly selected match. If nothing was newly
     * selected, because the path is missing or already selected, it returns 0.
     */
    fun setSelectItem(path: String): Int {
        var index = 0
        data.withIndex().forEach {
            val bean = it.value
            if (bean.url == path && !bean.isSelect) {
                index = it.index
                bean.isSelect = true
                notifyItemChanged(it.index)
            }
            if (bean.url != path && bean.isSelect) {
                bean.isSelect = false
                notifyItemChanged(it.index)
            }
        }
        return index
    }

    fun removeSelect(path: String) {
        data.withIndex().forEach {
            val bean = it.value
            if (bean.url == path) {
                // Returning right after the first removal stops iteration over the now shifted
                // list.
                remove(it.index)
                return
            }
        }
    }


}
