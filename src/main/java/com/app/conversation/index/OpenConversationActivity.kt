/*
 * Opens a screen for one group and hands the group passed in the starting intent to its
 * OpenConversationViewModel.
 */
package com.app.conversation.index

import android.os.Bundle
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.bean.SimpleGroupBean
import com.app.conversation.constant.ParamsKey
import org.koin.android.viewmodel.ext.android.viewModel

class OpenConversationActivity : BaseActivity() {

    val viewModel: OpenConversationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_conversation)
        initData()
    }

    private fun initData() {
        // If the extras or the group_info entry are missing, groupBean is left unset.
        intent.extras?.getParcelable<SimpleGroupBean>(ParamsKey.group_info)?.let {
            viewModel.groupBean.value = it
        }
    }

}
