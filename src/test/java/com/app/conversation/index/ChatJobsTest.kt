/*
 * Tests the chat screens against a server reached over HTTP and a websocket. A Peer logs a second
 * user into the same server over OkHttp and keeps every frame it receives, so a test can make it
 * speak and check what the app sent back. Data is seeded on the server's store under its lock, the
 * app logs in from its start, and results are read from the message adapter on screen, the app's
 * database through Koin's DAOs, and the server's message list. Media tests register a content
 * provider for the device's files and hand each finished activity's result back by hand, innermost
 * first.
 */
package com.app.conversation.index

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.platform.app.InstrumentationRegistry
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.media.SelectPhotoFragment
import com.flyco.tablayout.CommonTabLayout
import `in`.srain.cube.views.ptr.PtrFrameLayout
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.adapter.MessageAdapter
import com.app.conversation.base.AppConfig
import com.app.conversation.bean.MessageBean
import com.app.conversation.database.GroupDao
import com.app.conversation.database.MessageDao
import com.app.conversation.media.ShowImageActivity
import com.app.conversation.media.VideoPlayActivity
import com.app.conversation.constant.ParamsKey
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StoredObject
import com.blankj.utilcode.util.AppUtils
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
import org.junit.Before
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import standin.server.Group
import standin.server.User

/** J48–J53, J64, J65, J69–J71, J73, J74: chat over the app's websocket against the stand-in server. */
class ChatJobsTest : AppTest() {

    /** The other user, logged in on the stand-in server over its websocket as a second phone would be. */
    inner class Peer(val user: User) : WebSocketListener() {
        /**
         * OkHttp calls onMessage on its own thread while the test thread reads, so the list has to
         * allow concurrent reads and appends.
         */
        val frames = CopyOnWriteArrayList<JsonObject>()
        val ws: WebSocket

        init {
            // The user is logged in on the store first, under its lock, before the socket asks to
            // log in.
            synchronized(server.store) { server.store.login(user) }
            ws = OkHttpClient().newWebSocket(Request.Builder().url(server.socketUrl).build(), this)
            // The login frame names the user by uid; the wait below ends once the server has the
            // user online, so say can be used right away.
            ws.send("""{"type":"login","ucode":"${user.uid}"}""")
            waitFor { server.isOnline(user.uid) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            frames.add(JsonParser.parseString(text).asJsonObject)
        }

        /** Says [text] in [gid] and waits for the server's acknowledgement. */
        fun say(gid: String, text: String, ctype: Int = 10000, attach: String = "") {
            // Counts the acks before sending and waits for one more: with 2 earlier "say" frames
            // it returns once a third arrives, so successive calls stay in order.
            val acks = frames.count { it["type"].asString == "say" }
            // Each frame gets a fresh fake_id. The default ctype goes with a text content; the
            // media tests pass another ctype with an empty text and an attach name.
            ws.send(server.gson.toJson(mapOf("type" to "say", "ctype" to ctype, "gid" to gid, "fake_id" to UUID.randomUUID().toString(), "content" to text, "attach_name" to attach)))
            waitFor { frames.count { it["type"].asString == "say" } > acks }
        }

        /**
         * The extra object of each say_push frame, in arrival order: what the server pushed to
         * this peer.
         */
        fun pushes() = frames.filter { it["type"].asString == "say_push" }.map { it["extra"].asJsonObject }
    }

    /**
     * Every Peer made through peer is kept here so closePeers can cancel its socket after the
     * test.
     */
    private val peers = mutableListOf<Peer>()

    /** FileProvider's cached roots are dropped (each test's app has its own storage directories). */
    @Before
    fun freshDevice() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // images and videos live in a companion object and outlive each test, so they are emptied
        // before the next one.
        MediaStoreStandIn.images.clear()
        MediaStoreStandIn.videos.clear()
    }

    /**
     * cancel drops each connection at once instead of closing it gracefully.
     */
    @After
    fun closePeers() = peers.forEach { it.ws.cancel() }

    private fun peer(tel: String) = Peer(user(tel)).also { peers.add(it) }

    /** A group of [owner] that [me] has joined. */
    private fun groupOf(owner: User, me: User, name: String): Group =
        synchronized(server.store) { server.store.createGroup(owner, name, 1, listOf(me.uid)) }

    /**
     * Koin's global container returns the DAOs the app itself uses, so these read the app's local
     * database.
     */
    private fun messageDao() = GlobalContext.get().get<MessageDao>()
    private fun groupDao() = GlobalContext.get().get<GroupDao>()
    /**
     * Each query runs on the IO dispatcher while the test thread blocks until it returns.
     */
    private fun stored(gid: String) = runBlocking(Dispatchers.IO) { messageDao().getMessages(gid, Long.MAX_VALUE) }
    private fun storedGroup(gid: String) = runBlocking(Dispatchers.IO) { groupDao().getGroup(gid) }

    /** Logs [me] in from the start; taps the row of [gname] in "my messages" once the sync has put it there. */
    private fun openChatFromList(me: User, gname: String): Activity {
        val main = loginFromStart(me.tel)
        val list = main.findViewById<RecyclerView>(R.id.group_list)
        var row: View? = null
        // Only laid-out children are searched, so the group's row must be on screen; row is set
        // inside the condition and read after the wait.
        waitFor {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text_group_name)?.text?.toString() == gname }
            row != null
        }
        (row!!.findViewById<View?>(R.id.layout_root) ?: row!!).performClick()
        // Like a user, waits for the history to show before typing.
        return follow(main).also { waitFor { server.isOnline(me.uid) && shown(it).isNotEmpty() } }
    }

    /** The device's media store: the files a test puts in [images] and [videos] (with their durations). */
    class MediaStoreStandIn : ContentProvider() {
        /**
         * Returning true marks the provider as loaded.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // A URI path with a "video" segment lists the files of videos; any other path lists
            // images.
            val video = uri.pathSegments.contains("video")
            // Rows follow the requested projection, one value per column by its name.
            return MatrixCursor(projection).apply {
                (if (video) videos.keys else images).forEach { f ->
                    addRow(projection!!.map { col ->
                        when (col) {
                            MediaStore.MediaColumns.DATA -> f.path
                            MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                            MediaStore.MediaColumns.SIZE -> f.length()
                            // Videos take their duration from the map, while images have no entry
                            // and get null. Every row reports image/jpeg as its MIME type, videos
                            // included. Any other column gets the last-modified time in seconds:
                            // 5,123 ms gives 5.
                            MediaStore.Video.VideoColumns.DURATION -> videos[f]
                            else -> f.lastModified() / 1000
                        }
                    }.toTypedArray())
                }
            }
        }
        /**
         * Writes and type lookups do nothing: getType and insert give null, delete and update
         * report 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            val images = mutableListOf<File>()
            /**
             * linkedMapOf keeps insertion order, so videos are listed in the order added; the
             * values are durations in milliseconds.
             */
            val videos = linkedMapOf<File, Long>()
        }
    }

    /** A file on the device's storage with [bytes]. */
    private fun deviceFile(name: String, bytes: ByteArray) =
        File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /** Opens the chat's media panel, taps [item] and returns the picker it starts, with the request it was started by. */
    private fun openPicker(chat: Activity, item: Int): Pair<Activity, Intent> {
        // "media" is the authority MediaStore's URIs use, so the app's media queries reach
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // The storage permission is granted ahead of the taps, so the picker is not held up by a
        // request for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        chat.findViewById<View>(R.id.btn_expand).performClick()
        chat.findViewById<View>(item).performClick()
        // Runs the posted main-thread work, so the item's activity start has happened before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // peek leaves the start queued, so follow can still take the picker; its intent is kept to
        // route the result back.
        val request = shadowOf(chat).peekNextStartedActivityForResult().intent
        return follow(chat) to request
    }

    /** Hands what [picker] finished with back to [to], as the system does. */
    private fun returnResult(to: Activity, request: Intent, picker: Activity) {
        // The result is complete only once the picker has finished itself.
        waitFor { picker.isFinishing }
        // Passes the finished activity's result code and intent to the requester, matched by the
        // original request intent.
        shadowOf(to).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** The grid's holder at [position] once the list has [count] items. */
    private fun cell(grid: RecyclerView, count: Int?, position: Int): View {
        // A null count skips the size check; otherwise both the item count and a bound holder at
        // [position] must be present.
        waitFor { (count == null || grid.adapter!!.itemCount == count) && grid.findViewHolderForAdapterPosition(position) != null }
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A finger's tap on the grid's cell at [position] once it has [count] items (the grid takes item clicks from touches). */
    private fun tap(grid: RecyclerView, count: Int, position: Int) {
        // Waits for the cell to exist before tapRow touches it.
        cell(grid, count, position)
        tapRow(grid, position)
    }

    /**
     * The content is JSON; attach_name holds the object's key on the server's storage.
     */
    private fun attachOf(content: String) = JsonParser.parseString(content).asJsonObject["attach_name"].asString

    /**
     * The adapter's data is what the chat shows, oldest first.
     */
    private fun shown(chat: Activity): List<MessageBean> =
        (chat.findViewById<RecyclerView>(R.id.list_message).adapter as MessageAdapter).data

    @Test
    fun softConfigIsFetchedAndTheSocketLogsInAndReconnects() {
        val me = user("13870000001")
        loginFromStart(me.tel)
        // The soft config comes from the server; its socket_url and vdomain must match the
        // server's own addresses.
        waitFor { AppConfig.softConfig?.socket_url == server.socketUrl }
        assertEquals(server.mediaBaseUrl, AppConfig.softConfig!!.vdomain)
        waitFor { server.isOnline(me.uid) }
        // drop cuts the connection from the server's side; the app must come back online by
        // itself.
        server.drop(me.uid)
        waitFor(20) { server.isOnline(me.uid) }
        // A frame without a type is passed over and the socket stays (the main looper, which would
        // reconnect it, does not run meanwhile); a close from the server is answered and reconnected.
        server.push(me.uid, """{"c":"no type"}""")
        Thread.sleep(500)
        assertTrue(server.isOnline(me.uid))
        // A close from the server must also be followed by a reconnect.
        server.close(me.uid)
        waitFor(20) { server.isOnline(me.uid) }
    }

    @Test
    fun loggingOutClosesTheSocket() {
        val me = user("13870000020")
        val main = loginFromStart(me.tel)
        waitFor { server.isOnline(me.uid) }
        // openAccount reaches the account screen, whose logout button ends the session.
        openAccount(main).findViewById<View>(R.id.btn_logout).performClick()
        waitFor { !server.isOnline(me.uid) }
        // The network coming back opens no socket for the logged-out user; logging in again opens one
        // that still stores the group of a group notice.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Tells every registered network callback that the network is available, as a returning
        // connection would.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        loginFromStart(me.tel)
        waitFor { server.isOnline(me.uid) }
        val owner = user("13870000026")
        // The group is made by another owner with me as member and announced to me at once through
        // a group notice.
        val g = synchronized(server.store) {
            server.store.createGroup(owner, "Notice", 1, listOf(me.uid)).also {
                server.pushGroupNotice(it, server.store.addMessage(it.gid, owner.uid, 1, "{}"), "created", listOf(me.uid))
            }
        }
        // The notice alone must make the app store the group under its gid.
        waitFor { storedGroup(g.gid)?.gname == "Notice" }
    }

    @Test
    fun openAChatShowsItsHistoryAndMarksItRead() {
        val other = peer("13870000002")
        val me = user("13870000003")
        val g = groupOf(other.user, me, "Walks")
        // Said before login, so it reaches me through the history rather than a push.
        other.say(g.gid, "see you at six")
        val chat = openChatFromList(me, "Walks")
        waitFor { shown(chat).any { it.data?.text == "see you at six" } }
        assertEquals("Walks", chat.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals(g.gid, storedGroup(g.gid)?.gid)
        // Opening the chat marks the stored message read (readStatus 1).
        waitFor { stored(g.gid).single { it.data?.text == "see you at six" }.readStatus == 1 }
        // The viewing heartbeat (im/groups/view) leaves a footprint.
        waitFor { server.footprints().any { it.uid == me.uid && it.gid == g.gid } }
    }

    @Test
    fun aSentTextReachesTheOtherUserAndIsStored() {
        val other = peer("13870000004")
        val me = user("13870000005")
        val g = groupOf(other.user, me, "Books")
        other.say(g.gid, "hi")
        val chat = openChatFromList(me, "Books")
        // IME_ACTION_SEND on the input sends the typed text, as the keyboard's send key would.
        chat.findViewById<EditText>(R.id.edit_content).apply { setText("what are you reading") }
            .onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { other.pushes().any { it["content"].asString.contains("what are you reading") } }
        // The server's latest message in the group is the one just sent.
        val sent = server.messagesOf(g.gid).last()
        assertEquals(me.uid, sent.uid)
        // The shown copy ends as RECEIVED with the server's id, so the local entry was matched to
        // the server's reply.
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
        // Said after the chat opened, so it arrives as a live push.
        other.say(g.gid, "ready?")
        waitFor { shown(chat).any { it.data?.text == "ready?" && it.userId == other.user.uid } }
        waitFor { stored(g.gid).any { it.data?.text == "ready?" } }
    }

    @Test
    fun aPickedImageIsUploadedAndReachesTheOtherUser() {
        val other = peer("13870000008")
        val me = user("13870000009")
        val g = groupOf(other.user, me, "Photos")
        other.say(g.gid, "send one")
        val photo = byteArrayOf(1, 2, 3, 4)
        val chat = openChatFromList(me, "Photos")
        chat.findViewById<View>(R.id.btn_expand).performClick()
        // pickPhoto picks [photo] through the image panel item; the peer then sees a push with
        // ctype 10001.
        pickPhoto(chat, chat.findViewById(R.id.text_image), photo)
        waitFor { other.pushes().any { it["ctype"].asInt == 10001 } }
        val sent = server.messagesOf(g.gid).last()
        // The uploaded object's bytes equal the picked ones.
        assertArrayEquals(photo, server.storedObject(attachOf(sent.content))!!.bytes)
        waitFor { shown(chat).last().let { it.status == MessageBean.RECEIVED && it.id == sent.id.toString() } }
        // An upload the storage refuses takes its message back.
        synchronized(server.store) { server.store.ossCredentials.clear() }
        pickPhoto(chat, chat.findViewById(R.id.text_image), photo)
        // The failed image is removed from the list, leaving only the first one.
        waitFor { shown(chat).count { it.ctype == 10001 } == 1 }
    }

    @Test
    fun aPickedVideoIsUploadedAndReachesTheOtherUser() {
        val other = peer("13870000010")
        val me = user("13870000011")
        val g = groupOf(other.user, me, "Clips")
        other.say(g.gid, "a clip?")
        // 2048 bytes counting 0 to 255 over and over (toByte wraps 256 to 0); the clip is listed
        // with a 5000 ms duration.
        val clip = deviceFile("Video/run.mp4", ByteArray(2048) { it.toByte() }).also { MediaStoreStandIn.videos[it] = 5000L }
        val chat = openChatFromList(me, "Clips")
        val (picker, request) = openPicker(chat, R.id.text_video)
        // With one video the grid has two cells: position 0 is the record entry, which the
        // recording test taps, and 1 is the clip.
        tap(picker.findViewById(R.id.list_media), 2, 1)
        // The clip opens a player for a result; its intent is kept to route the result back.
        val playRequest = shadowOf(picker).peekNextStartedActivityForResult().intent
        val player = follow(picker)
        // btn_action confirms the clip.
        player.findViewById<View>(R.id.btn_action).performClick()
        // Results go back innermost first: player to picker, then picker to chat.
        returnResult(picker, playRequest, player)
        returnResult(chat, request, picker)
        waitFor { other.pushes().any { it["ctype"].asInt == 10002 } }
        // The object named by the last message's attach name holds the clip's bytes.
        assertArrayEquals(clip.readBytes(), server.storedObject(attachOf(server.messagesOf(g.gid).last().content))!!.bytes)
    }

    @Test
    fun aReceivedImageOpensFullScreenAndAVideoPlays() {
        val other = peer("13870000012")
        val me = user("13870000013")
        val g = groupOf(other.user, me, "Album")
        synchronized(server.store) {
            // Objects are put on the server's storage under the keys the peer's messages name.
            server.store.objects["club/a.jpg"] = StoredObject(byteArrayOf(1, 2), "image/jpeg")
            server.store.objects["club/b.mp4"] = StoredObject(byteArrayOf(3, 4), "video/mp4")
        }
        // Media messages carry no text, only the ctype and the object key.
        other.say(g.gid, "", 10001, "club/a.jpg")
        other.say(g.gid, "", 10002, "club/b.mp4")
        val chat = openChatFromList(me, "Album")
        val list = chat.findViewById<RecyclerView>(R.id.list_message)
        waitFor { shown(chat).size == 2 }
        // Both were sent within a moment: the list's order between them is not fixed.
        cell(list, 2, shown(chat).indexOfFirst { it.ctype == 10001 }).performClick()
        val viewer = follow(chat)
        assertTrue(viewer is ShowImageActivity)
        // The viewer receives the full URL: the server's media base URL followed by the key.
        assertEquals(listOf(server.mediaBaseUrl + "club/a.jpg"), viewer.intent.getStringArrayListExtra(ParamsKey.select_list))
        cell(list, 2, shown(chat).indexOfFirst { it.ctype == 10002 }).performClick()
        val player = follow(chat)
        assertTrue(player is VideoPlayActivity)
        assertEquals(server.mediaBaseUrl + "club/b.mp4", player.intent.getStringExtra(ParamsKey.file_path))
        // Scrolled texts reuse the image's and the video's rows, and a tap on them opens nothing.
        repeat(12) { other.say(g.gid, "t$it") }
        // 2 media messages plus 12 texts.
        waitFor { shown(chat).size == 14 }
        list.scrollToPosition(0)
        // Thirty 60-pixel scrolls, each followed by an idle main looper so layout and recycling
        // happen between them.
        repeat(30) { list.scrollBy(0, 60); shadowOf(Looper.getMainLooper()).idle() }
        (0 until list.childCount).forEach { list.getChildAt(it).performClick() }
        // No tap started any activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }

    @Test
    fun aMessageWhileInTheBackgroundPostsANotificationThatOpensTheChat() {
        val other = peer("13870000014")
        val me = user("13870000015")
        val g = groupOf(other.user, me, "Night")
        // Holds the activities started and not yet stopped, from every app in the process.
        val started = linkedSetOf<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(a: Activity) { started.add(a) }
            override fun onActivityStopped(a: Activity) { started.remove(a) }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        val main = loginFromStart(me.tel)
        waitFor { server.isOnline(me.uid) }
        // The user leaves for the home screen: every started screen stops. utilcode counts started
        // screens process-wide, and earlier tests' apps never stopped theirs: those are stopped too.
        started.toList().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnStop(it) }
        // The loop stops main until AppUtils no longer reports the app in front.
        while (AppUtils.isAppForeground()) InstrumentationRegistry.getInstrumentation().callActivityOnStop(main)
        other.say(g.gid, "still up?")
        val nm = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is posted once the push arrives, so it is polled for.
        waitFor { shadowOf(nm).allNotifications.isNotEmpty() }
        // single fails if more than one notification was posted.
        val n = shadowOf(nm).allNotifications.single()
        assertEquals(main.getString(R.string.channel_chat_name), nm.getNotificationChannel(n.channelId).name)
        // The text is the sender's nickname, a colon and the message.
        assertEquals("${other.user.nickname}:still up?", shadowOf(n).contentText.toString())
        // The content intent opens ChatActivity for the group's gid.
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(g.gid, open.getStringExtra(ParamsKey.gid))
        assertEquals(ChatActivity::class.java.name, open.component!!.className)
    }

    @Test
    fun aLoggedOutUserOpenedByAPushSeesTheDefaultConversation() {
        // agreeFromStart ends on the login screen without logging in.
        val login = agreeFromStart()
        // A tapped push with the friend_notice action opens the main screen without a login.
        tapPush("""{"action":"friend_notice"}""")
        val main = follow(login)
        val list = main.findViewById<RecyclerView>(R.id.group_list)
        val badge = main.findViewById<CommonTabLayout>(R.id.tab).getMsgView(0)
        // The default conversation is the only row, and its three messages all count on tab 0's
        // badge.
        waitFor { list.childCount == 1 && badge.visibility == View.VISIBLE && badge.text.toString() == "3" }
        list.getChildAt(0).let { it.findViewById<View?>(R.id.layout_root) ?: it }.performClick()
        val chat = follow(main)
        waitFor { shown(chat).size == 3 }
        assertTrue(shown(chat).any { it.data?.text == "欢迎来到会话，这是一个【公开社交】的即时通讯软件" })
        // Read: the badge goes.
        waitFor { badge.visibility == View.GONE }
        // The hospital part's requests, refused for want of a login, leave this screen and its conversation.
        waitFor { ShadowToast.showedToast("登录已过期，请重新登录") }
        assertFalse(main.isFinishing)
        // Those three messages are stored under the default conversation's gid "9999".
        assertEquals(3, stored("9999").size)
    }

    @Test
    fun othersMessagesMissedAndPushedCountOnTheBadgeAndTheirRow() {
        val other = peer("13870000022")
        val me = user("13870000023")
        val g = groupOf(other.user, me, "Tally")
        other.say(g.gid, "one")
        val main = loginFromStart(me.tel)
        // The missed one comes in the login's sync, then two are pushed.
        waitFor { storedGroup(g.gid)?.unReadNum == 1 }
        other.say(g.gid, "two")
        other.say(g.gid, "three")
        val badge = main.findViewById<CommonTabLayout>(R.id.tab).getMsgView(0)
        // 1 missed plus 2 pushed gives 3 on the badge and on the group's row.
        waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "3" }
        val list = main.findViewById<RecyclerView>(R.id.group_list)
        waitFor { list.getChildAt(0).findViewById<TextView>(R.id.text_unread).text.toString() == "3" }
    }

    @Test
    fun pullingDownLoadsEachOlderMessageOnce() {
        val other = peer("13870000024")
        val me = user("13870000025")
        val g = groupOf(other.user, me, "Archive")
        // The 2 ms pause keeps each message's time distinct, so their order is fixed.
        repeat(24) { other.say(g.gid, "m$it"); Thread.sleep(2) }
        val chat = openChatFromList(me, "Archive")
        // Opening shows the newest twenty, m4 to m23, oldest first.
        assertEquals((4 until 24).map { "m$it" }, shown(chat).map { it.data?.text })
        val list = chat.findViewById<RecyclerView>(R.id.list_message)
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's clock stands still while the looper idles: the header's scrolls end at once.
        val ptr = chat.findViewById<PtrFrameLayout>(R.id.ptr_layout).apply { setDurationToClose(0); setDurationToCloseHeader(0) }
        val t = SystemClock.uptimeMillis()
        // Down at y 20, ten moves of 40 px each reaching y 420, then up there: a 400 px pull from
        // the top of the list.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 20f, 0))
        (1..10).forEach { ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + it * 20, MotionEvent.ACTION_MOVE, 100f, 20f + it * 40, 0)) }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100f, 420f, 0))
        // The pull loads the older messages.
        waitFor { shown(chat).size > 20 }
        // All 24 appear once each and in order, so the older four were neither repeated nor
        // misplaced.
        assertEquals((0 until 24).map { "m$it" }, shown(chat).map { it.data?.text })
    }

    @Test
    fun aTextTheServerRefusesIsTakenBackWithItsReason() {
        val owner = user("13870000016")
        val g = synchronized(server.store) {
            // No members and alevel 1; the welcome message is already there for the history.
            server.store.createGroup(owner, "Members only", 1, emptyList()).also {
                it.alevel = 1
                server.store.addMessage(it.gid, owner.uid, 10000, server.gson.toJson(mapOf("c" to "welcome")))
            }
        }
        val me = user("13870000017")
        val main = loginFromStart(me.tel)
        // The open-conversation tab lists the groups the user can browse; the group is opened from
        // there.
        clickText(main.findViewById(R.id.tab), main.getString(R.string.title_open_conversation))
        val list = main.findViewById<RecyclerView>(R.id.list_discovery)
        waitFor { list.childCount > 0 }
        clickText(list, "Members only")
        val chat = follow(main)
        // Not a member: the history comes from the server and is not kept.
        waitFor { shown(chat).any { it.data?.text == "welcome" } }
        // Nothing is written to the local database for a group the user is not in.
        assertTrue(stored(g.gid).isEmpty())
        waitFor { server.isOnline(me.uid) }
        chat.findViewById<EditText>(R.id.edit_content).apply { setText("let me in") }.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The server refuses the send and its reason is shown as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "你不是该会话的成员" }
        assertTrue(shown(chat).none { it.data?.text == "let me in" })
        // The server still holds only the welcome message.
        assertEquals(1, server.messagesOf(g.gid).size)
    }

    @Test
    fun aVideoShorterThanThreeSecondsIsNotPicked() {
        val other = peer("13870000018")
        val me = user("13870000019")
        val g = groupOf(other.user, me, "Short")
        other.say(g.gid, "hi")
        // A 2000 ms clip in the media list.
        MediaStoreStandIn.videos[deviceFile("Video/short.mp4", ByteArray(512))] = 2000L
        val chat = openChatFromList(me, "Short")
        val (picker, _) = openPicker(chat, R.id.text_video)
        // Tapping the clip at position 1 shows the too-short toast.
        tap(picker.findViewById(R.id.list_media), 2, 1)
        assertEquals(picker.getString(R.string.tips_duration_too_short), ShadowToast.getTextOfLatestToast())
        // No player or other activity is started.
        assertEquals(null, shadowOf(picker).peekNextStartedActivity())
    }

    @Test
    fun thePhotoPickerFiltersByFolderAndReturnsThePreviewedPhoto() {
        val other = peer("13870000021")
        val me = user("13870000022")
        val g = groupOf(other.user, me, "Folders")
        other.say(g.gid, "which one?")
        MediaStoreStandIn.images.add(deviceFile("Camera/a.jpg", byteArrayOf(1)))
        // Two photos in two folders; shot is the one to be picked.
        val shot = deviceFile("Screenshots/b.jpg", byteArrayOf(2)).also { MediaStoreStandIn.images.add(it) }
        val chat = openChatFromList(me, "Folders")
        // The device turns while the picker is open: it still shows one photo screen (single() below).
        val picker = recreate(openPicker(chat, R.id.text_image).first)
        val grid = picker.findViewById<RecyclerView>(R.id.list_image)
        // Two photos give three cells; waiting on position 2 makes sure the grid is fully bound.
        cell(grid, 3, 2)
        // The folder list: all photos, Camera, Screenshots.
        picker.findViewById<View>(R.id.layout_folder).performClick()
        // single fails if the rebuild left two photo fragments.
        val photos = (picker as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SelectPhotoFragment>().single()
        // The folder window's list holds all photos, Camera and Screenshots; position 2 selects
        // Screenshots.
        tap(photos.folderWindow.contentView as RecyclerView, 3, 2)
        assertEquals("Screenshots", picker.findViewById<TextView>(R.id.text_title).text.toString())
        // The filtered grid holds only the screenshot, at position 0; tapping it opens the preview
        // for a result.
        tap(grid, 1, 0)
        val previewRequest = shadowOf(picker).peekNextStartedActivityForResult().intent
        // The photo is picked, then the device turns: the pick is kept.
        val preview = recreate(follow(picker).apply { findViewById<View>(R.id.ib_select).performClick() })
        // The action button still counts one selected photo after the rebuild.
        assertEquals(preview.getString(R.string.format_text_select, 1), preview.findViewById<TextView>(R.id.btn_action).text.toString())
        preview.findViewById<View>(R.id.btn_action).performClick()
        returnResult(picker, previewRequest, preview)
        waitFor { picker.isFinishing }
        // The picker returns the screenshot's path as its only selection.
        assertEquals(listOf(shot.path), shadowOf(picker).resultIntent.getStringArrayListExtra(ParamsKey.select_result))
    }

    @Test
    fun aRecordedVideoIsUploadedAndReachesTheOtherUser() {
        val other = peer("13870000023")
        val me = user("13870000024")
        val g = groupOf(other.user, me, "Live")
        other.say(g.gid, "show me")
        // Camera and microphone permissions for recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The device's back camera and its camcorder profile.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // A camcorder profile for camera 0 at QUALITY_HIGH, so the recorder can be configured.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(15, CamcorderProfile.QUALITY_HIGH,
            MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1))
        val chat = openChatFromList(me, "Live")
        val (picker, request) = openPicker(chat, R.id.text_video)
        // With no videos the grid holds only the record entry, at position 0.
        tap(picker.findViewById(R.id.list_media), 1, 0)
        val recordRequest = shadowOf(picker).peekNextStartedActivityForResult().intent
        val record = follow(picker)
        // Holds the record button for four seconds.
        val button = record.findViewById<View>(R.id.btn_record)
        // Touch down, four seconds of main looper time, then touch up at t + 4000: a four-second
        // hold.
        val t = android.os.SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // idleFor moves the main looper's clock forward, so work posted for later during the hold
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Releasing starts the preview for a result; its intent carries the file path the recorder
        // used.
        val previewRequest = shadowOf(record).peekNextStartedActivityForResult().intent
        // The camera stand-in records nothing: the clip's bytes are put where the recorder wrote.
        val clip = File(previewRequest.getStringExtra(ParamsKey.file_path)!!).apply { writeBytes(ByteArray(1024) { 7 }) }
        val preview = follow(record)
        preview.findViewById<View>(R.id.btn_finish).performClick()
        // Results go back innermost first: preview to record, record to picker, picker to chat.
        returnResult(record, previewRequest, preview)
        returnResult(picker, recordRequest, record)
        returnResult(chat, request, picker)
        waitFor { other.pushes().any { it["ctype"].asInt == 10002 } }
        // The uploaded object equals the bytes written into the clip.
        assertArrayEquals(clip.readBytes(), server.storedObject(attachOf(server.messagesOf(g.gid).last().content))!!.bytes)
    }
}
