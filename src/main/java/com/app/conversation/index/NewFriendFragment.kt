/*
 * Shows a badge for pending new-contact requests and opens the full list when tapped. It follows
 * newContactsMessage on a ContactsViewModel shared with the host activity, so any write to that
 * value there changes the count and avatar shown here. A tap writes the value back to a zero
 * count, then starts NewFriendListActivity.
 */
package com.app.conversation.index

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.conversation.R
import com.app.conversation.bean.NewContactsMessage
import com.app.conversation.utils.OnLoginViewListener
import com.app.conversation.utils.loadUserAvatar
import org.koin.android.viewmodel.ext.android.sharedViewModel

/**
 * 新的朋友入口
 * */
class NewFriendFragment : Fragment(R.layout.fragment_new_friend) {
    val viewModel by sharedViewModel<ContactsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lookups are lazy, so each findViewById runs only when the observer or click setup
        // first touches it.
        val rootView by lazy {
            view.findViewById<RelativeLayout>(R.id.root_view)
        }
        val redPoint by lazy {
            view.findViewById<TextView>(R.id.red_point)
        }
        val avatar by lazy {
            view.findViewById<ImageView>(R.id.iv_avatar)
        }
        viewModel.newContactsMessage.observe(viewLifecycleOwner) {
            // A null message and any count of zero or below both hide the badge; a count of 3
            // shows the text 3 and loads that avatar.
            if (it != null && it.count > 0) {
                redPoint.visibility = View.VISIBLE
                redPoint.text = it.count.toString()

                avatar.visibility = View.VISIBLE
                avatar.loadUserAvatar(it.avatar)
            } else {
                redPoint.visibility = View.GONE
                avatar.visibility = View.GONE
            }
        }

        rootView.setOnClickListener(object : OnLoginViewListener() {
            override fun onClicked(v: View) {
                // Setting the count to 0 makes the observer above hide the badge and avatar at
                // once.
                viewModel.newContactsMessage.value = NewContactsMessage(count = 0, avatar = "")
                startActivity(Intent(activity, NewFriendListActivity::class.java))
            }
        })
    }

}
