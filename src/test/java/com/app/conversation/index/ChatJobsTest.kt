package com.app.conversation.index

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.adapter.MessageAdapter
import com.app.conversation.base.AppConfig
import com.app.conversation.bean.MessageBean
import com.app.conversation.database.GroupDao
import com.app.conversation.database.MessageDao
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import standin.server.Group
import standin.server.User

/** J48–J53, J64, J65, J69–J71, J73: chat over the app's websocket against the stand-in server. */
class ChatJobsTest : AppTest() {

    /** The other user, logged in on the stand-in server over its websocket as a second phone would be. */
    inner class Peer(val user: User) : WebSocketListener() {
        val frames = CopyOnWriteArrayList<JsonObject>()
        val ws: WebSocket

        init {
            synchronized(server.store) { server.store.login(user) }
            ws = OkHttpClient().newWebSocket(Request.Builder().url(server.socketUrl).build(), this)
            ws.send("""{"type":"login","ucode":"${user.uid}"}""")
            waitFor { server.isOnline(user.uid) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            frames.add(JsonParser.parseString(text).asJsonObject)
        }

        /** Says [text] in [gid] and waits for the server's acknowledgement. */
        fun say(gid: String, text: String) {
            val acks = frames.count { it["type"].asString == "say" }
            ws.send(server.gson.toJson(mapOf("type" to "say", "ctype" to 10000, "gid" to gid, "fake_id" to UUID.randomUUID().toString(), "content" to text)))
            waitFor { frames.count { it["type"].asString == "say" } > acks }
        }

        fun pushes() = frames.filter { it["type"].asString == "say_push" }
    }

    private val peers = mutableListOf<Peer>()

    @After
    fun closePeers() = peers.forEach { it.ws.cancel() }

    private fun peer(tel: String) = Peer(user(tel)).also { peers.add(it) }

    /** A group of [owner] that [me] has joined. */
    private fun groupOf(owner: User, me: User, name: String): Group =
        synchronized(server.store) { server.store.createGroup(owner, name, 1, listOf(me.uid)) }

    private fun messageDao() = GlobalContext.get().get<MessageDao>()
    private fun groupDao() = GlobalContext.get().get<GroupDao>()
    private fun stored(gid: String) = runBlocking(Dispatchers.IO) { messageDao().getMessages(gid, Long.MAX_VALUE) }
    private fun storedGroup(gid: String) = runBlocking(Dispatchers.IO) { groupDao().getGroup(gid) }

    /** Logs [me] in from the start; taps the row of [gname] in "my messages" once the sync has put it there. */
    private fun openChatFromList(me: User, gname: String): Activity {
        val main = loginFromStart(me.tel)
        val list = main.findViewById<RecyclerView>(R.id.group_list)
        var row: View? = null
        waitFor {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text_group_name)?.text?.toString() == gname }
            row != null
        }
        (row!!.findViewById<View?>(R.id.layout_root) ?: row!!).performClick()
        return follow(main).also { waitFor { server.isOnline(me.uid) } }
    }

    private fun shown(chat: Activity): List<MessageBean> =
        (chat.findViewById<RecyclerView>(R.id.list_message).adapter as MessageAdapter).data

    @Test
    fun softConfigIsFetchedAndTheSocketLogsInAndReconnects() {
        val me = user("13870000001")
        loginFromStart(me.tel)
        waitFor { AppConfig.softConfig?.socket_url == server.socketUrl }
        assertEquals(server.mediaBaseUrl, AppConfig.softConfig!!.vdomain)
        waitFor { server.isOnline(me.uid) }
        server.drop(me.uid)
        waitFor { !server.isOnline(me.uid) }
        waitFor { server.isOnline(me.uid) }
    }

    @Test
    fun openAChatShowsItsHistoryAndMarksItRead() {
        val other = peer("13870000002")
        val me = user("13870000003")
        val g = groupOf(other.user, me, "Walks")
        other.say(g.gid, "see you at six")
        val chat = openChatFromList(me, "Walks")
        waitFor { shown(chat).any { it.data?.text == "see you at six" } }
        assertEquals("Walks", chat.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals(g.gid, storedGroup(g.gid)?.gid)
        waitFor { stored(g.gid).single { it.data?.text == "see you at six" }.readStatus == 1 }
    }

    @Test
    fun aSentTextReachesTheOtherUserAndIsStored() {
        val other = peer("13870000004")
        val me = user("13870000005")
        val g = groupOf(other.user, me, "Books")
        other.say(g.gid, "hi")
        val chat = openChatFromList(me, "Books")
        chat.findViewById<EditText>(R.id.edit_content).apply { setText("what are you reading") }
            .onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { other.pushes().any { it["extra"].asJsonObject["content"].asString.contains("what are you reading") } }
        val sent = server.messagesOf(g.gid).last()
        assertEquals(me.uid, sent.uid)
        waitFor { shown(chat).last().status == MessageBean.RECEIVED && shown(chat).last().id == sent.id.toString() }
        waitFor { stored(g.gid).any { it.id == sent.id.toString() && it.data?.text == "what are you reading" } }
    }

    @Test
    fun aMessageFromTheOtherUserShowsInTheOpenChatAndIsStored() {
        val other = peer("13870000006")
        val me = user("13870000007")
        val g = groupOf(other.user, me, "Runs")
        other.say(g.gid, "morning")
        val chat = openChatFromList(me, "Runs")
        waitFor { shown(chat).isNotEmpty() }
        other.say(g.gid, "ready?")
        waitFor { shown(chat).any { it.data?.text == "ready?" && it.userId == other.user.uid } }
        waitFor { stored(g.gid).any { it.data?.text == "ready?" } }
    }
}
