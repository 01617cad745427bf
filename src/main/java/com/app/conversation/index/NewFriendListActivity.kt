/*
 * Lists incoming friend requests, lets the user accept one in place, and opens a user page for any
 * row. It keeps its own ContactsViewModel: newFriendList fills newFriendInfo, which refills the
 * adapter. The agree callback calls verifyFriend, whose verifyResult drives a loading dialog and,
 * for an accept, marks the matching rows and posts SyncContactsEvent. Coming back from the user
 * page with RESULT_OK reloads the list.
 */
package com.app.conversation.index

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.conversation.R
import com.app.conversation.adapter.NewFriendListAdapter
import com.app.conversation.base.BaseActivity
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.event.SyncContactsEvent
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.greenrobot.eventbus.EventBus
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * 新朋友列表
 * */
class NewFriendListActivity : BaseActivity() {

    private val layout_head_view: LinearLayout by lazy {
        findViewById(R.id.layout_head_view)
    }

    private val ic_back: ImageButton by lazy {
        findViewById(R.id.ic_back)
    }
    private val text_flag: TextView by lazy {
        findViewById(R.id.text_flag)
    }
    private val text_title: TextView by lazy {
        findViewById(R.id.text_title)
    }
    private val text_right: TextView by lazy {
        findViewById(R.id.text_right)
    }
    private val ib_right: ImageButton by lazy {
        findViewById(R.id.ib_right)
    }
    private val checkbox_right: CheckBox by lazy {
        findViewById(R.id.checkbox_right)
    }
    private val divider_bottom: View by lazy {
        findViewById(R.id.divider_bottom)
    }

    private val list_new_friend: androidx.recyclerview.widget.RecyclerView by lazy {
        findViewById(R.id.list_new_friend)
    }

    /**
     * Request code for the user page; onActivityResult reloads the list only for this code.
     */
    private val REQUEST_FRIEND: Int = 0x10

    val viewModel: ContactsViewModel by viewModel()

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * The agree callback sends the row id with the accept action, and the Success branch below
     * looks for that same action and id in the result data.
     */
    private val friendAdapter by lazy {
        NewFriendListAdapter(
            R.layout.item_new_friend,
            object : NewFriendListAdapter.ActionClickListener {
                override fun agree(id: String) {
                    viewModel.verifyFriend(id, ConstantValue.ACTION_ACCEPT_FRIEND)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_friend_list)
        initView()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both checks must pass: a cancelled user page or another request code leaves the list as
        // it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FRIEND) {
            viewModel.newFriendList(0L)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initView() {
        text_title.text = getString(R.string.text_new_friends)
        list_new_friend.layoutManager = LinearLayoutManager(this)
        list_new_friend.adapter = friendAdapter
        list_new_friend.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        list_new_friend.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val friend = friendAdapter.getItem(position)
                // Picks the other party of the request. If cuid is A, puid is B and the signed-in
                // user is A, the page for B opens; otherwise cuid is used. A null item gives a
                // null id.
                val id = if (friend?.cuid == BaseApplication.userId) friend?.puid else friend?.cuid
                startActivityForResult(
                    UserPageActivity.intent(
                        this@NewFriendListActivity,
                        id,
                        friend
                    ), REQUEST_FRIEND
                )
            }
        })
        // Each list the view model emits replaces the adapter's whole data set.
        viewModel.newFriendInfo.observe(this) {
            friendAdapter.setNewData(it)
        }
        viewModel.newFriendList(0L)
        viewModel.verifyResult.observe(this) {
            when (it.status) {
                RequestState.Status.Loading -> loadingDialog.show()
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    // Only results whose vtype is the accept action change rows; any other
                    // successful verify just closes the dialog.
                    if (it.data?.get(ParamsKey.vtype) == ConstantValue.ACTION_ACCEPT_FRIEND) {
                        // Every row whose id matches the returned id is set to the received status
                        // and redrawn in place, so no reload is needed.
                        friendAdapter.data.forEachIndexed { index, newFriendInfo ->
                            if (newFriendInfo.id == it.data?.get(ParamsKey.id)) {
                                newFriendInfo.cstatus = ConstantValue.FRIEND_STATUS_RECEIVED
                                friendAdapter.notifyItemChanged(index)
                            }
                        }
                        // Tells other subscribers on the default bus to resync contacts after an
                        // accept.
                        EventBus.getDefault().post(SyncContactsEvent())
                    }
                }
                // On error the dialog closes and every row keeps its current status.
                RequestState.Status.Error -> loadingDialog.dismiss()
            }
        }

    }
}
