/*
 * Shows a group chat screen that takes either a parcelled GroupBean or a bare group id from the
 * launch intent, embeds a MessageFragment for that id and styles the title bar. Private groups get
 * an accent-coloured bar and the other member's nickname, looked up off the main thread; other
 * groups show their name and, except the system group, a button to group settings. Each
 * groupDetails emission redraws the title and, for private groups, binds a notification checkbox
 * to setGroup. The screen registers with EventBus so a leave-group event closes it, and starts the
 * WebSocket client one second after creation.
 */
package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.event.LeaveGroupEvent
import com.app.conversation.constant.BaseConfigKey
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.repo.ContactsRepository
import com.app.conversation.utils.UserUtil
import com.app.conversation.viewmodel.GroupSettingViewModel
import com.app.conversation.websocket.WebSocketClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class ChatActivity : BaseActivity() {

    companion object {
        /**
         * 群聊页面启动
         */
        fun launch(context: Context, groupBean: GroupBean) {
            // Passing the whole bean lets initView draw the title at once instead of waiting for
            // groupDetails.
            val bundle = Bundle().apply {
                putParcelable(ParamsKey.group_info, groupBean)
            }
            val intent = Intent(context, ChatActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent)
        }


        /**
         * 通过群id启动群聊页面
         */
        fun launch(context: Context, gid: String) {
            // With only a gid, the title bar is drawn only when groupDetails emits.
            context.startActivity(intent(context, gid))
        }


        /**
         * 构建以群id启动群聊页面的Intent
         */
        fun intent(context: Context, gid: String): Intent {
            val bundle = bundleOf(ParamsKey.gid to gid)
            return Intent(context, ChatActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }


    private val layout_head_view by lazy { findViewById<LinearLayout>(R.id.layout_head_view) }
    private val ic_back by lazy { findViewById<ImageButton>(R.id.ic_back) }
    private val text_flag by lazy { findViewById<TextView>(R.id.text_flag) }
    private val text_title by lazy { findViewById<TextView>(R.id.text_title) }
    private val text_right by lazy { findViewById<TextView>(R.id.text_right) }
    private val ib_right by lazy { findViewById<ImageButton>(R.id.ib_right) }
    private val checkbox_right by lazy { findViewById<CheckBox>(R.id.checkbox_right) }
    val groupViewModel: GroupViewModel by viewModel()
    val groupSettingViewModel: GroupSettingViewModel by viewModel()
    val client: WebSocketClient by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        initView()
        initViewModel()
        startSocket()
        // Registered after the views are set up and unregistered in onDestroy, so events arrive
        // only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        val groupBean = intent?.extras?.getParcelable<GroupBean>(ParamsKey.group_info)
        // The bean's gid wins over the gid extra; launched through intent(context, "42") with no
        // bean, gid is "42".
        val gid = intent.extras?.getString(ParamsKey.gid).orEmpty().let {
            groupBean?.gid ?: it
        }
        val fragment = MessageFragment.newInstance(gid)
        supportFragmentManager.beginTransaction().add(R.id.frame_container, fragment).commit()
        // Without a bean the title is left to the groupDetails observer.
        groupBean?.let {
            initTitle(it)
        }
    }

    private fun initTitle(groupBean: GroupBean?) {
        if (groupBean?.gtype == ConstantValue.GROUP_PRIVATE) {
            initBarColor(R.color.colorAccent, true)
            ic_back.setImageResource(R.drawable.ic_back)
            text_title.setTextColor(Color.WHITE)
            text_flag.text = "私"
            text_flag.setBackgroundResource(R.drawable.bg_rect_corner_white_alpha3)
            text_flag.setTextColor(Color.WHITE)
            layout_head_view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))

            //获取单聊对象
            val otherId: String? = groupBean?.let {
                if (it.linkId == UserUtil.getUserInfo()?.uid) {
                    it.uid
                } else {
                    it.linkId
                }
            }
            // The contact lookup runs on the IO dispatcher and only the TextView update hops back
            // to Main; a null contact leaves the title empty.
            GlobalScope.launch(Dispatchers.IO) {
                val contact =
                    KoinJavaComponent.inject<ContactsRepository>(ContactsRepository::class.java).value.getContact(
                        otherId.orEmpty()
                    )
                withContext(Dispatchers.Main) {
                    text_title.text = contact?.nickname
                }
            }
        } else {
            text_title.text = groupBean?.gname
            initBarColor(R.color.white, true)
            ib_right.run {
                setImageResource(R.drawable.ic_bar_more)
                // The system group has no detail page, so ib_right keeps its layout visibility and
                // gets no click listener.
                if (groupBean!!.gid != BaseConfigKey.SYSTEM_GROUP_ID) { //系统消息没有群详情
                    visibility = View.VISIBLE
                    setOnClickListener {
                        GroupSettingActivity.launch(this@ChatActivity, groupBean.gid.orEmpty())
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        // Every emission calls initTitle again, reapplying the bar colours and, for private
        // groups, starting another nickname lookup.
        groupViewModel.groupDetails.observe(this) {
            initTitle(it.group_info)
            if (it.group_info.gtype == ConstantValue.GROUP_PRIVATE) {
                checkbox_right.run {
                    setButtonDrawable(R.drawable.checkbox_notify)
                    visibility = View.VISIBLE
                    // The last emission's listener is dropped and isChecked set before the new one is
                    // attached, so restoring the saved state does not call setGroup.
                    setOnCheckedChangeListener(null)
                    // The box starts checked only when the member's message_set equals
                    // MESSAGE_SET_ON.
                    isChecked = it.member_info.message_set == ConstantValue.MESSAGE_SET_ON
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            groupSettingViewModel.setGroup(it.group_info.gid, 3)
                        } else {
                            groupSettingViewModel.setGroup(it.group_info.gid, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread and finishes on any LeaveGroupEvent without checking which group it
     * names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveGroupEvent(event: LeaveGroupEvent) {
        finish()
    }


    private fun startSocket() {
        // lifecycleScope cancels the coroutine if the activity is destroyed within the one-second
        // delay, so initSocket is then never called.
        lifecycleScope.launch {
            delay(1000)
            client.initSocket()
        }
    }

}
