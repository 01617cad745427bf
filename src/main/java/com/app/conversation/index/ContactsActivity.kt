package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.bean.ContactBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.utils.AlertDialogUtil
import com.app.conversation.view.loadingdialog.LoadingDialog
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * 联系人页：type 2 手机联系人（添加/邀请），type 1 选择好友加入群聊，type 6 选择医护与患者创建群聊
 */
class ContactsActivity : BaseActivity() {

    companion object {
        fun getIntent(context: Context, type: Int): Intent =
            Intent(context, ContactsActivity::class.java).putExtra(ParamsKey.type, type)

        /**
         * The selected uids come back to the caller under ParamsKey.select_list.
         */
        fun getIntent(context: Context, type: Int, gid: String): Intent =
            getIntent(context, type).putExtra(ParamsKey.gid, gid)
    }

    /**
     * Shared with ContactsFragment (sharedViewModel), which posts the checked rows to
     * selectContacts.
     */
    private val viewModel: ContactsViewModel by viewModel()
    private val type by lazy { intent.getIntExtra(ParamsKey.type, ContactBean.TYPE_SYSTEM_CONTACT) }
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        val textTitle = findViewById<TextView>(R.id.text_title)
        val textRight = findViewById<TextView>(R.id.text_right)
        if (type == ContactBean.TYPE_SYSTEM_CONTACT) {
            textTitle.text = getString(R.string.title_add_friend)
            textRight.visibility = View.GONE
        } else {
            textTitle.text = getString(R.string.title_choose_user)
            textRight.text = getString(R.string.text_submit)
            textRight.setOnClickListener { submit() }
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_container, ContactsFragment.newInstance(type)).commit()
        }
        viewModel.imGroupCreate.observe(this) {
            when (it.status) {
                RequestState.Status.Loading -> loadingDialog.show()
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    finish()
                }
                RequestState.Status.Error -> loadingDialog.dismiss()
            }
        }
    }

    private fun submit() {
        val selected = viewModel.selectContacts.value.orEmpty()
        if (type == ContactBean.TYPE_PEOPLE_CHOOSE) {
            // A contact with an open id is a patient; the others are doctors and nurses.
            val (patients, staff) = selected.partition { it.openId.isNotEmpty() }
            AlertDialogUtil.showEditDialog(this, "输入群名称") { name ->
                viewModel.createImGroup(
                    patients.joinToString(",") { it.uid },
                    staff.joinToString(",") { it.uid },
                    name
                )
            }
        } else {
            setResult(
                RESULT_OK,
                Intent().putStringArrayListExtra(ParamsKey.select_list, ArrayList(selected.map { it.uid }))
            )
            finish()
        }
    }
}
