/*
 * Hosts the bottom-tab shell and runs the session's background work. On create it builds the tabs
 * with an unread badge, seeds default rows and enqueues the soft-config worker. For a logged-in
 * user only, it also loads the profile, starts the WebSocket once that worker has succeeded, turns
 * socket messages into system notifications, starts location and syncs contacts. EventBus logout
 * and token-invalid events share one logout path, which clears user data, closes the socket, wipes
 * stored contacts, chats and groups, and returns to login; a sync event re-syncs friends.
 */
package com.app.conversation.index

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.event.LogoutEvent
import com.app.conversation.bean.event.SyncContactsEvent
import com.app.conversation.bean.event.TokenInvalidEvent
import com.app.conversation.databinding.ActivityMyMainBinding
import com.app.conversation.hospital.ContactTabsFragment
import com.app.conversation.login.LoginActivity
import com.app.conversation.repo.ChatRepository
import com.app.conversation.repo.ContactsRepository
import com.app.conversation.repo.GroupRepository
import com.app.conversation.utils.ChatUtils
import com.app.conversation.utils.LocationUtils
import com.app.conversation.utils.NotificationUtils
import com.app.conversation.utils.UserUtil
import com.app.conversation.viewmodel.SocialViewModel
import com.app.conversation.websocket.WebSocketClient
import com.app.conversation.worker.SoftConfigWorker
import com.flyco.tablayout.listener.CustomTabEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * 首页：底部标签承载各主页面，并负责登录后的后台任务与登出
 */
class MyMainActivity : BaseActivity() {

    private lateinit var binding: ActivityMyMainBinding

    /**
     * Scoped to this activity, so the tab fragments' sharedViewModel() get this same instance.
     */
    private val contactsViewModel: ContactsViewModel by viewModel()
    private val mainViewModel by vm<MainViewModel>()
    private val socialViewModel by vm<SocialViewModel>()
    private val client: WebSocketClient by inject()
    private val chatRepository: ChatRepository by inject()
    private val groupRepository: GroupRepository by inject()
    private val contactsRepository: ContactsRepository by inject()
    /**
     * The work-info LiveData can deliver SUCCEEDED more than once (on redelivery to the observer
     * and on later updates), so this flag keeps initSocket to a single call per activity instance.
     */
    private var socketStarted = false

    override fun isNeedEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTabs()
        start()
    }

    private fun initTabs() {
        // Index 0 is the messages tab, which carries the unread badge.
        val tabs = listOf<Pair<String, Fragment>>(
            getString(R.string.title_my_messages) to GroupListFragment(),
            "会话" to HomeConversationListFragment(),
            getString(R.string.title_open_conversation) to DiscoveryFragment(),
            getString(R.string.title_contact) to ContactsListFragment(),
            "医患" to ContactTabsFragment(),
            "我的" to MineFragment(),
        )
        // TabEntity reports 0 for both icons, so the tabs show titles only.
        binding.tab.setIconVisible(false)
        // Titles and fragments are matched by index, so both lists must stay in the same order;
        // the layout shows the selected fragment in R.id.container.
        binding.tab.setTabData(
            ArrayList(tabs.map { TabEntity(it.first) }),
            this,
            R.id.container,
            ArrayList(tabs.map { it.second })
        )
        mainViewModel.getUnreadCount().observe(this) {
            // A null or zero count hides the badge; a count of 3 shows 3 on the first tab.
            if (it != null && it > 0) binding.tab.showMsg(0, it) else binding.tab.hideMsg(0)
        }
    }

    private fun start() {
        // Runs off the main thread and is cancelled with the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            // Both add their default rows only for a logged-out user.
            groupRepository.initDefaultGroup()
            chatRepository.initDefaultChat()
        }
        val workManager = WorkManager.getInstance(this)
        // KEEP reuses a fetch that is still queued or running rather than starting a second one;
        // the observer below watches the same unique name.
        workManager.enqueueUniqueWork(
            SOFT_CONFIG_WORK,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<SoftConfigWorker>().build()
        )
        // Everything past this point needs a session; a logged-out user only gets the default rows
        // and the config fetch.
        if (!BaseApplication.isLogin()) return
        // The signed-in user's own profile, which chats, friend requests and account screens read from UserUtil.
        socialViewModel.getUserDetail()
        // The socket URL comes from the soft config, so the socket starts once it is fetched.
        workManager.getWorkInfosForUniqueWorkLiveData(SOFT_CONFIG_WORK).observe(this) { infos ->
            if (!socketStarted && infos.any { it.state == WorkInfo.State.SUCCEEDED }) {
                socketStarted = true
                client.initSocket()
            }
        }
        lifecycleScope.launch {
            // Iterating suspends on the channel; the loop ends when the channel closes or the
            // activity's scope is cancelled, so notifications are posted only while this activity
            // lives.
            for (msg in client.notificationChannel) {
                NotificationUtils.sendChatNotification(
                    this@MyMainActivity, msg.gid, ChatUtils.getLastMsgText(msg), getString(R.string.app_name)
                )
            }
        }
        LocationUtils.startLocation(this)
        contactsRepository.syncFriends()
        contactsViewModel.getNewContactsMessages()
    }

    /**
     * MAIN thread mode because logout starts an activity and finishes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: LogoutEvent) = logout()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenInvalid(event: TokenInvalidEvent) = logout()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncContacts(event: SyncContactsEvent) = contactsRepository.syncFriends()

    private fun logout() {
        // Several failing requests can each post an event; only the first one logs out. A logged-out user's
        // screen (with its default conversation) stays: there is no session to end.
        if (isFinishing || !BaseApplication.isLogin()) return
        // The session state goes first, then the socket, then the stored data.
        UserUtil.clear()
        client.close()
        contactsRepository.deleteAll()
        // Not tied to this activity, which finishes below.
        GlobalScope.launch(Dispatchers.IO) {
            chatRepository.deleteAll()
            groupRepository.removeAll()
        }
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing means Back from the login screen cannot return to the signed-out shell.
        finish()
    }

    /**
     * Adapts a title to the tab library's entry type; the 0 icon ids pair with
     * setIconVisible(false).
     */
    private class TabEntity(private val title: String) : CustomTabEntity {
        override fun getTabTitle() = title
        override fun getTabSelectedIcon() = 0
        override fun getTabUnselectedIcon() = 0
    }

    companion object {
        /**
         * The unique work name shared by the enqueue call and the work-info observer, which only
         * match while both use it.
         */
        private const val SOFT_CONFIG_WORK = "softConfig"
    }
}
