/*
 * Holds chat-screen state and routes messages between the UI, a ChatRepository and a
 * WebSocketClient injected through Koin. getMessageList loads a page on the IO dispatcher and
 * posts it to msgList. createMessage builds a local message in the SENDING state; sendMessage
 * turns such a bean into a "say" JSON frame for the socket, and insertMessage stores it through
 * the repository. viewGroup reports a group view over HTTP, while exitGroup sends an "enle" frame
 * over the socket.
 */
package com.app.conversation.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.AppConfig
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.Content
import com.app.conversation.bean.MessageBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ImApi
import com.app.conversation.repo.ChatRepository
import com.zenverio.ws.utils.FyLog
import com.app.conversation.utils.UserUtil
import com.app.conversation.websocket.WebSocketClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.util.UUID

class ChatViewModel(private val repository: ChatRepository) : ViewModel() {
    /**
     * Read by getMessageList on every call and passed to the repository, so it must be set before
     * a load to affect that load.
     */
    var isLocal = false
    val message: MutableLiveData<MessageBean> by lazy { MutableLiveData() }
    val msgList = MutableLiveData<List<MessageBean>>()
    val client by KoinJavaComponent.inject<WebSocketClient>(WebSocketClient::class.java)
    fun getMessageList(groupId: String, time: Long) {
        // The handler body is empty, so when a load throws, nothing is posted and msgList keeps
        // its last value.
        viewModelScope.launch(Dispatchers.IO + ExceptionHandler.exceptionHandler {

        }) {
            val list = repository.getMessages(groupId, time, isLocal)
            // postValue is used because this runs off the main thread, where setting value
            // directly would throw.
            msgList.postValue(list)
        }

    }

    /**
     * fileName 本地文件地址
     */
    fun createMessage(type: Int, gid: String, text: String?, fileName: String? = null): MessageBean {
        val userInfo = UserUtil.getUserInfo()
        val bean = MessageBean(
            "",
            BaseApplication.userCode,
            type,
            userInfo?.nickname,
            gid,
            System.currentTimeMillis(),
            userInfo?.avatar,
            MessageBean.SENDING
        )
        // Each call gets a new random UUID, which sendMessage copies into the outgoing frame as
        // fake_id.
        bean.fake_id = UUID.randomUUID().toString()
        bean.data = Content(text, "", "", "").apply {
            localPath = fileName
        }
        bean.userId = BaseApplication.userId;
        bean.readStatus = 1
        return bean

    }

    fun sendMessage(messageBean: MessageBean) {
        viewModelScope.launch(Dispatchers.IO) {
            val frame = JSONObject()
            frame.put(ParamsKey.type, "say")
            frame.put(ParamsKey.ctype, messageBean.ctype)
            frame.put(ParamsKey.gid, messageBean.gid)
            frame.put(ParamsKey.fake_id, messageBean.fake_id)
            // Text frames carry data.text and image or video frames carry data.attachName; any
            // other ctype is sent with only type, ctype, gid and fake_id.
            when (messageBean.ctype) {
                MessageBean.TEXT_MESSAGE -> {
                    frame.put(ParamsKey.content, messageBean.data?.text)

                }
                MessageBean.IMAGE_MESSAGE, MessageBean.VIDEO_MESSAGE -> {
                    frame.put(
                        ParamsKey.attach_name,
                        messageBean.data?.attachName
                    )
                }
            }
            client.sendText(frame.toString())
        }
    }

    fun insertMessage(messageBean: MessageBean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertMessages(messageBean)
        }
    }

    fun viewGroup(type: Int, gid: String) {

        // gid and atype feed both the header and the params, while ucode is added only to the
        // params.
        val map: MutableMap<String, Any> = linkedMapOf()
        map[ParamsKey.gid] = gid
        map[ParamsKey.atype] = type

        val params = mutableMapOf<String, Any>(
            Pair(ParamsKey.ucode, BaseApplication.userCode)
        )
        NetClient.getOrCreate(ImApi::class.java)
            .viewGroup(HttpParams.getHeader(map), HttpParams.getParams(map, params))
            .enqueue(object : HttpCallback<Any>() {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(data: Any?) {
                    FyLog.d("viewGroup", "$type--success")
                }

            })
    }

    fun exitGroup(gid: String) {
        val frame = JSONObject()
        frame.put(ParamsKey.type, "enle")
        frame.put(ParamsKey.gid, gid)
        frame.put(ParamsKey.device, AppConfig.DEVICE_TYPE)
        // A fresh UUID per call, so repeated exits never share a fake_id; unlike sendMessage, this
        // frame is built and sent on the caller's thread.
        frame.put(ParamsKey.fake_id, UUID.randomUUID().toString())
        client.sendText(frame.toString())

    }
    fun setMessagesRead(groupId:String){
        // GlobalScope is not cancelled when the ViewModel is cleared, so the update can finish
        // after the screen closes.
        GlobalScope.launch(Dispatchers.IO) {
            repository.setMessagesRead(groupId)
        }
    }

}
