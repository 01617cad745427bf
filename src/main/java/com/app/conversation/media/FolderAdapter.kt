/*
 * Binds each FolderBean into a row showing a rounded cover image, the folder name, its item count
 * and a background colour taken from the select flag. setItemSelected rewrites the select flag
 * across the whole list and then redraws every row.
 */
package com.app.conversation.media

import androidx.core.content.ContextCompat
import com.app.conversation.R
import com.app.conversation.bean.FolderBean
import com.app.conversation.image.TransformInfo
import com.app.conversation.utils.ImageTransformUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FolderAdapter(resId:Int,dataList: MutableList<FolderBean>): BaseQuickAdapter<FolderBean,BaseViewHolder>(resId,dataList) {

    override fun convert(helper: BaseViewHolder, item: FolderBean) {
        val options = TransformInfo.Builder().createRoundShape(5)
        ImageTransformUtil.loadImage(options,helper.getView(R.id.iv_cover),item.cover, R.drawable.ic_default_loading)
        helper.setText(R.id.text_name,item.name)
        helper.setText(R.id.text_count, item.count.toString())

        // The else branch is needed because row views are recycled and would otherwise keep a
        // stale highlight.
        if (item.select){
            helper.setBackgroundColor(R.id.layout_folder,ContextCompat.getColor(mContext,R.color.bg_selected))
        }else{
            helper.setBackgroundColor(R.id.layout_folder,ContextCompat.getColor(mContext,R.color.white))
        }
    }

    /**
     * Marks only the given index; a position outside the list clears every flag.
     */
    fun setItemSelected(position:Int){
        data.forEachIndexed { index, folderBean -> folderBean.select = index==position }
        notifyDataSetChanged()
    }

}
