/*
 * Binds each friend request into a list row and turns its state into a status label. The row first
 * decides whether the current user sent the request by comparing BaseApplication.userId with cuid.
 * That choice sets which avatar and name fields are shown, whether the "request" label appears and
 * how each status is worded. The amount is shown only when it is present and not "0". Taps on the
 * accept label are passed to ActionClickListener.agree with the request id.
 */
package com.app.conversation.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.NewFriendInfo
import com.app.conversation.constant.ConstantValue
import com.app.conversation.utils.ChatTimeUtil
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.utils.secondToMills
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * res is the row layout handed to BaseQuickAdapter; listener receives the accept taps made in
 * convert.
 */
class NewFriendListAdapter(
  res: Int,
  val listener: ActionClickListener
) : BaseQuickAdapter<NewFriendInfo, BaseViewHolder>(res) {
  
  /**
   * Runs for every bound row, including recycled ones, so the background and click listener on the
   * status view are reset here instead of being kept from an earlier item.
   */
  override fun convert(helper: BaseViewHolder?, item: NewFriendInfo?) {
    // Equal ids make this the user's own request and select avatar/nickname below, any other value
    // selects cavatar/cnikename.
    val myUid = BaseApplication.userId
    val status = item?.cstatus
    //自己发送的消息
    val sendByMyself = myUid == item?.cuid
    //头像
    val avatar = if (sendByMyself) item?.avatar else item?.cavatar
    //昵称
    val userName = if (sendByMyself) item?.nickname else item?.cnikename
    helper?.apply {
      getView<ImageView>(R.id.iv_avatar)?.apply {
        this.loadUserAvatar(avatar)
      }
  
      this.setText(R.id.text_name, userName)
      setText(R.id.text_desc, item?.cc)
      // A missing created_time falls back to 0 before it is formatted.
      setText(R.id.text_time, getTimeFormat(item?.created_time ?: 0L))
      //设置状态点击事件
      addOnClickListener(R.id.text_status)
    }
    val amount = helper?.getView<TextView>(R.id.text_money)
    // For example amount "0" or "" hides the view, while "12.5" is passed to the format_money
    // string and shown.
    if ("0" == item?.amount || TextUtils.isEmpty(item?.amount)) {
      //没有余额
      amount?.visibility = View.GONE
    } else {
      //有余额
      amount?.text = mContext.getString(R.string.format_money, item?.amount)
      amount?.visibility = View.VISIBLE
    }
  
    val btnStatus = helper?.getView<TextView>(R.id.text_status)
    // The request label is visible only on rows the current user sent.
    helper?.getView<TextView>(R.id.label_request)
      ?.visibility = if (sendByMyself) View.VISIBLE else View.GONE
  
    // Only a waiting request sent by the other side gets the accept background and a click
    // handler. Every other case is plain status text, also on a row recycled from an accept.
    btnStatus?.background = null
    btnStatus?.setOnClickListener(null)
    // Each branch yields the string resource for the status text; only the waiting branch changes
    // the text colour.
    val resId = when (status) {
      ConstantValue.FRIEND_STATUS_WAITING -> {
        //等待
        btnStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        if (sendByMyself) {
          //自己的显示等待
          R.string.text_waiting
        } else {
          //对方的显示接受
          btnStatus?.setBackgroundResource(R.drawable.bg_contacts_add)
          // The lambda captures this row's item, so a tap reports the id of the request bound at
          // that moment; a later rebind replaces the listener.
          btnStatus?.setOnClickListener {
            listener.agree(item!!.id)
          }
          R.string.text_accept
        }
      }
      ConstantValue.FRIEND_STATUS_REFUSED -> {
        //拒绝
        if (sendByMyself) {
          R.string.text_already_refused
        } else {
          R.string.text_already_rejected
        }
      }
      ConstantValue.FRIEND_STATUS_RECEIVED -> {
        //接收
        if (sendByMyself) {
          R.string.text_already_received
        } else {
          R.string.text_already_agree
        }
      }
      ConstantValue.FRIEND_STATUS_OUTDATE -> {
        R.string.text_out_date
      }
      else -> {
        // Any status not listed maps to 0, which the text assignment below turns into empty text.
        0
      }
    }
    // An unknown status shows no text (resource id 0 does not exist).
    btnStatus?.text = if (resId != 0) mContext.getString(resId) else ""
  }
  
  
  private fun getTimeFormat(time: Long): String {
    return ChatTimeUtil.groupLastMsgTimeFormat(time.secondToMills())
  }
  
  /**
   * Implemented by the owner of the adapter; id is the NewFriendInfo.id of the tapped row.
   */
  interface ActionClickListener{
    fun agree(id:String)
  }
}
