/*
 * Fills each row with an OpenConversationTypeBean's icon resource, name and description, set by
 * view id, without adding any click handling.
 */
package com.app.conversation.adapter

import com.app.conversation.R
import com.app.conversation.bean.OpenConversationTypeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ConversationTypeAdapter(layoutId: Int) : BaseQuickAdapter<OpenConversationTypeBean, BaseViewHolder>(
    layoutId
) {
    override fun convert(helper: BaseViewHolder, item: OpenConversationTypeBean) {
        helper.setImageResource(R.id.icon,item.icon)
        helper.setText(R.id.text_name,item.name)
        helper.setText(R.id.text_desc,item.desc)
    }
}
