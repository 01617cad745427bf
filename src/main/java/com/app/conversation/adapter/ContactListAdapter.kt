/*
 * Binds ContactBean rows for a BaseQuickAdapter in one of several modes, fixed by mType at
 * construction. In system-contact mode a row shows the nickname's initial and one action button.
 * That button's text, look and click handler depend on the friend and registered fields, and taps
 * go to ActionClickListener. In other modes the avatar opens a detail page chosen by mode, and
 * people-choose mode adds a role badge. Modes other than app-contact, doctor-and-nurse and patient
 * keep a checkbox in step with item.isSelected. Because selection is stored on the ContactBean
 * objects, it survives view recycling.
 */
package com.app.conversation.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.conversation.R
import com.app.conversation.bean.ContactBean
import com.app.conversation.utils.ifEmpty
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.utils.JumpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.Toaster

class ContactListAdapter constructor(
    resId: Int,
    mType: Int,
    actionClickListener: ActionClickListener?
) : BaseQuickAdapter<ContactBean, BaseViewHolder>(resId) {

    val actionClickListener: ActionClickListener? = actionClickListener

    val mType: Int = mType

    override fun convert(helper: BaseViewHolder?, item: ContactBean?) {
        // Role and name are looked up before the null checks, so a null item still gets its name
        // cleared.
        val role = helper?.getView<TextView?>(R.id.role)
        val textName = helper?.getView<TextView?>(R.id.text_name)
        textName?.text = item?.nickname
        if (item != null && helper != null) {
            if (mType == ContactBean.TYPE_SYSTEM_CONTACT) {
                val action = helper.getView<TextView?>(R.id.text_action)
                // Precondition: nickname must be non-empty, since first() throws on an empty
                // string.
                helper.setText(R.id.text_avatar, item.nickname.first().toString())
                // Made visible on every bind so that a recycled row hidden by the final branch
                // shows again.
                action?.visibility = View.VISIBLE

                // friend is tested before registered, so friend > 0 shows the added state whatever
                // registered holds. Example: friend 0 and registered 1 gives the add button. A
                // negative registered falls through and hides the button.
                if (item.friend > 0) {
                    // 已是好友
                    action?.background = null
                    action?.text = mContext.getString(R.string.text_already_add)
                    action?.setTextColor(ContextCompat.getColor(mContext, R.color.indexTextNormalColor))
                    // Clears any handler left by an earlier row that used this recycled view.
                    action?.setOnClickListener(null)
                } else if (item.registered > 0) {
                    // 已注册未加好友
                    action?.setBackgroundResource(R.drawable.bg_contacts_add)
                    action?.text = mContext.getString(R.string.text_add_friend)
                    action?.setTextColor(ContextCompat.getColor(mContext, R.color.contacts_add))
                    action?.setOnClickListener {
                        actionClickListener?.actionAddFriend(item)
                    }
                } else if (item.registered == 0) {
                    // 未注册去邀请
                    action?.setBackgroundResource(R.drawable.bg_contacts_invite)
                    action?.text = mContext.getString(R.string.text_invite)
                    action?.setTextColor(ContextCompat.getColor(mContext, R.color.contacts_invite))
                    action?.setOnClickListener {
                        actionClickListener?.actionInviteFriend(item)
                    }
                } else {
                    action?.visibility = View.GONE
                }
            } else {
                val checkBox = helper.getView<CheckBox?>(R.id.checkbox_user)
                val avatar = helper.getView<ImageView?>(R.id.iv_avatar)
                avatar?.let { loadUserAvatar(it, item.avatar) }
                avatar?.setOnClickListener {
                    when (mType) {
                        ContactBean.TYPE_PEOPLE_CHOOSE -> {
                            // In people-choose mode the id comes from openId, with uid run through
                            // the ifEmpty helper as the alternative.
                            JumpUtils.jump2DetailByAnyId(item.openId.ifEmpty(item.uid.ifEmpty()))
                        }
                        ContactBean.TYPE_PATIENT -> {
                            JumpUtils.jump2PatientDetailByUserId(item.uid)
                        }
                        ContactBean.TYPE_DOCTOR_AND_NURSE -> {
                            JumpUtils.jump2DoctorNurseDetailByUserId(item.uid)
                        }
                        else -> Toaster.show("GO Detail Page")
                    }
                }
                if (mType == ContactBean.TYPE_PEOPLE_CHOOSE) {
                    // A null or empty openId gets the first label with the green shape; any other
                    // openId gets the second label with the pink shape.
                    role?.text = if (item.openId.isNullOrEmpty()) "医护" else "患者"
                    role?.setBackgroundResource(if (item.openId.isNullOrEmpty()) R.drawable.shape_round_green_15dp else R.drawable.shape_round_pink_15dp)
                    role?.visibility = View.VISIBLE
                }
                // App-contact, doctor-and-nurse and patient modes hide the checkbox. Every other
                // mode, including people-choose, shows selection.
                when (mType) {
                    ContactBean.TYPE_APP_CONTACT, ContactBean.TYPE_DOCTOR_AND_NURSE, ContactBean.TYPE_PATIENT -> {
                        checkBox?.visibility = View.GONE
                    }
                    else -> {
                        if (checkBox != null) {
                            // Shows this item's tick without the last item's listener hearing it.
                            checkBox.setOnCheckedChangeListener(null)
                            checkBox.isChecked = item.isSelected
                            checkBox.setOnCheckedChangeListener { _, isChecked ->
                                item.isSelected = isChecked
                                // data is the adapter's whole list, so the callback gets every
                                // selected contact, not only the visible rows.
                                val selectedList = data.filter { it.isSelected }
                                actionClickListener?.actionSelectContacts(selectedList)
                            }
                            helper.getView<View>(R.id.layout_root).setOnClickListener {
                                // Tapping anywhere on the row flips the checkbox, which runs the
                                // listener above and so updates the item and the callback.
                                checkBox.isChecked = checkBox.isChecked.not()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host. Add and invite come from system-contact rows; selection comes from
     * checkbox modes.
     */
    interface ActionClickListener {
        fun actionAddFriend(contactBean: ContactBean)
        fun actionInviteFriend(contactBean: ContactBean)
        fun actionSelectContacts(selectedList: List<ContactBean>)
    }
}
