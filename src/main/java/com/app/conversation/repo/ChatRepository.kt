/*
 * Loads, stores and updates chat messages for a group, combining the local MessageDao with the
 * server's message list from ImApi. getMessages pages backward in time: it reads locally first,
 * pulls from the server into the local store when fewer than 20 local messages exist, and falls
 * back to the server result otherwise. Send results are matched to local messages by their fakeId,
 * and marking a group read also clears its unread count under the groupLock shared with
 * GroupRepository. initDefaultChat seeds three system-group messages for a logged-out user with an
 * empty system group.
 */
package com.app.conversation.repo

import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.Content
import com.app.conversation.bean.MessageBean
import com.app.conversation.constant.BaseConfigKey
import com.app.conversation.constant.ParamsKey
import com.app.conversation.database.GroupDao
import com.app.conversation.database.MessageDao
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ImApi
import com.app.conversation.repo.GroupRepository.Companion.groupLock
import kotlinx.coroutines.sync.withLock

class ChatRepository(private val messageDao: MessageDao, private val groupDao: GroupDao) {

    /**
     * @param time 加载该时间之前的消息
     */
    suspend fun getMessages(groupId: String, time: Long, isLocal: Boolean): MutableList<MessageBean> {
        if (isLocal) {
            val messages: MutableList<MessageBean>
            // A time of 0 means no upper bound, so the newest local messages load: the 20 newest
            // below that time, newest first.
            messages = messageDao.getMessagesAs(groupId, if (time == 0L) Long.MAX_VALUE else time)
                .sortedByDescending { it.createdTime }.take(20).toMutableList()
            // 少于20条数据，从网络获取
            if (messages.size < 20 && groupId != BaseConfigKey.SYSTEM_GROUP_ID) {
                // The list is sorted newest first, so messages[0] is the newest loaded message.
                // The fetch result is ignored here, and its only effect is the local insert done
                // in fetchFromServer.
                val lastTime = if (messages.isEmpty()) time else messages[0].createdTime
                fetchFromServer(groupId, lastTime, isLocal)
            }
            // Returns a reversed view, so callers get the messages oldest first. With an empty
            // local list, control reaches the final return and the server is queried again with
            // the original time.
            if (messages.isNotEmpty()) return messages.asReversed()
        }
        // Taken for remote loads and for an empty local result; a null server result becomes an
        // empty list.
        return fetchFromServer(groupId, time, isLocal) ?: arrayListOf()
    }

    private suspend fun fetchFromServer(groupId: String, lastTime: Long, isLocal: Boolean): MutableList<MessageBean>? {
        val map = mutableMapOf<String, Any>()
        map[ParamsKey.gid] = groupId
        map[ParamsKey.last_time] = lastTime
        // The user code is sent as a separate parameter map from the gid and last_time values.
        val params = mutableMapOf(ParamsKey.ucode to BaseApplication.getUserCode())
        // 请求我们自己的服务器
        val imApi = NetClient.getOrCreate(ImApi::class.java)
        val result = imApi.getMsgList(HttpParams.getHeader(map), HttpParams.getParams(map, params)).body()
        // Every server message is stamped with the requested group and marked received and read
        // before it is stored or returned.
        result?.comments?.forEach {
            it.gid = groupId
            it.status = MessageBean.RECEIVED
            it.readStatus = 1
        }
        // Only local loads persist server results, inserted in reversed server order.
        if (isLocal) result?.comments?.asReversed()?.toTypedArray()?.let {
            messageDao.insertMessage(*it)
        }
        return result?.comments?.asReversed()
    }

    fun insertMessages(vararg messageBean: MessageBean) {
        messageDao.insertMessage(*messageBean)
    }

    fun getMessageByFakeId(fakeId: String) = messageDao.getMessageByFakeId(fakeId)

    /**
     * 发送消息成功
     */
    fun sendMessageSuccess(msgId: String, fakeId: String) {
        // Swaps the temporary fakeId-linked message's id for the server id; nothing happens if no
        // message has that fakeId.
        messageDao.getMessageByFakeId(fakeId)?.let {
            it.id = msgId
            messageDao.updateMessage(it)
        }
    }

    /**
     * 发送消息失败
     */
    fun sendMessageFailed(fakeId: String) {
        // Nothing happens if no message has that fakeId.
        messageDao.getMessageByFakeId(fakeId)?.let {
            messageDao.updateMessage(it)
        }
    }

    suspend fun setMessagesRead(groupId: String) {
        messageDao.updateMessageReadStatus(groupId)
        // The lock serializes this read-modify-write of the group row with other holders of
        // groupLock.
        groupLock.withLock { groupDao.getGroup(groupId)?.let { it.unReadNum = 0; groupDao.updateGroup(it) } }
    }

    suspend fun deleteMessages(groupId: String) {
        messageDao.deleteMessages(groupId)
    }

    // 初始化默认会话
    suspend fun initDefaultChat() {
        // Seeding runs only for a logged-out user whose system group has no messages yet, so
        // repeated calls do not add duplicates.
        if (BaseApplication.isLogin()) return
        if (messageDao.getCount(BaseConfigKey.SYSTEM_GROUP_ID) > 0) return

        // Timestamps 2000 ms and 1000 ms apart keep the three messages in order first, second,
        // third by createdTime.
        val currentTimeMillis = System.currentTimeMillis()
        val first = MessageBean("local1", "sys", MessageBean.TEXT_MESSAGE, null, BaseConfigKey.SYSTEM_GROUP_ID, currentTimeMillis - 2000, "file:///android_asset/imgs/yuyoubafang.jpg").apply {
            data = Content("欢迎来到会话，这是一个【公开社交】的即时通讯软件", null)
        }

        val second = MessageBean("local2", "sys", MessageBean.TEXT_MESSAGE, null, BaseConfigKey.SYSTEM_GROUP_ID, currentTimeMillis - 1000, "file:///android_asset/imgs/yuyoubafang.jpg").apply {
            data = Content("与微信和QQ不同，这里的聊天记录是公开的\n", null)
        }

        val third = MessageBean("local3", "sys", MessageBean.TEXT_MESSAGE, null, BaseConfigKey.SYSTEM_GROUP_ID, currentTimeMillis, "file:///android_asset/imgs/yuyoubafang.jpg").apply {
            data = Content("如果你添加了好友，那么你可以与好友们建立公开会话，任何人都可以查看你们的聊天记录", null)
        }
        messageDao.insertMessage(first, second, third)
    }

    suspend fun deleteAll() {
        messageDao.deleteAll()
    }
}
