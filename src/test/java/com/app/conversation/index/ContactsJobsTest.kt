/*
 * Robolectric tests that drive the app from login through the contacts and friends screens against
 * an in-process server, then check both the screens and the server's records. Each test creates
 * its users on `server`, logs in with `loginFromStart`, reaches a screen by tapping views, and
 * uses `follow` to pick up the activity that a tap started. Because the app loads data
 * asynchronously, every check on it goes through `waitFor`. The phone's address book is served by
 * `PhoneBook`, whose rows live in a shared companion list that `phoneContacts` refills. Payment
 * results come from `PayTask`, and that result is cleared after each test.
 */
package com.app.conversation.index

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract.AUTHORITY
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.adapter.ContactListAdapter
import com.app.conversation.repo.ContactsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import standin.server.User
import java.util.concurrent.Executors

/** J26–J33: contacts and friends, from the app's start, with two users on the stand-in server. */
class ContactsJobsTest : AppTest() {

    /**
     * Clears the result `PayTask` was set to return, so one test's payment answer cannot carry
     * into the next.
     */
    @After
    fun resetAlipay() = PayTask.setResult(null)

    /**
     * Runs `read` on a fresh single-thread executor and blocks on `get`. The `finally` shuts the
     * executor down even if `read` throws, and that exception then reaches the caller wrapped in
     * an `ExecutionException`.
     */
    private fun <T> offMain(read: () -> T): T = Executors.newSingleThreadExecutor().run {
        try { submit<T> { read() }.get() } finally { shutdown() }
    }

    /** The phone's address book as ContactsRepository reads it (display name and number per row). */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores projection, selection and sort order and returns every row of `rows` in list
         * order, as display name and number.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply { rows.forEach { addRow(arrayOf(it.first, it.second)) } }
        /**
         * Writes are no-ops, so the app can only read the address book.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        /**
         * Kept in the companion, so the rows outlive a single test; `phoneContacts` clears them
         * before each use.
         */
        companion object { val rows = mutableListOf<Pair<String, String>>() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * `single()` throws if the activity holds no fragment of type `T` or more than one, so each
     * lookup also asserts that exactly one exists.
     */
    private inline fun <reified T : Fragment> fragment(activity: Activity): T =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** Friends on the server: [a] asks, [b] accepts. */
    private fun befriend(a: User, b: User) = synchronized(server.store) {
        // `applyFriend` returns the request, and its id is passed to `verifyFriend`. Holding the
        // store's lock keeps both steps together against other code that locks the same store.
        server.store.verifyFriend(b, server.store.applyFriend(a, b.uid, 1, b.uid, "").id, 3)
    }

    /** Whether the friend sync has stored [uid] in the app's database (read off the main thread, as Room wants). */
    private fun stored(uid: String) = offMain { GlobalContext.get().get<ContactsRepository>().getContact(uid) != null }

    /** Taps the contacts tab of the main screen (first [before], another tab). */
    private fun contactsTab(main: Activity, before: Int? = null): View {
        // The tab buttons are the children of the tab bar's first child.
        val tabs = main.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup
        // The contacts tab sits at index 3. With `before = 0`, tab 0 is tapped first and then tab
        // 3, so the contacts tab is entered afresh instead of being tapped while already selected.
        listOfNotNull(before, 3).forEach { tabs.getChildAt(it).performClick() }
        return fragment<ContactsListFragment>(main).requireView()
    }

    /**
     * Returns an empty list while the contacts list is not in the layout, for example when the
     * empty state is showing.
     */
    private fun contactNames(tab: View): List<String> =
        tab.findViewById<RecyclerView?>(R.id.list_contacts)?.let { names(it) } ?: emptyList()

    /**
     * Only rows that are laid out have view holders; `mapNotNull` drops the others, so the result
     * lists the visible rows only.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.text_name)?.text?.toString()
    }

    /** The visible view under [root] that shows [text]. */
    private fun shown(root: View, text: String): View? = when {
        // A hidden view hides its whole subtree, so the search never descends below it.
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        // Depth-first in child order; the first matching text view wins.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), text) }
        else -> null
    }

    /** Scans [other]'s card from the messages tab and lands on their user page. */
    private fun scanCard(main: Activity, other: User): Activity {
        // The camera permission is granted before the scan button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        fragment<GroupListFragment>(main).requireView().findViewById<View>(R.id.ib_right).performClick()
        // Consumes the scanner's start intent, then hands it back as that screen's result,
        // carrying `other`'s share URL under "codedContent".
        val scan = shadowOf(app).nextStartedActivity
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("codedContent", server.shareUrl(other.qrCode)))
        // The user page is started only after the scan result has been handled, so the test waits
        // for it before `follow`.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return follow(main).also { assertTrue(it is UserPageActivity) }
    }

    /** From [other]'s user page: "Add", then the add-friend screen the distance picks. */
    private fun openAddFriend(main: Activity, other: User): Activity {
        val page = scanCard(main, other)
        // The button is found by its label, and only after it appears, because the page fills in
        // asynchronously.
        val add = page.getString(R.string.text_add_friend)
        waitFor { shown(page.window.decorView, add) != null }
        shown(page.window.decorView, add)!!.performClick()
        return follow(page).also { assertTrue(it is AddFriendActivity) }
    }

    /** Waits until [me]'s order exists and the app's five checks of it (one a second) are over. */
    private fun waitOutPayChecks(me: User) {
        // Example: once the order exists, `polled` is 7.5 s after that moment, which covers five
        // checks at one a second with a margin.
        waitFor { server.orders().any { it.uid == me.uid } }
        val polled = System.currentTimeMillis() + 7500
        waitFor(15) { System.currentTimeMillis() > polled }
    }

    /** Turns the device: [activity] is made again from its saved state; returns the new one. */
    private fun rotate(activity: Activity): FragmentActivity =
        (ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(activity)) as ActivityController<*>)
            .recreate().get().also { shadowOf(Looper.getMainLooper()).idle() } as FragmentActivity

    /**
     * Requests sent by `from` (cuid) to `to` (puid).
     */
    private fun requests(from: User, to: User) = server.friendRequests().filter { it.cuid == from.uid && it.puid == to.uid }

    @Test
    fun contactsTabWithoutFriendsShowsTheEmptyStateAndItsSearch() {
        user("13840000001")
        val main = loginFromStart("13840000001")
        val tab = contactsTab(main)
        // The search link belongs to the empty state, which shows only once the friend sync has
        // found no friends.
        waitFor { tab.findViewById<View?>(R.id.text_search_contact) != null }
        tab.findViewById<View>(R.id.text_search_contact).performClick()
        assertTrue(follow(main) is ContactsActivity)
    }

    @Test
    fun friendsSyncIntoTheContactsTabOnStartAndOnNewFriendPush() {
        val me = user("13840000011")
        val bob = user("13840000012").apply { nickname = "Bob" }
        val carl = user("13840000013").apply { nickname = "Carl" }
        // Bob becomes a friend before login, so only the startup sync can bring him in.
        befriend(bob, me)
        val main = loginFromStart(me.tel)
        waitFor { stored(bob.uid) }
        val list = contactsTab(main).let { tab ->
            waitFor { tab.findViewById<RecyclerView?>(R.id.list_contacts) != null }
            tab.findViewById<RecyclerView>(R.id.list_contacts)
        }
        waitFor { names(list) == listOf("Bob") }
        // Carl is pushed only after the app is online, so the new-friend push reaches a connected
        // client.
        waitFor { server.isOnline(me.uid) }
        befriend(carl, me)
        server.pushNewFriend(me.uid, carl.uid)
        waitFor { names(list) == listOf("Bob", "Carl") }
        screenshot(main, "contacts-tab")
    }

    /** Logs [me] in with the phone book holding [rows] and opens the phone contacts screen. */
    private fun phoneContacts(me: User, rows: List<Pair<String, String>>): Activity {
        // Sets the rows first, then registers `PhoneBook` under the contacts authority so the
        // repository's queries reach it.
        PhoneBook.rows.apply { clear(); addAll(rows) }
        Robolectric.setupContentProvider(PhoneBook::class.java, AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val main = loginFromStart(me.tel)
        contactsTab(main).findViewById<View>(R.id.ib_right).performClick()
        return follow(main)
    }

    @Test
    fun phoneContactsAreAddedInvitedOrShownAsAdded() {
        val me = user("13840000021")
        val bob = user("13840000022").apply { nickname = "Bob" }
        befriend(user("13840000023"), me)
        // Sorted by index letter, the rows are Bob (a user under the same digits, written with a
        // space and a dash): "add"; Carl (no account): "invite"; Dan (already a friend): "already
        // added"; the Han name last.
        val find = phoneContacts(me, listOf("Bob" to "138 4000-0022", "Carl" to "138 4000 0029", "Dan" to "13840000023", "张三" to "13840000028"))
        val list = find.findViewById<RecyclerView>(R.id.list_contacts)
        fun action(row: Int) = list.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(R.id.text_action)?.text?.toString()
        waitFor { action(0) == find.getString(R.string.text_add_friend) && action(1) == find.getString(R.string.text_invite) }
        assertEquals(find.getString(R.string.text_already_add), action(2))
        // A Han name is indexed under its initial.
        assertEquals("Z", (list.adapter as ContactListAdapter).data.last().pinYin)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_action).performClick()
        waitFor { action(0) == find.getString(R.string.text_already_add) }
        // Exactly one request from me to Bob now exists, and its `mtype` is 2.
        assertEquals(listOf(2), requests(me, bob).map { it.mtype })

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.text_action).performClick()
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // Carl's number reaches the SMS intent with its spaces removed.
        assertEquals("smsto:13840000029", sms.dataString)
        assertEquals(find.getString(R.string.invite_sms_text), sms.getStringExtra("sms_body"))
    }

    @Test
    fun scrolledPhoneContactsAlreadyAddedTakeNoTap() {
        val me = user("13840000101")
        // Twenty users. The first ten are named Ann0–Ann9 and are not friends; the last ten are
        // friends named Zed10–Zed19. Since Ann sorts before Zed, the friends fill rows 10–19, off
        // screen at first.
        val people = (10..29).map { user("138400001$it") }
        people.drop(10).forEach { befriend(it, me) }
        val find = phoneContacts(me, people.mapIndexed { i, u -> (if (i < 10) "Ann$i" else "Zed$i") to u.tel })
        val list = find.findViewById<RecyclerView>(R.id.list_contacts)
        fun action(row: Int) = list.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(R.id.text_action)
        waitFor { action(0)?.text?.toString() == find.getString(R.string.text_add_friend) }
        // Scrolling brings rows 10–19 in, and they are drawn in holders recycled from Ann rows
        // that showed "add".
        list.scrollBy(0, 10000)
        waitFor { action(19) != null }
        // Rows of friends, drawn in rows that showed "add", add no one when tapped.
        (10..19).mapNotNull { action(it) }.forEach {
            assertEquals(find.getString(R.string.text_already_add), it.text.toString())
            // `performClick` returns false when no click listener is set, so these rows must have
            // no listener left over.
            assertFalse(it.performClick())
        }
    }

    @Test
    fun aRequestShowsTheBadgeAndAcceptingMakesBothFriends() {
        val me = user("13840000031")
        val bob = user("13840000032").apply { nickname = "Bob" }
        // The request is applied but never verified, so it stays pending and the badge counts 1.
        synchronized(server.store) { server.store.applyFriend(bob, me.uid, 1, me.uid, "hi, Bob here") }
        val main = loginFromStart(me.tel)
        val tab = contactsTab(main)
        val badge = tab.findViewById<TextView>(R.id.red_point)
        waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }

        tab.findViewById<View>(R.id.root_view).performClick()
        val newFriends = follow(main)
        assertTrue(newFriends is NewFriendListActivity)
        // Opening the new-friends list hides the badge.
        assertEquals(View.GONE, badge.visibility)
        val list = newFriends.findViewById<RecyclerView>(R.id.list_new_friend)
        fun status() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.text_status)?.text?.toString()
        waitFor { status() == newFriends.getString(R.string.text_accept) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_status).performClick()
        waitFor { status() == newFriends.getString(R.string.text_already_agree) }
        // The friendship must show on both sides of the server.
        assertEquals(listOf(bob.uid), server.friendsOf(me.uid))
        assertEquals(listOf(me.uid), server.friendsOf(bob.uid))
        waitFor { stored(bob.uid) }
        // Returning by tab 0 and then contacts makes the tab show the synced friend.
        newFriends.finish()
        val shownAgain = contactsTab(main, before = 0)
        waitFor { contactNames(shownAgain) == listOf("Bob") }
    }

    @Test
    fun acceptingOnTheRequestersPageReloadsTheList() {
        val me = user("13840000091")
        val bob = user("13840000092")
        synchronized(server.store) { server.store.applyFriend(bob, me.uid, 1, me.uid, "") }
        val main = loginFromStart(me.tel)
        contactsTab(main).findViewById<View>(R.id.root_view).performClick()
        val newFriends = follow(main)
        val list = newFriends.findViewById<RecyclerView>(R.id.list_new_friend)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // A real down/up pair at the row's centre goes through the list's touch handling, which
        // opens the requester's page; `performClick` on the row would not do this.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 50, it, row.x + row.width / 2f, row.y + row.height / 2f, 0))
        }
        val page = follow(newFriends)
        val accept = page.getString(R.string.text_accept)
        waitFor { shown(page.window.decorView, accept) != null }
        shown(page.window.decorView, accept)!!.performClick()
        // The page reports success through its result code.
        waitFor { shadowOf(page).resultCode == Activity.RESULT_OK }
        assertEquals(listOf(bob.uid), server.friendsOf(me.uid))
        page.finish()
        // The page's result is handed back to the new-friends screen by hand, which makes it
        // reload the list.
        shadowOf(newFriends).receiveResult(page.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        waitFor {
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.text_status)?.text?.toString() ==
                newFriends.getString(R.string.text_already_agree)
        }
        // The row, drawn before as the waiting request, no longer accepts when tapped.
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_status).performClick())
    }

    @Test
    fun aNearbyUserIsAskedForFree() {
        val me = user("13840000041")
        val bob = user("13840000042")
        val first = openAddFriend(loginFromStart(me.tel), bob)
        waitFor { first.findViewById<View?>(R.id.btn_add) != null }
        // Turned, the screen shows its one fragment, also after the distance is fetched again.
        val add = rotate(first)
        settle()
        // A fragment added again on recreation would make this count 2.
        assertEquals(1, add.supportFragmentManager.fragments.count { it.id == R.id.frame_container })
        add.findViewById<EditText>(R.id.edit_content).setText("hello from the park")
        add.findViewById<View>(R.id.btn_add).performClick()
        waitFor { add.isFinishing }
        assertEquals(listOf("hello from the park"), requests(me, bob).map { it.cc })
        // Nearby requests carry no amount.
        assertEquals(listOf(0L), requests(me, bob).map { it.amountFen })
    }

    @Test
    fun aFarUserIsAskedAfterPayingFromTheWallet() {
        val me = user("13840000051").apply { balance = 1000 }
        // Bob charges 500 and sits at a latitude that makes him far away. With a balance of 1000,
        // the wallet is preselected.
        val bob = user("13840000052").apply { friendMe = 500; lat = 1.0 }
        val add = openAddFriend(loginFromStart(me.tel), bob)
        waitFor { add.findViewById<RadioButton?>(R.id.radio_wallet)?.isChecked == true }
        // The greeting names me: the main screen saved my profile after the login.
        assertEquals(add.getString(R.string.iam, me.nickname), add.findViewById<TextView>(R.id.label_tips).text.toString())
        add.findViewById<View>(R.id.btn_pay).performClick()
        waitFor { requests(me, bob).isNotEmpty() }
        // Example: 1000 − 500 leaves 500 in the wallet.
        assertEquals(500L, server.walletOf(me.uid))
        assertEquals(listOf(500L), requests(me, bob).map { it.amountFen })
        assertEquals(listOf(0), server.orders().filter { it.uid == me.uid }.map { it.payType })
    }

    @Test
    fun alipayAnsweringUnpaidLeavesNoRequest() {
        val me = user("13840000061")
        val bob = user("13840000062").apply { friendMe = 500; lat = 1.0 }
        val add = openAddFriend(loginFromStart(me.tel), bob)
        waitFor { add.findViewById<RadioButton?>(R.id.radio_alipay)?.isChecked == true }
        // With no balance set, the wallet option is disabled and `PayTask` is preselected.
        assertFalse(add.findViewById<View>(R.id.radio_wallet).isEnabled)
        add.findViewById<View>(R.id.btn_pay).performClick()
        // `PayTask` has no result set, so every check finds the order unpaid.
        waitOutPayChecks(me)
        assertEquals(listOf(0), server.orders().filter { it.uid == me.uid }.map { it.payStatus })
        assertTrue(requests(me, bob).isEmpty())
        // The add screen stays open after an unpaid order.
        assertFalse(add.isFinishing)
    }

    @Test
    fun aWalletShortOfThePriceFallsBackToAlipay() {
        // A balance of 100 is less than Bob's 500. The wallet is still preselected, but paying
        // falls back to an order with `payType` 100, and the wallet keeps its 100.
        val me = user("13840000071").apply { balance = 100 }
        val bob = user("13840000072").apply { friendMe = 500; lat = 1.0 }
        val add = openAddFriend(loginFromStart(me.tel), bob)
        waitFor { add.findViewById<RadioButton?>(R.id.radio_wallet)?.isChecked == true }
        add.findViewById<View>(R.id.btn_pay).performClick()
        waitOutPayChecks(me)
        assertEquals(listOf(100), server.orders().filter { it.uid == me.uid }.map { it.payType })
        assertEquals(100L, server.walletOf(me.uid))
        assertTrue(requests(me, bob).isEmpty())
    }

    @Test
    fun deletingAFriendEndsItOnBothSides() {
        val me = user("13840000081")
        val bob = user("13840000082")
        befriend(bob, me)
        val main = loginFromStart(me.tel)
        waitFor { stored(bob.uid) }
        val page = scanCard(main, bob)
        val more = page.findViewById<View>(R.id.ib_right)
        // The more button appears only once the page knows Bob is a friend.
        waitFor { more.visibility == View.VISIBLE }
        more.performClick()
        // The first dialog offers delete; the second dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_del).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_confirm).performClick()
        waitFor { page.isFinishing }
        assertTrue(server.friendsOf(me.uid).isEmpty())
        assertTrue(server.friendsOf(bob.uid).isEmpty())
        // The deleted friend must also leave the app's own database.
        waitFor { !stored(bob.uid) }
    }
}
