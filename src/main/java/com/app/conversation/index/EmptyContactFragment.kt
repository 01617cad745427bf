/*
 * Placeholder screen for an empty contact list. It shows an optional tip passed in at creation and
 * offers two actions. One opens ContactsActivity in system-contact mode, and the other opens
 * ShareMyQrCodeActivity with the current user's info. Both clicks go through OnLoginViewListener,
 * and the work is done in onClicked.
 */
package com.app.conversation.index

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.conversation.R
import com.app.conversation.bean.ContactBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.utils.OnLoginViewListener
import com.app.conversation.utils.UserUtil

/**
 * 没有联系人的Fragment
 */
class EmptyContactFragment : Fragment() {

    companion object {
        /**
         * Use this factory rather than the constructor, so the tip travels in the arguments and
         * survives the fragment being recreated.
         */
        fun newInstance(tips: String) = EmptyContactFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(ParamsKey.tips, tips)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_empty_contact_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view is looked up only when it is first used, so tipsText is never fetched when no
        // tip is given.
        val tipsText by lazy {
            view.findViewById<TextView>(R.id.tips_text)
        }
        val emptyImageView by lazy {
            view.findViewById<ImageView>(R.id.iv_empty)
        }
        val searchContactText by lazy {
            view.findViewById<TextView>(R.id.text_search_contact)
        }
        val myCardText by lazy {
            view.findViewById<TextView>(R.id.text_my_card)
        }
        arguments?.apply {
            // A null or empty tip leaves the layout's own text in place, and a missing arguments
            // bundle skips this check entirely.
            if (!TextUtils.isEmpty(getString(ParamsKey.tips))) {
                tipsText.text = getString(ParamsKey.tips)
            }
        }
        searchContactText.setOnClickListener(object : OnLoginViewListener() {
            override fun onClicked(v: View) {
                startActivity(
                    ContactsActivity.getIntent(requireContext(), ContactBean.TYPE_SYSTEM_CONTACT)
                )
            }
        })
        myCardText.setOnClickListener(object : OnLoginViewListener() {
            override fun onClicked(v: View) {
                startActivity(
                    Intent(activity, ShareMyQrCodeActivity::class.java).apply {
                        // The user info is read at click time, so the QR screen gets whatever
                        // UserUtil holds at that moment.
                        putExtra(
                            ParamsKey.userInfo, UserUtil.getUserInfo()
                        )
                    }
                )
            }
        })
    }

}
