/*
 * Fills a settings-style menu row from a UserMenuBean, setting its title and subtitle, its icon
 * and whether an arrow is shown.
 */
package com.app.conversation.adapter

import android.view.View
import android.widget.ImageView
import com.app.conversation.R
import com.app.conversation.bean.UserMenuBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UserMenuAdapter(resId: Int) : BaseQuickAdapter<UserMenuBean, BaseViewHolder>(resId) {
  
  override fun convert(helper: BaseViewHolder?, item: UserMenuBean?) {
    helper?.setText(R.id.text_menu, item?.title)
    helper?.setText(R.id.text_sub_title, item?.subTitle)
    // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without arrows keep the
    // same layout width.
    helper?.getView<ImageView>(R.id.iv_arrow)?.visibility =
      if (item?.showArrow == true) View.VISIBLE else View.INVISIBLE
    // A null iconRes becomes 0, which leaves the ImageView with no image.
    helper?.getView<ImageView>(R.id.icon_menu)?.setImageResource(item?.iconRes ?: 0)
  }
}
