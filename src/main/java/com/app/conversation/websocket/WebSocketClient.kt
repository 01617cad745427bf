/*
 * Connects the app to its chat WebSocket and turns each incoming JSON packet into local database
 * writes, EventBus events and notification requests. initSocket() configures the WebSocketManager
 * with the URL, login message and receive listener, starts it, and registers a network callback
 * that restarts the connection whenever a default network becomes available. The listener
 * dispatches on the packet's type field: send acknowledgements and friend pushes become events,
 * while group pushes, synced message lists and other users' messages are stored in coroutines.
 * Group rows are changed under the shared groupLock, so unread counts from sync and push packets
 * are read and written one at a time. close() stops the connection, unregisters the callback and
 * cancels this client's own coroutines.
 */
package com.app.conversation.websocket

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.app.conversation.base.AppConfig
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.Content
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.MessageBean
import com.app.conversation.bean.event.MessageListEvent
import com.app.conversation.bean.event.MsgSendResultEvent
import com.app.conversation.bean.event.SyncContactsEvent
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.repo.ChatRepository
import com.app.conversation.repo.GroupRepository
import com.app.conversation.repo.GroupRepository.Companion.groupLock
import com.app.conversation.utils.ChatUtils
import com.zenverio.ws.utils.FyLog
import com.zenverio.ws.utils.GsonUtils
import com.app.conversation.utils.isSelf
import com.blankj.utilcode.util.AppUtils
import com.zenverio.ws.monitor.WebSocketMsgReceiveListener
import com.zenverio.ws.utils.WebSocketManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.java.KoinJavaComponent

class WebSocketClient : KoinComponent{
    val TAG: String = javaClass.simpleName
    /**
     * Runs the ctype 10000 group-update work; close() cancels its children but keeps the scope,
     * whereas the sync and say_push branches use GlobalScope and are not cancelled by close().
     */
    val coroutineScope = CoroutineScope(Dispatchers.Default)
    val chatRepository: ChatRepository by KoinJavaComponent.inject(ChatRepository::class.java)
    val groupRepository: GroupRepository by KoinJavaComponent.inject(GroupRepository::class.java)

    /**
     * Created with default capacity, which is a rendezvous channel, so each send in the say_push
     * branch suspends its IO coroutine until a receiver takes the message.
     */
    val notificationChannel = Channel<MessageBean>()

    /**
     * Resolved from Koin on first access; LazyThreadSafetyMode.NONE does no locking around that
     * first resolution.
     */
    val webSocketManager: WebSocketManager by lazy(LazyThreadSafetyMode.NONE) {
        get<WebSocketManager>()
    }

    /**
     * 是否是关闭(退出）操作引起的断开
     */
    var isClosed = false

    /**
     * The network callback initSocket registers once; close() unregisters it.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * WebSocketMsg消息接收监听.解析消息时，注意异常处理
     */
    private val webSocketMsgReceiveListener =
        object : WebSocketMsgReceiveListener {
            // A missing type field or unparsable text throws JSONException out of receiveMsg; the
            // branches below catch their own parse errors.
            @Throws(JSONException::class)
            override fun receiveMsg(msg: String) {
                val json = JSONObject(msg)
                // Types not matched here, and notice_push, are ignored without any effect.
                when (json.getString(ParamsKey.type)) {
                    //系统消息推送
                    ParamsKey.system_push -> {
                        // getInt throws if ctype is absent, so such a system push stops here.
                        val ctype = json.getInt(ParamsKey.ctype)
                        //新好友加入，同步联系人
                        if (ctype == ConstantValue.TYPE_CODE_NEW_FRIEND) {
                            // Returns at once; only the event is posted and nothing is stored for
                            // this push.
                            EventBus.getDefault().post(SyncContactsEvent())
                            return
                        } else if (ctype == 10000) {
                            //群组列表更新
                            coroutineScope.launch {
                                try {
                                    // The group JSON is parsed by Gson, then uid, info and dtype
                                    // are cleared so they are not taken from the packet.
                                    val groupInfo = json.getJSONObject(ParamsKey.group_info)
                                    val groupBean = GsonUtils.fromJson<GroupBean>(
                                        groupInfo.toString(),
                                        GroupBean::class.java
                                    ).apply {
                                        uid = ""
                                        info = ""
                                        dtype = ""
                                        // When the current user is the group's link_id, the group
                                        // is stored under link_gname instead of the server gname.
                                        if (groupInfo.getString(ParamsKey.link_id) == BaseApplication.userId){
                                            gname = groupInfo.getString(ParamsKey.link_gname)
                                        }
                                    }

                                    // The group is inserted before the extra block is read, so a
                                    // missing extra field leaves the group stored without its
                                    // message.
                                    groupRepository.insertGroup(groupBean)

                                    val extra = json.getJSONObject(ParamsKey.extra)
                                    // The message takes its gid from the parsed group and its time
                                    // from the outer packet, not from extra.
                                    val messageEntity = MessageBean(
                                        extra.getString(ParamsKey.msg_id),
                                        extra.getString(ParamsKey.op_uid),
                                        extra.getInt(ParamsKey.ctype),
                                        extra.getString(ParamsKey.op_uname),
                                        groupBean.gid,
                                        json.getLong(ParamsKey.time),
                                        ""
                                    ).apply {
                                        // Only the c text is kept as the content; the second
                                        // Content field is left empty.
                                        data = Content(extra.getString(ParamsKey.c), "")
                                    }

                                    //插入消息
                                    chatRepository.insertMessages(messageEntity)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // Acknowledgement for a message this client sent; fake_id lets the sender
                    // match the reply to its pending local message.
                    ParamsKey.say -> {     //type=say 表示是发送消息的包
                        try {
                            val data = json.getJSONObject(ParamsKey.data)
                            // code, fake_id and msg_id are all required; if any is missing the
                            // catch below runs and no result event is posted.
                            val code = json.getInt(ParamsKey.code)
                            val fakeId = data.getString(ParamsKey.fake_id)
                            val msgId = data.getString(ParamsKey.msg_id)

                            // On success the server msg_id is passed on; on failure msg_id is null
                            // and the server's message text is carried instead.
                            if (code == ConstantValue.CHAT_CODE_SUCCESS) {
                                EventBus.getDefault()
                                    .post(MsgSendResultEvent(fakeId, true, msgId))
                            } else {
                                val errMsg = json.getString(ParamsKey.message)
                                EventBus.getDefault()
                                    .post(MsgSendResultEvent(fakeId, false, null, errMsg))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    ParamsKey.message_sync -> {
                        //message_sync 表示同步消息

                        GlobalScope.launch {
                            try {
                                // The try wraps the whole loop, so an error in one element stops
                                // the remaining elements while earlier groups stay stored.
                                val extra = json.getJSONArray(ParamsKey.extra)
                                //每个对象包含群信息和 comment 消息列表
                                val gson = Gson()
                                val count = extra.length()
                                for (i in 0 until count) {

                                    val jsonObject = extra.getJSONObject(i)
                                    // Group fields use opt getters, so missing ones become empty
                                    // strings or zero; the sixth argument is always 0L here.
                                    val groupBean = GroupBean(
                                        jsonObject.optString(ParamsKey.gid),
                                        jsonObject.optString(ParamsKey.gname),
                                        jsonObject.optInt(ParamsKey.gtype),
                                        jsonObject.optLong(ParamsKey.created_time),
                                        jsonObject.optString(ParamsKey.avatar),
                                        0L,
                                        jsonObject.optString(ParamsKey.link_gname),
                                        jsonObject.optString(ParamsKey.link_id)
                                    )
                                    // comment is required via getJSONArray; Gson maps each element
                                    // to MessageBean with the TypeToken for the list type.
                                    val comments = jsonObject.getJSONArray("comment")
                                    //获取数据
                                    val messageList =
                                        gson.fromJson<List<MessageBean>>(
                                            comments.toString(),
                                            object : TypeToken<List<MessageBean>>() {}.type
                                        )

                                    //插入数据
                                    withContext(Dispatchers.IO) {
                                        //插入前先看一下有没有insert过
                                        val storedGroup =
                                            groupRepository.getGroup(groupBean.gid)
                                        // storedGroup is looked up before inserting. The hide check below
                                        // therefore applies only to groups that already existed.
                                        if (storedGroup == null) {
                                            // A new group is inserted with the zero unread count
                                            // and 0L value set above.
                                            groupRepository.insertGroup(groupBean)
                                        }
                                        //如果本地group被hide,show一下
                                        if (storedGroup?.isHide == true) {
                                            // showGroup is called only for a group that was stored
                                            // and hidden before this sync.
                                            groupRepository.showGroup(groupBean)
                                        }
                                        messageList.forEach {
                                            // Messages whose JSON lacked gid are tied to the group
                                            // they were delivered under.
                                            if (it.gid == null) {
                                                it.gid = groupBean.gid
                                            }
                                        }

                                        // The synced messages are others' and unread.
                                        groupLock.withLock {
                                            // The group is read again inside the lock so a group
                                            // inserted just above is found too; e.g. 2 unread plus
                                            // 3 synced messages stores 5.
                                            groupRepository.getGroup(groupBean.gid)?.let {
                                                it.unReadNum += messageList.size
                                                groupRepository.update(it)
                                            }
                                        }
                                        // Messages are written after the count update, then the
                                        // whole list for this group is posted in one event.
                                        chatRepository.insertMessages(*messageList.toTypedArray())
                                        EventBus.getDefault()
                                            .post(MessageListEvent(messageList))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }

                    // Push of a message sent by someone; packets whose member uid equals the
                    // current user are skipped entirely.
                    ParamsKey.say_push -> {
                        //type=say_push 表示是他人发送消息的包
                        try {
                            val extra = json.getJSONObject(ParamsKey.extra)
                            val memberInfo = extra.getJSONObject(ParamsKey.member_info)
                            val uid = memberInfo.optString(ParamsKey.uid)
                            if (BaseApplication.userId != uid) {
                                val avatar = memberInfo.optString(ParamsKey.avatar)
                                val type = extra.optInt(ParamsKey.ctype)

                                val groupInfo = extra.getJSONObject(ParamsKey.group_info)
                                val gid = groupInfo.optString(ParamsKey.gid)
                                val content = extra.optString(ParamsKey.content)

                                // content is itself a JSON string and is parsed a second time;
                                // invalid JSON there throws and the catch skips this packet.
                                val contentJson = JSONObject(content)
                                val contentBean = Content(
                                    contentJson.optString(ParamsKey.c),
                                    "",
                                    contentJson.optString(ParamsKey.attach_name)
                                )
                                //解析发送的消息pack
                                val messageEntity = MessageBean(
                                    extra.optString(ParamsKey.msg_id),
                                    uid,
                                    type,
                                    contentJson.optString(ParamsKey.op_uname),
                                    gid,
                                    json.optLong(ParamsKey.time),
                                    avatar
                                ).apply {
                                    data = contentBean
                                }

                                // The message is posted before rstatus and is_dnd are read and
                                // before it is stored, so listeners see it even if the required
                                // fields below are missing.
                                EventBus.getDefault().post(messageEntity)

                                //解析群数据，本地不存在则新建，否则更新
                                val dgroupUid = groupInfo.optString(ParamsKey.uid)
                                // getInt makes rstatus and is_dnd required; a missing one throws
                                // into the catch and nothing is stored.
                                val rstatus = json.getInt(ParamsKey.rstatus)
                                val dnd = json.getInt(ParamsKey.is_dnd)

                                // The group and message are written only when
                                // ChatUtils.isLocalGroup accepts rstatus.
                                if (ChatUtils.isLocalGroup(rstatus)) {
                                    GlobalScope.launch(Dispatchers.IO) {
                                        // The lock covers the read and the write, so concurrent
                                        // pushes and sync packets for one group do not lose unread
                                        // increments.
                                        groupLock.withLock {
                                            val storedGroup = groupRepository.getGroup(gid)
                                            if (storedGroup == null) {
                                                // A group missing locally is created from group_info
                                                // with the packet time as its last-message time and
                                                // one unread message.
                                                val entity = GroupBean(
                                                    gid,
                                                    groupInfo.optString(ParamsKey.gname),
                                                    groupInfo.optInt(ParamsKey.gtype),
                                                    groupInfo.optLong(ParamsKey.created_time),
                                                    groupInfo.optString(ParamsKey.avatar),
                                                    json.optLong(ParamsKey.time),
                                                    groupInfo.optString(ParamsKey.link_gname),
                                                    groupInfo.optString(ParamsKey.link_id)
                                                ).apply {
                                                    alevel = groupInfo.optInt(ParamsKey.alevel)
                                                    this.uid = dgroupUid
                                                    this.dnd = dnd
                                                    unReadNum = 1
                                                }
                                                groupRepository.insertGroup(entity)
                                            } else {
                                                // An existing group is unhidden, takes the packet's
                                                // time and dnd value, and gets one more unread
                                                // message.
                                                storedGroup.lasMsgTime =
                                                    json.optLong(ParamsKey.time)
                                                storedGroup.hide = 0
                                                storedGroup.dnd = dnd
                                                storedGroup.unReadNum++
                                                groupRepository.update(storedGroup)
                                            }
                                        }

                                        // The message is inserted after the lock is released, once
                                        // its group row exists.
                                        chatRepository.insertMessages(messageEntity)

                                        FyLog.d(
                                            TAG,
                                            "send notfication ${
                                                !isSelf(
                                                    dgroupUid
                                                )
                                            } -- ${!AppUtils.isAppForeground()} --${dnd == 0}"
                                        )

                                        // A notification is queued only for another user's message
                                        // while the app is not in the foreground and dnd is 0;
                                        // e.g. dnd 1 stores the message but queues nothing.
                                        if (!isSelf(messageEntity.userId)
                                            && !AppUtils.isAppForeground() && dnd == 0
                                        ) {
                                            FyLog.d(
                                                TAG,
                                                "send notfication ${messageEntity.data?.toString()}"
                                            )
                                            // Suspends until something receives from
                                            // notificationChannel.
                                            notificationChannel.send(messageEntity)
                                        }


                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    }

                    ParamsKey.notice_push -> {
                        //暂不处理
                    }
                }
            }
        }

    fun initSocket() {
        // Cleared on every init; only close() sets it back to true.
        isClosed = false
        val urlforSocket = getUrl()
        FyLog.d(TAG, "initSocket url=${urlforSocket}")
        // With an empty URL nothing is configured or started and no network callback is
        // registered.
        if (urlforSocket.isNotEmpty()) {

            webSocketManager
                .setWebSocketSetting(urlforSocket)
                .needReconnect(true)
                .setLoginMsg(BaseApplication.userCode)
                .setWsMsgReceiveListener(webSocketMsgReceiveListener)
            // The listener is set before the service starts, so the first packets already reach
            // receiveMsg.
            webSocketManager.startConnectService()
            // Registers the network callback unless one is already registered.
            initNetworkListener()
        }

    }

    private fun initNetworkListener() {
        val connectivityManager =
            BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        /**
         * [ConnectivityManager.registerDefaultNetworkCallback] was added in API level 24.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkCallback == null) {
            // also stores the callback in the field before registration, so the null check blocks
            // a second registration on later initSocket calls.
            connectivityManager.registerDefaultNetworkCallback(object :
                ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    FyLog.d(TAG, "onAvailable:$network")
                    super.onAvailable(network)

                    // Each time a default network becomes available the connect service is started
                    // again.
                    webSocketManager.startConnectService()
                }
            }.also { networkCallback = it })
        }
    }

    fun sendText(text: String) {
        webSocketManager.sendMsg(text)
    }

    private fun getUrl(): String {
        // Empty when softConfig or its socket_url is null, which makes initSocket skip the
        // connection.
        return AppConfig.softConfig?.socket_url ?: ""
    }

    fun close() {
        isClosed = true
        // release runs before the coroutines are cancelled, so the socket is stopped first.
        release()
        // Only the running jobs are cancelled: the scope stays usable, so the group-update push is
        // handled again after initSocket() is called again.
        coroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * 释放连接相关资源
     */
    private fun release() {
        // Stops the connection before the network callback goes away.
        webSocketManager.stopConnectService()
        networkCallback?.let {
            (BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(it)
        }
        // Nulling the field lets the next initSocket register a new callback.
        networkCallback = null
    }
}
