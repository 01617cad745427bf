/*
 * Shows and edits the settings of one conversation group whose id comes from the launching intent.
 * The details request fills the header, the share action, the description, three avatar strips,
 * the message switch and the join/follow/leave action. Four LiveData observers share one loading
 * dialog. Join and leave results either redraw the action from the cached details, reload them, or
 * close the screen and clear local data. The message switch tells code-driven changes from user
 * taps with its tag, and contacts picked from the member strip come back through onActivityResult
 * as a join request.
 */
package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.conversation.R
import com.app.conversation.adapter.UserAvatarAdapter
import com.app.conversation.base.BaseActivity
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.ContactBean
import com.app.conversation.bean.SimpleGroupBean
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.bean.event.LeaveGroupEvent
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.login.LoginActivity
import com.app.conversation.repo.ChatRepository
import com.app.conversation.repo.GroupRepository
import com.app.conversation.utils.OnLoginViewListener
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.GroupSettingViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

class GroupSettingActivity : BaseActivity() {
    /**
     * Every view is looked up lazily with findViewById, so none may be touched before
     * setContentView runs in onCreate.
     */
    private val layout_head_view: LinearLayout by lazy { findViewById(R.id.layout_head_view) }
    private val ic_back: ImageButton by lazy { findViewById(R.id.ic_back) }
    private val text_flag: TextView by lazy { findViewById(R.id.text_flag) }
    private val text_title: TextView by lazy { findViewById(R.id.text_title) }
    private val text_right: TextView by lazy { findViewById(R.id.text_right) }
    private val ib_right: ImageButton by lazy { findViewById(R.id.ib_right) }
    private val checkbox_right: CheckBox by lazy { findViewById(R.id.checkbox_right) }
    private val divider_bottom: View by lazy { findViewById(R.id.divider_bottom) }

    private val layout_group: LinearLayout by lazy { findViewById(R.id.layout_group) }
    private val iv_group_avatar: ImageView by lazy { findViewById(R.id.iv_group_avatar) }
    private val text_group_name: TextView by lazy { findViewById(R.id.text_group_name) }
    private val text_group_desc: TextView by lazy { findViewById(R.id.text_group_desc) }
    private val text_is_private: TextView by lazy { findViewById(R.id.text_is_private) }
    private val text_private_setting: TextView by lazy { findViewById(R.id.text_private_setting) }

    private val text_num_member: TextView by lazy { findViewById(R.id.text_num_member) }
    private val list_member: RecyclerView by lazy { findViewById(R.id.list_member) }

    private val text_follow: TextView by lazy { findViewById(R.id.text_follow) }
    private val list_follow: RecyclerView by lazy { findViewById(R.id.list_follow) }

    private val text_footprint: TextView by lazy { findViewById(R.id.text_footprint) }
    private val list_footprint: RecyclerView by lazy { findViewById(R.id.list_footprint) }

    private val switch_push: Switch by lazy { findViewById(R.id.switch_push) }
    private val text_follow_action: TextView by lazy { findViewById(R.id.text_follow_action) }
    private val text_reporter: TextView by lazy { findViewById(R.id.text_reporter) }

    /**
     * All four LiveData streams observed in initView come from this one view model.
     */
    private val viewModel: GroupSettingViewModel by viewModels()
    /**
     * One dialog is shared by every request, so each Loading shows it and each Success or Error
     * must dismiss it.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * A missing extra gives an empty string instead of null, so the non-null String type always
     * holds.
     */
    private val gid: String by lazy { intent?.extras?.getString(ParamsKey.gid) ?: "" }

    companion object {
        /**
         * Passes the group id as the ParamsKey.gid extra that the gid property reads back.
         */
        fun launch(context: Context, gid: String) {
            val bundle = Bundle().apply { putString(ParamsKey.gid, gid) }
            context.startActivity(Intent(context, GroupSettingActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }

    /**
     * setContentView must run before initView, because the lazy view properties resolve on first
     * use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_setting)

        initView()
    }

    private fun initView() {
        // Observers are registered before getGroupDetails is called, so the first Loading state is
        // not missed.
        viewModel.groupDetails.observe(this) { state ->
            when (state.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }

                RequestState.Status.Success -> {
                    loadingDialog.dismiss()

                    state.data?.let { bean ->
                        text_right.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_scan,
                            0,
                            0,
                            0
                        )
                        text_right.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                        // The join level picks the lock text and icon and the label of the
                        // right-hand button; any level other than GROUP_JOIN_NO_LIMIT counts as
                        // limited.
                        if (bean.group_info?.alevel == ConstantValue.GROUP_JOIN_NO_LIMIT) {
                            text_is_private.text = getString(R.string.text_no_limit_group)
                            text_is_private.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_unlock,
                                0,
                                0,
                                0
                            )
                            text_right.text = getString(R.string.text_invite_share)
                        } else {
                            text_is_private.text = getString(R.string.text_limit_group)
                            text_is_private.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_lock,
                                0,
                                0,
                                0
                            )
                            text_right.text = getString(R.string.text_share)
                        }
                        // A null or empty qr makes the tap do nothing; otherwise the group info
                        // and QR string go to ShareMyQrCodeActivity.
                        text_right.setOnClickListener {
                            bean.qr?.let {
                                if (it.isNotEmpty()) {
                                    val intent = Intent(this, ShareMyQrCodeActivity::class.java)
                                    intent.putExtra(ParamsKey.group_info, bean.group_info)
                                    intent.putExtra(ParamsKey.qrcode, it)
                                    startActivity(intent)
                                }
                            }
                        }
                        // Falls back to a placeholder text when the group has no description.
                        text_group_desc.text = if (TextUtils.isEmpty(bean.group_info?.info)) {
                            getString(R.string.tips_no_desc)
                        } else {
                            bean.group_info?.info
                        }
                        // Only the user whose id matches the group's uid sees this entry.
                        text_private_setting.visibility =
                            if (bean.group_info?.uid == BaseApplication.userId) View.VISIBLE else View.GONE
                        text_private_setting.setOnClickListener {
                            val intent = Intent(this, OpenConversationActivity::class.java)
                            val bundle = Bundle()
                            // Copies six group fields into a SimpleGroupBean; a null group_info
                            // puts a null parcelable in the bundle.
                            bundle.putParcelable(
                                ParamsKey.group_info,
                                bean.group_info?.let { info ->
                                    SimpleGroupBean(
                                        info.gid,
                                        info.gname,
                                        info.info,
                                        info.avatar,
                                        info.alevel,
                                        info.dtype
                                    )
                                }
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        //头像
                        loadUserAvatar(iv_group_avatar, bean.group_info?.avatar)
                        //群对话名称
                        text_group_name.text = bean.group_info?.gname
                        // members get an empty entry that opens the contact picker
                        bean.join?.let {
                            // Adds an entry with no uid, which the strip's tap handler treats as
                            // the add button, but only when the current user's status is
                            // STATUS_JOIN.
                            bean.user?.status?.let { status ->
                                if (status == ConstantValue.STATUS_JOIN) {
                                    // With fewer than five members the entry goes at the end;
                                    // otherwise it goes at index 4 so take(5) keeps it. For
                                    // example, with 7 members it is inserted at index 4, and the
                                    // strip shows four members plus the add entry.
                                    if (it.size < 5) {
                                        it.add(UserInfoBean())
                                    } else {
                                        it.add(4, UserInfoBean())
                                    }
                                }
                            }
                        }
                        // Each strip shows at most five avatars, while its header shows the full
                        // count from the server.
                        initListView(
                            list_member,
                            text_num_member,
                            getString(R.string.format_join_group, bean.join_count),
                            bean.join?.take(5)
                        )
                        initListView(
                            list_follow,
                            text_follow,
                            getString(R.string.format_follow_group, bean.follow_count),
                            bean.follow?.take(5)
                        )
                        initListView(
                            list_footprint,
                            text_footprint,
                            getString(R.string.format_footprint, bean.pug_count),
                            bean.pug?.take(5)
                        )
                        // The full lists open in GroupMemberActivity, with the type and total
                        // count for each strip.
                        text_num_member.setOnClickListener {
                            GroupMemberActivity.launch(
                                this,
                                gid,
                                GroupMemberActivity.TYPE_JOIN,
                                bean.join_count
                            )
                        }
                        text_follow.setOnClickListener {
                            GroupMemberActivity.launch(
                                this,
                                gid,
                                GroupMemberActivity.TYPE_FOLLOW,
                                bean.follow_count
                            )
                        }
                        text_footprint.setOnClickListener {
                            GroupMemberActivity.launch(
                                this,
                                gid,
                                GroupMemberActivity.TYPE_FOOTPRINT,
                                bean.pug_count
                            )
                        }
                        //消息接收
                        val check = bean.user?.message_set == ConstantValue.MESSAGE_SET_ON
                        // Tagged so showing the loaded setting sends no request.
                        switch_push.tag = true
                        // Setting isChecked here only calls the change listener if the value
                        // really changes.
                        switch_push.isChecked = check
                        // Clears the tag when no change event fired, so the next user toggle is
                        // not swallowed.
                        switch_push.tag = null
                        // Draws the join/follow/leave action from the loaded user status.
                        initFollowAction(bean.user)
                    }
                }

                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
            }
        }
        viewModel.getGroupDetails(gid)

        viewModel.joinResult.observe(this) { state ->
            when (state.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    // A result of 0 only redraws the action from the cached details; any other
                    // value reloads them.
                    if (state.data == 0) {
                        val user = viewModel.groupDetails.value?.data?.user
                        initFollowAction(user)
                    } else {
                        // The reload runs the details observer again, which rebuilds all three
                        // strips.
                        viewModel.getGroupDetails(gid)
                    }
                }
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
            }
        }

        viewModel.leaveResult.observe(this) { state ->
            when (state.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                RequestState.Status.Success -> {
                    // Any result other than 1 keeps the user here and redraws the action from
                    // cached details.
                    if (state.data == null || state.data != 1) {
                        val user = viewModel.groupDetails.value?.data?.user
                        initFollowAction(user)
                    } else {
                        // The sticky event stays posted for subscribers that register later, and
                        // the screen then closes.
                        EventBus.getDefault().postSticky(LeaveGroupEvent())
                        finish()

                        // GlobalScope is not tied to this activity's lifecycle, so the local
                        // clean-up goes on after finish.
                        GlobalScope.launch(Dispatchers.IO) {
                            // The Koin delegates resolve when first read, on the IO thread inside
                            // the coroutine.
                            val groupRepository by KoinJavaComponent.inject<GroupRepository>(GroupRepository::class.java)
                            val chatRepository by KoinJavaComponent.inject<ChatRepository>(ChatRepository::class.java)
                            // Messages for the group are deleted before the group record.
                            chatRepository.deleteMessages(gid)
                            groupRepository.deleteGroup(gid)
                        }
                    }
                    // The dialog is dismissed on both outcomes, after finish has been requested.
                    loadingDialog.dismiss()
                }
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
            }
        }

        // Consuming ACTION_UP stops the Switch from toggling itself, so the only toggle is the one
        // done here. A logged-in user flips the switch, which fires the change listener. Otherwise
        // the login screen opens and the switch stays as it was.
        switch_push.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (BaseApplication.isLogin()) switch_push.isChecked =
                        !switch_push.isChecked else startActivity(
                        Intent(
                            this,
                            LoginActivity::class.java
                        )
                    )
                    // Other actions return false, so the Switch still gets down and move events.
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }
        // A non-null tag marks a change made by code; it is cleared and no request is sent.
        switch_push.setOnCheckedChangeListener { _, isChecked ->
            if (switch_push.tag != null) {
                switch_push.tag = null
                return@setOnCheckedChangeListener
            }
            // Checked sends setting value 3 and unchecked sends 1.
            if (isChecked) viewModel.setGroup(gid, 3) else viewModel.setGroup(
                gid,
                1
            )
        }
        viewModel.pushOnOffResult.observe(this) { state ->
            when (state.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }

                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                }

                RequestState.Status.Error -> {
                    // When the request fails, the switch is flipped back to its state before the
                    // tap.
                    // The tag tells the change listener this flip is not the user's.
                    switch_push.tag = true
                    // The flip changes the value, so the change listener runs, clears the tag and
                    // sends no request.
                    switch_push.isChecked = !switch_push.isChecked
                    loadingDialog.dismiss()
                }
            }
        }

        // 举报
        text_reporter.setOnClickListener(object : OnLoginViewListener() {
            // Sends the group id, type value 1 and the name currently shown on screen to the
            // report screen.
            override fun onClicked(v: View) {
                startActivity(
                    ReportActivity.intent(
                        this@GroupSettingActivity,
                        gid,
                        1,
                        text_group_name.text.toString()
                    )
                )
            }
        })
    }

    /**
     * Chooses the label and click action from the user's status: STATUS_JOIN calls leaveGroup with
     * 1, STATUS_FOLLOW calls leaveGroup with 0, and any other status, null included, calls
     * joinGroup with 0 and the current user id.
     */
    private fun initFollowAction(user: UserInfoBean?) {
        if (user?.status == ConstantValue.STATUS_JOIN) {
            text_follow_action.text = "退出会话"
            text_follow_action.setOnClickListener(object : OnLoginViewListener() {
                override fun onClicked(v: View) {
                    viewModel.leaveGroup(gid, 1)
                }
            })
        } else if (user?.status == ConstantValue.STATUS_FOLLOW) {
            text_follow_action.text = "取消关注"
            text_follow_action.setOnClickListener(object : OnLoginViewListener() {
                override fun onClicked(v: View) {
                    viewModel.leaveGroup(gid, 0)
                }
            })
        } else {
            text_follow_action.text = "关注会话"
            text_follow_action.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            text_follow_action.setOnClickListener(object : OnLoginViewListener() {
                override fun onClicked(v: View) {
                    viewModel.joinGroup(gid, 0, BaseApplication.userId)
                }
            })
        }
    }

    /**
     * Fills one avatar strip and its header. It is called again on every details reload, so it
     * must not stack decorations or listeners.
     */
    private fun initListView(
        recyclerView: RecyclerView,
        textView: TextView,
        text: String,
        list: List<UserInfoBean>?
    ) {
        textView.text = text

        // A new adapter is made on each call; the old one is replaced below.
        val mAdapter = UserAvatarAdapter(R.layout.item_avatar)
        mAdapter.setNewData(list)
        // Details reload after a join or leave: the divider and tap listener are added only once.
        val firstCall = recyclerView.adapter == null
        // The layout manager is replaced on every call, which keeps the strip horizontal.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mAdapter
        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.HORIZONTAL
        )
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(
            this,
            R.drawable.bg_horizonla_padding10_tran
        )!!
        )
        if (firstCall) recyclerView.addItemDecoration(dividerItemDecoration)

        // The adapter shows this view when the list has no items.
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_list, recyclerView, false)
        (emptyView as TextView).text = getString(R.string.text_empty_list)
        mAdapter.emptyView = emptyView
        // The listener reads the item from the adapter handed to the callback rather than from
        // mAdapter, so after a reload it sees the new list.
        if (firstCall) recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // An item with an empty or missing uid is the add entry and opens the contact
                // picker for a result; any other item opens that user's page.
                val userInfo = adapter.getItem(position) as UserInfoBean?
                if (TextUtils.isEmpty(userInfo?.uid)) startActivityForResult(ContactsActivity.getIntent(this@GroupSettingActivity, ContactBean.TYPE_APP_CONTACT_CHOOSE, gid), ADD_MEMBER) else UserPageActivity.launch(
                    this@GroupSettingActivity,
                    userInfo?.uid
                )
            }
        })
    }

    // request code of the contact picker that adds members
    private val ADD_MEMBER = 0x11
    /**
     * Handles only a successful result from the contact picker started by the member strip.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == ADD_MEMBER) {
            // Joins the picked ids with a comma after each one; for example ["a", "b"] becomes
            // "a,b,". This string goes to joinGroup with value 1.
            var uids = StringBuilder()
            data?.extras?.getStringArrayList(ParamsKey.select_list)?.let {
                for (id in it) {
                    uids.append(id).append(",")
                }
            }
            uids.let {
                // The join result goes to the joinResult observer; any value other than 0 reloads
                // the details and the member strip.
                viewModel.joinGroup(gid, 1, it.toString())
            }
        }
    }
}
