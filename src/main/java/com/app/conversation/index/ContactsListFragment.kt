package com.app.conversation.index

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.app.conversation.R
import com.app.conversation.base.RefreshFragment
import com.app.conversation.bean.ContactBean
import com.app.conversation.utils.OnLoginViewListener
import com.app.conversation.utils.getStatusBarHeight
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * 联系人主页
 */
class ContactsListFragment : RefreshFragment(R.layout.fragment_contacts_list) {

    /**
     * Koin provides this view model scoped to this fragment, so it survives configuration changes.
     */
    val viewModel: ContactsViewModel by viewModel()

    /**
     * Showing the tab again asks the view model again whether contacts exist. The hasContacts observer
     * below then rebuilds the content area.
     */
    override fun refresh() {
        super.refresh()
        viewModel.regetHasContact()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view is looked up only when first used. Views that are never touched are never
        // looked up.
        val layoutHeadView by lazy { view.findViewById<LinearLayout>(R.id.layout_head_view) }            // 头部布局
        val icBack by lazy { view.findViewById<ImageButton>(R.id.ic_back) }                             // 返回按钮
        val textFlag by lazy { view.findViewById<TextView>(R.id.text_flag) }                            // 左部状态布局
        val textTitle by lazy { view.findViewById<TextView>(R.id.text_title) }                          // 中部标题布局
        val textRight by lazy { view.findViewById<TextView>(R.id.text_right) }                          // 右部文本布局
        val ibRight by lazy { view.findViewById<ImageButton>(R.id.ib_right) }                           // 右部图标布局
        val checkboxRight by lazy { view.findViewById<CheckBox>(R.id.checkbox_right) }                  // 右部选择框布局
        val dividerBottom by lazy { view.findViewById<View>(R.id.divider_bottom) }                      // 底部分隔线布局

        // 初始化配置顶部
        icBack.visibility = View.GONE
        textTitle.text = getString(R.string.title_contact)
        ibRight.setImageResource(R.drawable.ic_bar_add)
        ibRight.visibility = View.VISIBLE
        ibRight.setOnClickListener(object : OnLoginViewListener() {
            override fun onClicked(v: View) {
                requireContext().let {
                    startActivity(ContactsActivity.getIntent(it, ContactBean.TYPE_SYSTEM_CONTACT))
                }
            }
        })
        textRight.visibility = View.GONE
        // The cast assumes the header's parent is a LinearLayout. It throws if the layout changes.
        val params = layoutHeadView.layoutParams as LinearLayout.LayoutParams
        // This pushes the header below the status bar, so the layout can draw under it.
        params.topMargin = requireContext().getStatusBarHeight()

        // 添加新的朋友碎片 (a recreated view keeps the restored one)
        if (childFragmentManager.findFragmentById(R.id.frame_new_friend) == null)
            childFragmentManager.beginTransaction()
                .add(R.id.frame_new_friend, NewFriendFragment())
                .commit()

        // 监听有无联系人
        viewModel.hasContacts.observe(viewLifecycleOwner) {
            // Each emission (also after a refresh) puts the matching child fragment into frame_container.
            if (it) {
                // 有联系人
                childFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, ContactsFragment.newInstance(ContactBean.TYPE_APP_CONTACT))
                    .commit()
            } else {
                // 无联系人
                childFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, EmptyContactFragment())
                    .commit()
            }
        }


        // While this view exists, a back press closes the whole host activity. It does not
        // pop any fragment.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
    }

}
