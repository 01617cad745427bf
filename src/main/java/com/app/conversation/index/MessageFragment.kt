/*
 * Runs the chat screen for one group. It pages older messages from ChatViewModel by
 * pull-to-refresh, sends typed text and picked images or videos, and merges messages that arrive
 * through EventBus. Group details from the shared GroupViewModel decide whether the group is
 * stored locally and trigger the first page load. Each msgList emission either fills the empty
 * adapter or is prepended as older history. Outgoing messages are shown at once under a fake_id,
 * and a later MsgSendResultEvent either removes them or marks them RECEIVED with the server id.
 */
package com.app.conversation.index

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.conversation.R
import com.app.conversation.adapter.MessageAdapter
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.MessageBean
import com.app.conversation.bean.event.MessageListEvent
import com.app.conversation.bean.event.MsgSendResultEvent
import com.app.conversation.constant.BaseConfigKey
import com.app.conversation.constant.ParamsKey
import com.app.conversation.login.LoginActivity
import com.app.conversation.media.SelectMediaActivity
import com.app.conversation.ossuploader.OssUploadHelper
import com.app.conversation.utils.ChatUtils
import com.app.conversation.utils.OnLoginViewListener
import com.app.conversation.utils.SoftUtil
import com.app.conversation.utils.toJson

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class MessageFragment : Fragment() {
    val TAG = "MessageFragment"

    /**
     * Read lazily from the arguments set by newInstance, falling back to an empty string. An empty
     * gid disables pull-to-refresh in checkCanDoRefresh.
     */
    val gid by lazy { arguments?.getString(ParamsKey.gid) ?: "" }
    val viewModel: ChatViewModel by viewModel()
    val groupViewModel by sharedViewModel<GroupViewModel>()
    /**
     * Starts empty. In the msgList observer, an empty adapter means the incoming list is the first
     * page; otherwise the list is treated as older history.
     */
    val adapter by lazy { MessageAdapter(arrayListOf()) }
    /**
     * Created in onViewCreated, so uploads can only start once the view exists.
     */
    private lateinit var ossUploadHelper: OssUploadHelper
    /**
     * Request codes that onActivityResult uses to tell an image pick from a video pick.
     */
    val requestImageCode = 0x10
    val requestVideoCode = 0x11

    private lateinit var ptr_layout: PtrClassicFrameLayout
    private lateinit var list_message: RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus registration lasts from onCreate until the unregister call in onDestroy, so the
        // @Subscribe methods receive events for that whole span.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ossUploadHelper = OssUploadHelper()
        initView(view)
        initViewModel()
    }


    private fun initView(view: View) {
        ptr_layout = view.findViewById(R.id.ptr_layout)
        list_message = view.findViewById(R.id.list_message)
        // Lazy delegates: findViewById runs only on the first .value access, inside the listeners
        // below.
        val bottom_layout = lazy { view.findViewById<LinearLayout>(R.id.bottom_layout) }
        val edit_content = lazy { view.findViewById<EditText>(R.id.edit_content) }
        val btn_expand = lazy { view.findViewById<ImageButton>(R.id.btn_expand) }
        val layout_media = lazy { view.findViewById<LinearLayout>(R.id.layout_media) }
        val text_video = lazy { view.findViewById<TextView>(R.id.text_video) }
        val text_image = lazy { view.findViewById<TextView>(R.id.text_image) }

        list_message.layoutManager = LinearLayoutManager(activity)
        list_message.adapter = adapter

        ptr_layout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh is allowed only when a group id is present and the list is scrolled to
                // its top.
                return gid.isNotEmpty() && PtrDefaultHandler.checkContentCanBePulledDown(frame, list_message, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The oldest loaded message's createdTime is the paging cursor, because older
                // pages are inserted at index 0. An empty adapter sends 0, the same cursor as the
                // initial load.
                val lastTime = if (adapter.data.isEmpty()) 0L else adapter.data.first().createdTime
                viewModel.getMessageList(gid, lastTime)
            }
        })
        // Fires when the list's bottom edge rises by more than 200 px, for example when the
        // keyboard opens: an oldBottom of 1800 and a bottom of 1000 give 800, so the list scrolls
        // to the newest message.
        list_message.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (oldBottom - bottom > 200) {
                smoothScrollListBottom()
            }
        }
        list_message.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Any touch on the list hides the keyboard. The super result is returned, so the
                // touch still reaches the items.
                SoftUtil.dismissSoftKeyboard(requireContext(), rv)
                return super.onInterceptTouchEvent(rv, e)
            }
        })
        /**
         * 展开 OR 收起 底部扩展面板
         */
        btn_expand.value.setOnClickListener(object : OnLoginViewListener() {
            override fun onClicked(v: View) {
                // Toggles the media panel and also hides the keyboard so the two do not overlap.
                if (layout_media.value.visibility == View.VISIBLE) {
                    layout_media.value.visibility = View.GONE
                } else {
                    layout_media.value.visibility = View.VISIBLE
                }
                v?.let { SoftUtil.dismissSoftKeyboard(requireContext(), it) }
            }
        })
        text_image.value.setOnClickListener {
            startActivityForResult(
                SelectMediaActivity.getIntent(requireActivity(), SelectMediaActivity.TYPE_SELECT_PHOTO, 6),
                requestImageCode
            )
        }
        text_video.value.setOnClickListener {
            startActivityForResult(
                SelectMediaActivity.getIntent(requireActivity(), SelectMediaActivity.TYPE_SELECT_VIDEO),
                requestVideoCode
            )
        }
        edit_content.value.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Sends on the keyboard's send action, or on an Enter key press reported with
                // ACTION_DOWN.
                if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null && event.action == KeyEvent.ACTION_DOWN) && event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // The message is shown before the server answers. msgSendResult later finds it
                    // by its fake_id to confirm it or take it back.
                    val msg = viewModel.createMessage(type = MessageBean.TEXT_MESSAGE, gid = gid, text = edit_content.value.text.toString())
                    viewModel.sendMessage(msg)
                    addMessage(msg)
                    edit_content.value.setText("")
                    return true
                }
                return false
            }
        })
        edit_content.value.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !BaseApplication.isLogin()) {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
    }

    private fun smoothScrollListBottom() {
        // Posted so that the scroll runs after the adapter change has been laid out; the target is
        // the last item.
        list_message.post {
            if (adapter.data.size > 0) {
                list_message.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * 添加一条消息
     */
    private fun addMessage(msg: MessageBean) {
        adapter.addData(msg)
        val layoutManager = list_message.layoutManager as LinearLayoutManager
        // Auto-scrolls only if the previously last item was visible. After addData the count has
        // grown by one, so that item sits at itemCount - 2. Example: 10 items plus one gives 11,
        // and a last visible position of 9 matches 11 - 2.
        if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 2) {
            smoothScrollListBottom()
        }
    }

    /**
     * 添加消息列表
     */
    private fun addMessages(list: List<MessageBean>) {
        // Unlike addMessage, a batch always scrolls to the bottom, even when the list is empty.
        adapter.addData(list)
        smoothScrollListBottom()
    }

    private fun startViewGroup() {
        // Calls viewGroup(1, gid) and then, 60 seconds later, calls itself again. Each call starts
        // a further coroutine in the fragment's lifecycleScope, so the loop stops only when that
        // scope is cancelled.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.viewGroup(1, gid)
            delay(60 * 1000)
            startViewGroup()
        }
    }

    private fun initViewModel() {
        groupViewModel.groupDetails.observe(viewLifecycleOwner, Observer {
            startViewGroup()
            // For a local group, group_info is inserted or updated in the local store and isLocal
            // is set before the first page loads. msgSendResult reads isLocal to choose how it
            // records a sent message.
            if (ChatUtils.isLocalGroup(it.member_info.status)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    if (!groupViewModel.isLocalGroup(gid)) {
                        groupViewModel.insertGroup(it.group_info)
                    } else {
                        groupViewModel.updateGroup(it.group_info)
                    }
                    viewModel.isLocal = true
                    // Only until a page has loaded: a later emission (e.g. after a send) would
                    // prepend the latest page again.
                    if (viewModel.msgList.value == null) viewModel.getMessageList(gid, 0)
                }
            } else if (viewModel.msgList.value == null) {
                // The null check keeps later groupDetails emissions, such as the refetch in
                // msgSendResult, from loading the first page again.
                viewModel.getMessageList(gid, 0)
            }
        })
        // The system group skips the details request; it is treated as local and loads its first
        // page straight away.
        if (gid == BaseConfigKey.SYSTEM_GROUP_ID) {
            viewModel.isLocal = true
            viewModel.getMessageList(gid, 0)
        } else {
            groupViewModel.getGroupDetails(gid)
        }

        // Every emission ends the pull-to-refresh header. The first page fills the adapter, marks
        // the group read and jumps to the last item without animation. Later pages are older
        // messages and go in at index 0.
        viewModel.msgList.observe(viewLifecycleOwner, Observer { list ->
            ptr_layout.refreshComplete()
            if (adapter.data.isEmpty()) {
                adapter.setNewData(list)
                viewModel.setMessagesRead(gid)
                list_message.post {
                    list_message.scrollToPosition(adapter.itemCount - 1)
                }
            } else {
                adapter.addData(0, list)
            }
        })

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun msgSendResult(msgSendResultEvent: MsgSendResultEvent) {
        //如果请求不成功 删掉该消息
        if (!msgSendResultEvent.result) {
            // On failure the optimistic message is removed entirely rather than kept, and the
            // server's message, if any, is shown as a toast.
            val msgBean = adapter.data.find { it.fake_id == msgSendResultEvent.fakeId }
            msgBean?.let { adapter.data.remove(it) }
            adapter.notifyDataSetChanged()
            msgSendResultEvent.msg?.let { context?.let { ctx -> Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show() } }
            return
        }
        adapter.data.forEachIndexed { index, messageBean ->
            if (messageBean.fake_id == msgSendResultEvent.fakeId) {
                if (msgSendResultEvent.result) {
                    messageBean.status = MessageBean.RECEIVED
                    // The success event must carry msgId; a null value throws here.
                    messageBean.id = msgSendResultEvent.msgId!!
                    // Local groups store the confirmed message and move the group's lasMsgTime
                    // forward. Other groups refetch details, which re-runs the groupDetails
                    // observer.
                    if (viewModel.isLocal) {
                        viewModel.insertMessage(messageBean)
                        groupViewModel.groupDetails.value?.group_info?.apply {
                            lasMsgTime = messageBean.createdTime
                            groupViewModel.updateGroup(this)
                        }
                    } else {
                        groupViewModel.getGroupDetails(gid)
                    }
                } else {
                    messageBean.status = MessageBean.FAILED
                }
                adapter.notifyItemChanged(index)
            }
        }
    }


    /**
     * 接收单条消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMessage(messageBean: MessageBean) {
        // Messages for other groups are ignored.
        if (messageBean.gid == gid) {
            addMessage(messageBean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(messageListEvent: MessageListEvent) {
        println("onReceiveMessage:" + messageListEvent.toJson())
        // Keeps only this group's messages. An empty result still goes through addMessages and
        // triggers a scroll.
        val list = arrayListOf<MessageBean>()
        messageListEvent.list.forEach {
            if (it.gid == gid) {
                list.add(it)
            }
        }
        addMessages(list)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty picker results are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == requestImageCode) { //图片
                // Each selected image path becomes its own message and its own upload.
                val list = data.getStringArrayListExtra(ParamsKey.select_result)
                if (!list.isNullOrEmpty()) {
                    for (path in list) {
                        uploadMedia(path, MessageBean.IMAGE_MESSAGE)
                    }
                }
            } else if (requestCode == requestVideoCode) { //视频
                // The video path comes from the extras, defaulting to an empty string, which the
                // isEmpty check then skips.
                val videoPath = data.extras?.getString(ParamsKey.file_path, "")
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadMedia(videoPath!!, MessageBean.VIDEO_MESSAGE)
                }
            }
        }
    }

    /**
     * 上传图片OR视频 待OSS返回结果后上传接口
     */
    private fun uploadMedia(localPath: String, type: Int) {
        // A placeholder message holding the local path is shown before the upload starts. Its
        // fake_id ties later progress and results back to it.
        val msg = viewModel.createMessage(type = type, gid = gid, text = "", fileName = localPath)
        addMessage(msg)
        ossUploadHelper.upload(localPath, object : OssUploadHelper.OnUploadFileListener {
            override fun uploadSuccess(attachName: String) {
                // The uploaded name is attached and the message is sent on IO. The send outcome
                // comes back later as a MsgSendResultEvent.
                msg.data?.attachName = attachName
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.sendMessage(msg)
                }
            }

            override fun uploadFailed(message: String?) {
                // Taken back like a message the server refuses.
                lifecycleScope.launch(Dispatchers.Main) {
                    // Reuses the failure branch of msgSendResult, which removes the placeholder by
                    // fake_id and toasts the upload message.
                    msgSendResult(MsgSendResultEvent(msg.fake_id.orEmpty(), false, null, message))
                }
            }

            override fun uploadProgress(currentSize: Long, totalSize: Long) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // A float ratio: 512 of 2048 bytes gives 0.25. A totalSize of 0 yields NaN or
                    // Infinity.
                    msg.uploadProgress = currentSize.toFloat() / totalSize
                    adapter.data.forEachIndexed { index, messageBean ->
                        if (messageBean.fake_id == msg.fake_id) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Stores gid in the arguments, where the lazy gid property reads it.
         */
        fun newInstance(gid: String): MessageFragment {
            val bundle = Bundle()
            bundle.putString(ParamsKey.gid, gid)
            val fragment = MessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The group is marked read as the screen closes.
        viewModel.setMessagesRead(gid)
        // GlobalScope is used because lifecycleScope is being cancelled at this point, and these
        // calls must outlive the fragment.
        GlobalScope.launch(Dispatchers.IO) {
            viewModel.viewGroup(0, gid)
            viewModel.exitGroup(gid)
        }
        EventBus.getDefault().unregister(this)
    }

}
