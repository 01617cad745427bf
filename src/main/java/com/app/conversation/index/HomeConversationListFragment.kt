package com.app.conversation.index

import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.rongcloud.im.ui.dialog.MorePopWindow
import com.app.conversation.R
import com.app.conversation.bean.ContactBean
import com.app.conversation.bean.DoctorOrNurse
import com.app.conversation.bean.GroupInfoAndUsers
import com.app.conversation.bean.PatientInfo
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.N
import com.app.conversation.http.Wrapper
import com.app.conversation.http.WrapperConvert
import com.app.conversation.utils.ifEmpty
import com.hjq.bar.TitleBar
import com.tamsiree.rxkit.RxDataTool
import io.rong.common.rlog.RLog
import io.rong.imkit.conversationlist.ConversationListFragment
import io.rong.imkit.conversationlist.model.GatheredConversation
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

class HomeConversationListFragment: ConversationListFragment() {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar by lazy { view.findViewById<TitleBar>(R.id.con_title_bar) }

        titleBar.visibility = View.VISIBLE
        titleBar.leftView.visibility = View.GONE
        val rightView = titleBar.rightView
        rightView?.setOnClickListener {
            val morePopWindow = MorePopWindow(
                activity,
                object : MorePopWindow.OnPopWindowItemClickListener {
                    override fun onAddFriendClick() {}
                    override fun onCreateGroupClick() {
                        activity?.startActivity(ContactsActivity.getIntent(requireContext(), ContactBean.TYPE_PEOPLE_CHOOSE))
                    }

                    override fun onScanClick() {}
                    override fun onStartChartClick() {}
                }
            )
            // Shifts the popup left by (popup width - anchor width) so their right edges line up.
            // For example, a 160px popup on a 48px anchor gives an x offset of -112.
            morePopWindow.showPopupWindow(rightView, 0.8f, -getXOffset(rightView), 0)
        }
    }

    private fun getXOffset(view: View) = (resources.getDimension(R.dimen.seal_main_title_popup_width) - view.width).toInt()

    override fun onItemClick(
        view: View,
        holder: ViewHolder,
        position: Int
    ) {
        // The base class handles the click first. The requests below only refresh the cached name
        // and avatar for later display.
        super.onItemClick(view, holder, position)
        // Guards against a position that is out of range for the adapter's current data.
        if (position >= 0 && position < mAdapter.data.size) {
            val uiConversation = mAdapter.getItem(position)
            // Items without a core conversation are logged and skipped. Gathered conversations get
            // no refresh.
            if (uiConversation?.mCore == null) {
                RLog.e(tag, "invalid conversation.")
            } else if (uiConversation is GatheredConversation) {
            } else {
                val targetId = uiConversation.mCore.targetId
                if (uiConversation.mCore.conversationType == Conversation.ConversationType.GROUP) {
                    // The group cache is refreshed from the first entry's group_name. A null or
                    // empty list leaves the cache unchanged.
                    N.userApi.groupInfoCall(group_id = targetId).enqueue(object :
                        HttpCallback<Wrapper<List<GroupInfoAndUsers>>>() {
                        override fun onSuccess(data: Wrapper<List<GroupInfoAndUsers>>?) {
                            val groups = data?.let { WrapperConvert<List<GroupInfoAndUsers>>().convert(it) }
                            if (!groups.isNullOrEmpty()) {
                                val groupInfo = groups.first()
                                val info = Group(
                                    targetId,
                                    groupInfo.group_name, Uri.parse("")
                                )
                                RongUserInfoManager.getInstance().refreshGroupInfoCache(info)
                            }

                        }

                        // Failures are ignored, so the cache keeps whatever entry it already had.
                        override fun onError(t: Throwable) {}
                    })
                } else if (uiConversation.mCore.conversationType ==
                    Conversation.ConversationType.PRIVATE) {
                    // A numeric targetId is looked up as a doctor or nurse. Any other id is looked
                    // up as a patient by its IM open id.
                    if (RxDataTool.isInteger(targetId)) {
                        N.userApi.getUserDetailCall(targetId).enqueue(object :
                            HttpCallback<Wrapper<DoctorOrNurse>>() {
                            override fun onSuccess(data: Wrapper<DoctorOrNurse>?) {
                                data?.let { WrapperConvert<DoctorOrNurse>().convert(it) }?.let {
                                    val info =
                                        UserInfo(targetId, it.name, Uri.parse(it.realAvatar))
                                    // Overwrites any cached user info for targetId with the
                                    // fetched name and avatar.
                                    RongUserInfoManager.getInstance().refreshUserInfoCache(info)
                                }

                            }

                            override fun onError(t: Throwable) {}
                        })
                    } else {
                        N.userApi.getPatientInfoByImOpenIdCall(targetId)
                            .enqueue(object :
                                HttpCallback<Wrapper<PatientInfo>>() {
                                override fun onSuccess(data: Wrapper<PatientInfo>?) {
                                    data?.let { WrapperConvert<PatientInfo>().convert(it) }?.let {
                                        val info =
                                            UserInfo(
                                                targetId,
                                                it.name.ifEmpty(it.nickname.ifEmpty()),
                                                Uri.parse(it.head_img_url)
                                            )
                                        // Replaces the cached entry for targetId. Request errors
                                        // below leave it untouched.
                                        RongUserInfoManager.getInstance()
                                            .refreshUserInfoCache(info)
                                    }

                                }

                                override fun onError(t: Throwable) {}
                            })
                    }
                }
            }
        }
    }
}
