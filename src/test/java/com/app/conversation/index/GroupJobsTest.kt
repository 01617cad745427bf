/*
 * Drives the app's group screens end to end under Robolectric against the in-process server that
 * AppTest provides. Each test seeds users, friendships and groups straight into server.store, logs
 * in through the real start flow, and then clicks, taps and swipes through the activities, using
 * follow() to pick up each activity that was started. The helpers build on one another: discover
 * logs in and switches to the open-groups tab, openChat taps a group there, openSettings goes on
 * to the chat's right button, and ownerPage goes on to the settings' only member. Each test can
 * therefore begin from the screen it needs. Assertions read the UI, the server and Room, and wait
 * with waitFor because the app loads and stores off the main thread.
 */
package com.app.conversation.index

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.adapter.GroupAdapter
import com.app.conversation.adapter.MessageAdapter
import com.app.conversation.bean.GroupBean
import com.app.conversation.database.AppDatabase
import com.app.conversation.constant.ParamsKey
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.Group
import standin.server.User

/** J42–J47, J54–J60: the conversation list, open groups and a group's settings. */
class GroupJobsTest : AppTest() {

    /**
     * A getter rather than a stored value, so every access returns the application of the test
     * that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** An open group [owner] made on the server, with [members] joined and one message. */
    private fun group(owner: User, name: String, vararg members: User, info: String = ""): Group = synchronized(server.store) {
        // Seeding holds the store's lock so it is serialised with any other code that locks the
        // store. The members' uids are joined at creation, and the value 1 is passed on as given.
        server.store.createGroup(owner, name, 1, members.map { it.uid }).also {
            it.info = info
            // Adds one message with timestamp 10000 whose body reads "hello <name>".
            // discoveryShowsHotOpenGroupsAndOpensOne expects it as the chat's first line.
            server.store.addMessage(it.gid, owner.uid, 10000, """{"c":"hello $name"}""")
        }
    }

    private fun befriend(a: User, b: User) = synchronized(server.store) {
        // applyFriend records a request from a to b, and its id goes straight to verifyFriend
        // acting as b, with the value 3. The two users become friends without any UI.
        server.store.verifyFriend(b, server.store.applyFriend(a, b.uid, 1, "", "").id, 3)
    }

    /**
     * Depth-first pre-order search: the root is tested before its children, and the first match in
     * child order wins. It returns null when nothing in the tree matches.
     */
    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Needs an exact text match on a TextView that isShown, so hidden rows and partial or prefix
     * matches never count.
     */
    private fun shows(root: View, text: String) = find(root) { it is TextView && it.isShown && it.text.toString() == text } != null

    /** A finger tap on [child] of [list] (for lists that watch touches, not clicks). */
    private fun tap(list: RecyclerView, child: View) {
        // left and top are relative to the list, which is the coordinate space the list's
        // dispatchTouchEvent uses, so the tap lands at the child's centre.
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val t = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point, 50 ms apart, make a short tap that the list's touch
        // handling sees; performClick would bypass that path.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // An always-true condition just lets the main looper run whatever the tap posted before
        // the caller inspects the result.
        waitFor { true }
    }

    /**
     * Peeks without consuming the intent, so a later call still sees the same one.
     * nextStartedActivity, used elsewhere, removes it from the queue.
     */
    private fun started(): Intent = shadowOf(app).peekNextStartedActivity()

    private fun <T : Fragment> Activity.fragment(type: Class<T>): T? {
        // Recursively flattens fragments and their child fragments, parents first, so nested
        // fragments such as a tab's pages are found too.
        fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
        // The cast means calling this on an Activity that is not a FragmentActivity throws. It
        // returns the first fragment of the type in that order, or null.
        return all((this as FragmentActivity).supportFragmentManager.fragments).filterIsInstance(type).firstOrNull()
    }

    /** The group as Room holds it (read off the main thread, as Room requires). */
    private fun stored(gid: String) = runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).getGroupDao().getGroup(gid) }

    /** Opens the open-group form from the open-groups tab and picks the type at [index]. */
    private fun openForm(tel: String, index: Int): Activity {
        val main = discover(tel)
        main.discoveryAdd().performClick()
        // follow(main) turns the activity that main started into the next screen. The assert makes
        // a wrong screen fail here rather than at a later findViewById.
        val open = follow(main)
        assertTrue(open is OpenConversationActivity)
        // The type list fills asynchronously, so this waits until it has more than index children
        // and getChildAt(index) cannot be null.
        waitFor { (open.findViewById<RecyclerView?>(R.id.list_type)?.childCount ?: 0) > index }
        val types = open.findViewById<RecyclerView>(R.id.list_type)
        // The type list reacts to touches rather than clicks, so it is driven with tap.
        tap(types, types.getChildAt(index))
        return open
    }

    /** Logs [tel] in and opens the open-groups tab; returns the main screen. */
    private fun discover(tel: String): Activity = loginFromStart(tel).also {
        // Picks the tab by its label text, so a changed string resource changes which tab is
        // chosen.
        clickText(it.findViewById(R.id.tab), it.getString(R.string.title_open_conversation))
    }

    /** The header's right button of the open-groups tab ("+"). */
    private fun Activity.discoveryAdd() = fragment(DiscoveryFragment::class.java)!!.requireView().findViewById<View>(R.id.ib_right)

    /** The gid of the group the chat [intent] opens. */
    private fun chatGid(intent: Intent): String? {
        // Fails unless the intent starts ChatActivity. The gid is read from a GroupBean extra when
        // present and otherwise from the plain gid extra, so it works with either way of opening
        // the chat.
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        return intent.getParcelableExtra<GroupBean>(ParamsKey.group_info)?.gid ?: intent.getStringExtra(ParamsKey.gid)
    }

    /** From the open-groups tab, taps the group [name]; returns its chat. */
    private fun openChat(tel: String, name: String): Activity {
        val main = discover(tel)
        val list = main.findViewById<RecyclerView>(R.id.list_discovery)
        // The discovery list loads from the server, so the click waits until the name is shown.
        waitFor { shows(list, name) }
        clickText(list, name)
        return follow(main).also { assertTrue(it is ChatActivity) }
    }

    /** The group [name]'s chat → "more"; returns the settings screen. */
    private fun openSettings(tel: String, name: String): Activity {
        val chat = openChat(tel, name)
        // Clicking before the right button is shown would not reach the settings screen, so the
        // test waits for it.
        waitFor { chat.findViewById<View>(R.id.ib_right).isShown }
        chat.findViewById<View>(R.id.ib_right).performClick()
        val settings = follow(chat)
        assertTrue(settings is GroupSettingActivity)
        // Once the name is filled in, the settings screen has loaded the group, and callers can
        // read its other fields straight away.
        waitFor { settings.findViewById<TextView>(R.id.text_group_name).text.toString() == name }
        return settings
    }

    /** The group [name]'s settings → its one member (the owner): that user's page. */
    private fun ownerPage(tel: String, name: String): Activity {
        val settings = openSettings(tel, name)
        val members = settings.findViewById<RecyclerView>(R.id.list_member)
        // Expects exactly one member row, so this suits only groups created with no members
        // besides the owner.
        waitFor { members.childCount == 1 }
        // The member list is touch-driven, hence tap rather than performClick.
        tap(members, members.getChildAt(0))
        return follow(settings)
    }

    @Test
    fun myMessagesListsTheRoomGroupsAndHidesOne() {
        val me = user("13860000001")
        val gid = group(user("13860000002"), "Hiking", me).gid
        val main = loginFromStart("13860000001")
        val list = main.findViewById<RecyclerView>(R.id.group_list)
        val rows = list.adapter as GroupAdapter
        // Passes 20 rather than the default, allowing the paged adapter's snapshot longer to gain
        // the group's row.
        waitFor(20) { rows.snapshot().any { it?.groupBean?.gid == gid } }
        // Scrolls to the row's adapter position so that its view gets laid out, in case it lies
        // below the first screenful.
        list.scrollToPosition(rows.snapshot().indexOfFirst { it?.groupBean?.gid == gid })
        waitFor { shows(list, "Hiking") }
        screenshot(main, "groups_my_messages")
        // single fails if zero or several visible rows show the name, so row is the one Hiking
        // row.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { shows(it, "Hiking") }
        // A tap on the row's right side opens the chat; Delete is there only after a left swipe.
        swipe(list, row, 0.9f, 0.9f)
        // nextStartedActivity consumes the chat intent, leaving the queue empty for the steps that
        // follow.
        assertEquals(gid, chatGid(shadowOf(app).nextStartedActivity))
        assertTrue(shows(list, "Hiking"))
        // Dragging from 0.9 to 0.1 of the row's width swipes it left. The next touch at 0.9 then
        // lands on Delete instead of opening the chat.
        swipe(list, row, 0.9f, 0.1f)
        swipe(list, row, 0.9f, 0.9f)
        waitFor { !shows(list, "Hiking") }
        // The row goes at once; the app stores the hide off the main thread.
        waitFor { stored(gid)!!.hide == 1 }
    }

    @Test
    fun scanningAGroupCodeOpensItsChat() {
        val g = group(user("13860000011"), "Scanned")
        user("13860000010")
        // The camera permission is granted up front so the scan button starts the scanner at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = loginFromStart("13860000010")
        fun scan(code: String) {
            // scan clicks the top-right button, checks that the ZXing capture activity started,
            // and hands main a result carrying the code in the codedContent extra, as the scanner
            // would.
            main.findViewById<View>(R.id.ib_right).performClick()
            val scan = shadowOf(app).nextStartedActivity
            assertEquals("com.yzq.zxinglibrary.android.CaptureActivity", scan.component!!.className)
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("codedContent", code))
        }
        // A code that is not one of the app's is refused by the server and ignored (an exception nothing
        // catches would end the app on a device).
        val crashes = mutableListOf<Throwable>()
        // Uncaught exceptions on this thread are collected instead of ending the test. The handler
        // is cleared after settle, so later code runs with the default again.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        scan("https://example.org/menu?table=7")
        settle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), crashes)
        // No activity started and the title still showing together mean the foreign code was
        // dropped and the main screen stayed.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(!main.isFinishing && shows(main.window.decorView, main.getString(R.string.title_my_messages)))
        // shareUrl builds the link the app recognises for the group's qrCode; the chat opens only
        // after the app's lookup returns.
        scan(server.shareUrl(g.qrCode))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(g.gid, chatGid(started()))
    }

    @Test
    fun discoveryShowsHotOpenGroupsAndOpensOne() {
        val g = group(user("13860000021"), "Hot topic")
        val me = user("13860000020")
        val chat = openChat("13860000020", "Hot topic")
        // chat.intent is the intent that started the chat, so this checks that the discovery row
        // opened the seeded group.
        assertEquals(g.gid, chatGid(chat.intent))
        // A first word in an open group joins it; the details fetched again load no page twice.
        waitFor { server.isOnline(me.uid) }
        // The user types once the chat's first page shows.
        val messages = chat.findViewById<RecyclerView>(R.id.list_message).adapter as MessageAdapter
        // Sending before the first page arrives would leave the ordering check below unreliable,
        // so the test waits for data.
        waitFor { messages.data.isNotEmpty() }
        // IME_ACTION_SEND on the edit box acts like pressing the keyboard's send key.
        chat.findViewById<EditText>(R.id.edit_content).apply { setText("hi") }.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The group reaches Room once the user has joined through the first message.
        waitFor { stored(g.gid) != null }
        settle()
        val texts = messages.data.map { it.data?.text }
        // Expects exactly the seeded message and then the new one. A page loaded twice would
        // repeat the first entry and fail here.
        assertEquals(listOf("hello Hot topic", "hi"), texts)
    }

    @Test
    fun discoveryShowsItsGroupsAgainAfterARotation() {
        group(user("13860000151"), "Turned")
        user("13860000150")
        val main = discover("13860000150")
        waitFor { shows(main.findViewById(R.id.list_discovery), "Turned") }
        // crashesDuring gathers throwables raised inside the block. An empty list means recreating
        // the activity and its fragments raised nothing.
        assertEquals(emptyList<Throwable>(), crashesDuring { main.recreate(); settle() })
    }

    @Test
    fun aUsersPageListsTheOpenGroupsTheyCreated() {
        val owner = user("13860000121")
        group(owner, "Walks")
        val runs = group(owner, "Runs")
        user("13860000120")
        // Walks is opened so that the owner's page is reached through its only member; Runs is
        // seeded only to appear on that page.
        val page = ownerPage("13860000120", "Walks")
        assertTrue(page is UserPageActivity)
        val list = page.findViewById<RecyclerView>(R.id.list_open)
        waitFor { shows(list, "Walks") && shows(list, "Runs") }
        screenshot(page, "groups_user_page")
        // Tapping Runs must open Runs' own chat, not the chat of Walks that the page was reached
        // from.
        clickText(list, "Runs")
        assertEquals(runs.gid, chatGid(started()))
    }

    @Test
    fun createAnOpenGroupWithAFriend() {
        val me = user("13860000030")
        val friend = user("13860000031")
        befriend(me, friend)
        // Type index 1 is chosen here; the server later records dtype "2" for the created group.
        val open = openForm("13860000030", 1)
        // These three bytes become the avatar and are compared byte for byte on the server at the
        // end.
        pickPhoto(open, open.findViewById(R.id.text_choose_photo), byteArrayOf(7, 8, 9))
        open.findViewById<EditText>(R.id.edit_title).setText("Book club")
        open.findViewById<EditText>(R.id.edit_intro).setText("We read")
        // The right button moves the form on to choosing users. That step is recognised by the
        // title text changing.
        open.findViewById<View>(R.id.text_right).performClick()
        waitFor { open.findViewById<TextView>(R.id.text_title).text.toString() == open.getString(R.string.title_choose_user) }
        waitFor { shows(open.window.decorView, "13860000031") }
        // A friend added meanwhile joins the list, which is not stacked a second time.
        befriend(me, user("13860000032"))
        waitFor { server.isOnline(me.uid) }
        // pushNewFriend reaches the app only while it is online, hence the wait above. It
        // announces the new friend without a reload.
        server.pushNewFriend(me.uid, server.users().single { it.tel == "13860000032" }.uid)
        waitFor { shows(open.window.decorView, "13860000032") }
        // A single child fragment shows that the user picker was not added again when the friend
        // list refreshed.
        assertEquals(1, open.fragment(CreateOpenConversationFragment::class.java)!!.childFragmentManager.fragments.size)
        clickText(open.window.decorView, "13860000031")
        open.findViewById<View>(R.id.text_right).performClick()
        waitFor { open.isFinishing }
        // single fails if the group was created twice, for example by a repeated click.
        val g = server.groups().single { it.gname == "Book club" }
        assertEquals("2", g.dtype)
        assertEquals("We read", g.info)
        assertArrayEquals(byteArrayOf(7, 8, 9), server.storedObject(g.avatar)!!.bytes)
        // Both me and the picked friend end up with status 2 in the new group.
        assertEquals(2, server.membersOf(g.gid).count { it.status == 2 && it.uid in setOf(me.uid, friend.uid) })
        assertEquals("Book club", stored(g.gid)!!.gname)
        assertEquals(g.gid, chatGid(started()))
    }

    @Test
    fun anEmptyGroupTitleIsRefusedOnce() {
        user("13860000040")
        val open = openForm("13860000040", 0)
        // Counting toasts before the click lets the wait below see only a toast caused by this
        // click.
        val toasts = ShadowToast.shownToastCount()
        open.findViewById<View>(R.id.text_right).performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals(open.getString(R.string.tips_name_cannot_empty), ShadowToast.getTextOfLatestToast())
        // The title still reads as the create form's, so the form did not move on to choosing
        // users.
        assertEquals(open.getString(R.string.title_creat_open_conversation), open.findViewById<TextView>(R.id.text_title).text.toString())
    }

    @Test
    fun aLimitedGroupIsCreatedOnlyWithAMember() {
        befriend(user("13860000140"), user("13860000141"))
        val open = openForm("13860000140", 0)
        open.findViewById<EditText>(R.id.edit_title).setText("Closed")
        // radio_verify selects the kind of group that the test name says needs a member before it
        // can be created.
        open.findViewById<View>(R.id.radio_verify).performClick()
        open.findViewById<View>(R.id.text_right).performClick()
        waitFor { shows(open.window.decorView, "13860000141") }
        val create = open.fragment(CreateOpenConversationFragment::class.java)!!.requireView().findViewById<View>(R.id.text_right)
        // The create button stays disabled until a friend is ticked, and a single tick enables it.
        assertFalse(create.isEnabled)
        clickText(open.window.decorView, "13860000141")
        assertTrue(create.isEnabled)
    }

    @Test
    fun theOwnerEditsTheGroupInfo() {
        val me = user("13860000050")
        // dtype "1" is set on the server object, so the edit form already knows the type.
        val g = group(me, "Old name").also { it.dtype = "1" }
        val settings = openSettings("13860000050", "Old name")
        // text_private_setting is reachable for the owner; settingsShowTheGroupAndItsMembers shows
        // it gone for a non-member.
        settings.findViewById<View>(R.id.text_private_setting).performClick()
        val edit = follow(settings)
        val title = edit.findViewById<EditText>(R.id.edit_title)
        waitFor { title.text.toString() == "Old name" }
        // The group's type is known, so the type picker does not open over the form.
        assertNull(edit.fragment(ChooseConversationTypeFragment::class.java))
        title.setText("New name")
        edit.findViewById<EditText>(R.id.edit_intro).setText("About")
        pickPhoto(edit, edit.findViewById(R.id.text_choose_photo), byteArrayOf(4, 2))
        edit.findViewById<View>(R.id.text_right).performClick()
        waitFor { edit.isFinishing }
        // g is the object server.store holds, so the saved name and info are read from it
        // directly.
        assertEquals("New name", g.gname)
        assertEquals("About", g.info)
        assertArrayEquals(byteArrayOf(4, 2), server.storedObject(g.avatar)!!.bytes)
    }

    @Test
    fun settingsShowTheGroupAndItsMembers() {
        val owner = user("13860000061")
        group(owner, "Members", user("13860000062"), info = "All of us")
        user("13860000060")
        val settings = openSettings("13860000060", "Members")
        assertEquals("All of us", settings.findViewById<TextView>(R.id.text_group_desc).text.toString())
        // The owner plus one joined member give 2 in the formatted member count.
        assertEquals(settings.getString(R.string.format_join_group, 2), settings.findViewById<TextView>(R.id.text_num_member).text.toString())
        // A viewer who is not a member sees the follow label, and the owner-only entry is hidden.
        assertEquals("关注会话", settings.findViewById<TextView>(R.id.text_follow_action).text.toString())
        assertEquals(View.GONE, settings.findViewById<View>(R.id.text_private_setting).visibility)
        // A members page that can't reach the server lists no one; opened again, it lists them.
        server.unreachable += "POST im/groups/members"
        settings.findViewById<View>(R.id.text_num_member).performClick()
        assertEquals(emptyList<Throwable>(), crashesDuring {
            // finish closes the empty page so that the second click opens a fresh one.
            follow(settings).apply { settle(); assertEquals(0, findViewById<RecyclerView>(R.id.list_member).adapter?.itemCount); finish() }
        })
        // Clearing the blocked route lets the next opening reach the server.
        server.unreachable.clear()
        settings.findViewById<View>(R.id.text_num_member).performClick()
        val members = follow(settings)
        val list = members.findViewById<RecyclerView>(R.id.list_member)
        waitFor { list.adapter?.itemCount == 2 }
        screenshot(members, "groups_members")
    }

    @Test
    fun followThenUnfollowAGroup() {
        val g = group(user("13860000071"), "Follow me")
        val me = user("13860000070")
        val settings = openSettings("13860000070", "Follow me")
        val action = settings.findViewById<TextView>(R.id.text_follow_action)
        action.performClick()
        waitFor { action.text.toString() == "取消关注" }
        // Following gives the viewer status 1 in the group; unfollowing below sets it to 100.
        assertEquals(1, server.membersOf(g.gid).single { it.uid == me.uid }.status)
        action.performClick()
        waitFor { action.text.toString() == "关注会话" }
        assertEquals(100, server.membersOf(g.gid).single { it.uid == me.uid }.status)
    }

    @Test
    fun aMemberInvitesAFriend() {
        val me = user("13860000080")
        val friend = user("13860000081")
        befriend(me, friend)
        val g = group(user("13860000082"), "Invite", me)
        val settings = openSettings("13860000080", "Invite")
        val list = settings.findViewById<RecyclerView>(R.id.list_member)
        // Three rows: the owner, me and, at index 2, the entry whose tap opens the contact picker.
        waitFor { list.adapter?.itemCount == 3 }
        tap(list, list.getChildAt(2))
        // Peeked rather than taken, so the same intent can be passed back as the request when the
        // result is delivered.
        val pick = started()
        val contacts = follow(settings)
        waitFor { shows(contacts.window.decorView, "13860000081") }
        clickText(contacts.window.decorView, "13860000081")
        contacts.findViewById<View>(R.id.text_right).performClick()
        assertTrue(contacts.isFinishing)
        // Robolectric does not carry a result back between activities, so the picker's result code
        // and intent are handed to settings by hand.
        shadowOf(settings).receiveResult(pick, shadowOf(contacts).resultCode, shadowOf(contacts).resultIntent)
        waitFor { server.membersOf(g.gid).any { it.uid == friend.uid && it.status == 2 } }
        // The reloaded list opens a member's page once per tap.
        waitFor { list.adapter?.itemCount == 4 }
        tap(list, list.getChildAt(0))
        assertEquals(UserPageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The queue is empty after taking one intent, so the tap started exactly one activity.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun aMemberLeavesTheGroup() {
        val me = user("13860000090")
        val g = group(user("13860000091"), "Leave", me)
        val settings = openSettings("13860000090", "Leave")
        val action = settings.findViewById<TextView>(R.id.text_follow_action)
        // A member sees the leave label instead of follow.
        assertEquals("退出会话", action.text.toString())
        action.performClick()
        waitFor { settings.isFinishing }
        // Leaving sets status 101, after which the group is also removed from Room.
        assertEquals(101, server.membersOf(g.gid).single { it.uid == me.uid }.status)
        waitFor { stored(g.gid) == null }
    }

    @Test
    fun notificationsOfAGroupTurnOff() {
        val me = user("13860000100")
        val g = group(user("13860000101"), "Quiet", me)
        val settings = openSettings("13860000100", "Quiet")
        val push = settings.findViewById<Switch>(R.id.switch_push)
        // Push starts on for a member of the group.
        assertTrue(push.isChecked)
        val t = SystemClock.uptimeMillis()
        // A short touch at (1,1) toggles the switch as a finger would, instead of calling
        // performClick.
        push.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        push.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // messageSet 0 on the server is the saved result of turning the switch off.
        waitFor { server.membersOf(g.gid).single { it.uid == me.uid }.messageSet == 0 }
    }

    @Test
    fun aRefusedNotificationSettingFlipsTheSwitchBack() {
        val g = group(user("13860000131"), "Not mine")
        val me = user("13860000130")
        val settings = openSettings("13860000130", "Not mine")
        val push = settings.findViewById<Switch>(R.id.switch_push)
        // Push starts off for someone outside the group.
        assertFalse(push.isChecked)
        val t = SystemClock.uptimeMillis()
        push.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        push.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The switch flips on at once, and then back off when the server refuses the change for a
        // non-member.
        assertTrue(push.isChecked)
        waitFor { !push.isChecked }
        // The attempt created no membership on the server.
        assertTrue(server.membersOf(g.gid).none { it.uid == me.uid })
    }

    @Test
    fun reportAGroupNeedsAReason() {
        val g = group(user("13860000111"), "Bad")
        user("13860000110")
        val settings = openSettings("13860000110", "Bad")
        settings.findViewById<View>(R.id.text_reporter).performClick()
        val report = follow(settings)
        val toasts = ShadowToast.shownToastCount()
        report.findViewById<View>(R.id.btn_report).performClick()
        // Checked right after the click, with no wait: one toast, asking for a reason, and nothing
        // sent.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast())
        clickText(report.findViewById(R.id.mReportReasonList), "谩骂诋谤")
        report.findViewById<EditText>(R.id.et_report_reason).setText("rude")
        report.findViewById<View>(R.id.btn_report).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "举报成功" }
        val r = server.reports().single { it.themeId == g.gid }
        // The report is stored with rtype 1, reportType 2 and the typed reason, and its themeId is
        // the group's gid.
        assertEquals(listOf(1, 2, "rude"), listOf(r.rtype, r.reportType, r.reason))
    }

    @Test
    fun reportAUserFromTheirPage() {
        val owner = user("13890000001")
        group(owner, "Spam")
        user("13890000000")
        val page = ownerPage("13890000000", "Spam")
        val more = page.findViewById<View>(R.id.ib_right)
        // The more button stays hidden until the page has loaded.
        waitFor { more.visibility == View.VISIBLE }
        more.performClick()
        // The more button opens a dialog whose report entry leads to the report screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_report).performClick()
        val report = follow(page)
        clickText(report.findViewById(R.id.mReportReasonList), "涉嫌诈骗")
        report.findViewById<View>(R.id.btn_report).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "举报成功" }
        val r = server.reports().single { it.themeId == owner.uid }
        // The user report's themeId is the owner's uid, with rtype 0 and reportType 5 for the
        // picked reason.
        assertEquals(listOf(0, 5), listOf(r.rtype, r.reportType))
    }
}
