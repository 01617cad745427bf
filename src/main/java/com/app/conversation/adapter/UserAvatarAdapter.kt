/*
 * Shows one avatar per user. A user with an empty uid is drawn as the add-member icon, and any
 * other user loads its avatar, with a null avatar passed as "".
 */
package com.app.conversation.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.app.conversation.R
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.utils.loadUserAvatar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UserAvatarAdapter(resId: Int) : BaseQuickAdapter<UserInfoBean, BaseViewHolder>(resId) {
  
  override fun convert(helper: BaseViewHolder?, item: UserInfoBean?) {
    (helper?.itemView as ImageView).apply {
      item?.let {
        if (TextUtils.isEmpty(it.uid)) {
          this.setImageResource(R.drawable.ic_group_add)
        } else {
          this.loadUserAvatar(it.avatar ?: "")
        }
      }
    }
  }
}
