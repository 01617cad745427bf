/*
 * Runs the hospital screens end to end: each test seeds staff, patients or clinic groups directly
 * on the server's store, logs in from the app's start, then taps through tabs, lists and dialogs.
 * The private helpers find what those steps need (a tab page, a list row, a fragment of a given
 * type, a text view by its words), and waitFor polls until data loaded in the background appears.
 * Results are checked both on screen and on the server's own records, such as a patient's remark,
 * group class or a new clinic group, which the app changes through its requests.
 */
package com.app.conversation.hospital

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.bean.GroupInfoAndUsers
import com.app.conversation.bean.PatientInfo
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.index.ContactsFragment
import com.app.conversation.index.HomeConversationListFragment
import com.app.conversation.index.WebViewActivity
import com.app.conversation.utils.UserUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.TitleBar
import com.rallabex.hospital.communication.ICommunicationProxy
import io.rong.imkit.conversationlist.ConversationListFragment
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.server.ClinicGroup
import standin.server.Patient
import java.util.Date

/** J34–J41: the hospital part (staff, patients, RongCloud chat), each from the app's start. */
class HospitalJobsTest : AppTest() {

    /**
     * Creates the user through AppTest's user and gives it the nickname and the role code that
     * every staff member in these tests gets.
     */
    private fun staff(tel: String, name: String) = user(tel).apply { nickname = name; roleCode = "doctor" }

    /**
     * Returns the first hosted fragment of [type]; first() throws when there is none, and the cast
     * fails for an activity that is not a FragmentActivity.
     */
    private fun <T : Fragment> Activity.fragment(type: Class<T>): T =
        (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance(type).first()

    /** Taps the [index]th tab of a flyco tab layout. */
    private fun ViewGroup.tapTab(index: Int) {
        (getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        waitFor { true }
    }

    /**
     * As the callers use it, tab 1 holds the conversation list, tab 4 the ContactTabsFragment and
     * tab 5 the counters of patients.
     */
    private fun Activity.mainTab(index: Int) = openTab(this, index)

    /** The 医患 tab's page [index] after tapping its title. */
    private fun contactPage(main: Activity, index: Int): Fragment {
        main.mainTab(4)
        val tabs = main.fragment(ContactTabsFragment::class.java)
        // stl_title is the tab layout; tapTab clicks the [index]th child of its first child, so
        // the tab strip must be that layout's child 0.
        tabs.requireView().findViewById<ViewGroup>(R.id.stl_title).tapTab(index)
        // Picks the child page by type. Pages 0 and 1 are both ContactsFragment and differ only in
        // their type field: index 0 wants type 4 and index 1 wants type 5. first throws if the
        // page is not yet in the child manager.
        return tabs.childFragmentManager.fragments.first {
            when (index) {
                0, 1 -> it is ContactsFragment && it.type == index + 4
                2 -> it is PatientGroupListFragment
                else -> it is ImGroupListFragment
            }
        }
    }

    /**
     * Scrolls first because a RecyclerView only binds holders for rows near the screen; the holder
     * lookup stays null until layout reaches [position].
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The cast is unchecked: the caller's T must match the adapter's item type, or reading an
     * element later throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Fragment.rows(): List<T> =
        (requireView().findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<T, *>).data

    /** The title of the patient-group section [name] is listed under ("高危(2)"), or null. */
    private fun sectionOf(page: Fragment, name: String): String? {
        val rows = page.rows<PatientInfo>()
        val at = rows.indexOfFirst { it.name == name }
        // Section titles are rows with a null id, and the nearest one above the patient names its
        // section. For rows [title 高危(2), 赵一], at is 1, take(1) keeps the title and its name is
        // returned. A patient not listed gives -1, coerced to 0, so take(0) is empty and the
        // result is null.
        return rows.take(at.coerceAtLeast(0)).lastOrNull { it.id == null }?.name
    }

    /**
     * Only for ContactsFragment pages; the cast throws for the patient-group and chat-group pages.
     */
    private fun names(page: Fragment) = (page as ContactsFragment).adapter.data.map { it.nickname }

    /** Opens [p]'s detail from the 医患 tab's "所有患者" page (an avatar tap) once its record has shown. */
    private fun openDetail(main: Activity, p: Patient): Activity {
        // Page 1 is the all-patients list, the ContactsFragment of type 5.
        val page = contactPage(main, 1) as ContactsFragment
        waitFor { p.name in names(page) }
        // The index in names matches the adapter position, so row scrolls to it before the avatar
        // inside that row is tapped.
        page.list_contacts.row(names(page).indexOf(p.name)).findViewById<View>(R.id.iv_avatar).performClick()
        val detail = follow(main)
        // The detail loads its record in the background; waiting for the name makes sure the right
        // patient is shown before returning.
        waitFor { detail.findViewById<TextView>(R.id.tv_name).text.toString() == p.name }
        return detail
    }

    /** A chat group already on the server (J40 makes one through the app). */
    private fun clinicGroup(name: String, owner: String, patients: List<Int>) = synchronized(server.store) {
        // The next id is the highest existing id plus one, or 1 on an empty list (null becomes 0).
        // The owner is also the only staff uid. Holding the store's lock keeps the read and the
        // add together for anything else that holds it.
        ClinicGroup((server.store.clinicGroups.maxOfOrNull { it.id } ?: 0) + 1, name, owner, patients, listOf(owner))
            .also { server.store.clinicGroups.add(it) }
    }

    private fun View.textView(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        // Depth-first: children are searched in order and the first match anywhere below wins; a
        // leaf with other text yields null.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
        else -> null
    }

    /** The 会话 tab's "+" → MorePopWindow "发起群聊": the staff and patients to choose from. */
    private fun chooseForGroup(main: Activity): Activity {
        main.mainTab(1)
        // The title bar's right view is the "+" button that opens the popup.
        val titleBar = main.fragment(HomeConversationListFragment::class.java).requireView().findViewById<TitleBar>(R.id.con_title_bar)
        titleBar.rightView.performClick()
        // The latest popup window is the one the "+" tap just showed; the !! throws if its content
        // has no view with that text.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.textView("发起群聊")!!.performClick()
        return follow(main)
    }

    private fun editDialog(text: String) {
        // The edit dialog must be the most recent AlertDialog, and its layout must hold the
        // edit_content and text_confirm ids.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_content).setText(text)
        dialog.findViewById<View>(R.id.text_confirm).performClick()
    }

    @Test
    fun contactTabsListStaffPatientsPatientGroupsAndChatGroups() {
        val me = staff("13850000001", "李医生")
        val p = server.createPatient("赵一").apply { groupClass = 1 }
        // Seeded before login, so the first load of every page already includes this patient and
        // group.
        clinicGroup("心内一组", me.uid, listOf(p.id))
        val main = loginFromStart("13850000001")

        val doctors = contactPage(main, 0)
        waitFor { "李医生" in names(doctors) }
        val patients = contactPage(main, 1)
        waitFor { "赵一" in names(patients) }
        val classes = contactPage(main, 2)
        // Only the prefix is checked, since the count in parentheses depends on how many patients
        // share the class.
        waitFor { sectionOf(classes, "赵一")?.startsWith("高危(") == true }
        val groups = contactPage(main, 3)
        // The chat-group page lists GroupInfoAndUsers rows, matched here by group_name.
        waitFor { groups.rows<GroupInfoAndUsers>().any { it.group_name == "心内一组" } }
    }

    @Test
    fun mineCountersListTodaysAndAllPatients() {
        staff("13850000002", "王护士")
        server.createPatient("钱今日")
        // Created three days earlier (3 × 86,400,000 ms), so only the other patient counts as
        // added today.
        server.createPatient("孙旧").apply { created = Date(System.currentTimeMillis() - 3 * 86400_000L) }
        val main = loginFromStart("13850000002")
        main.mainTab(5)

        main.findViewById<View>(R.id.ll_today_add).performClick()
        // Each counter opens a new screen hosting a PatientListFragment.
        val today = follow(main).fragment(PatientListFragment::class.java)
        waitFor { today.rows<PatientInfo>().any { it.name == "钱今日" } }
        // Checked after the wait, so the list has loaded and the older patient is absent rather
        // than not yet loaded.
        assertFalse(today.rows<PatientInfo>().any { it.name == "孙旧" })

        main.findViewById<View>(R.id.ll_all_count).performClick()
        val all = follow(main).fragment(PatientListFragment::class.java)
        waitFor { all.rows<PatientInfo>().map { it.name }.containsAll(listOf("钱今日", "孙旧")) }
    }

    @Test
    fun patientDetailShowsTheRecordRemarkAndGroup() {
        staff("13850000003", "周医生")
        val p = server.createPatient("吴二").apply { remarkName = "老吴"; groupClass = 2; age = 61 }
        val detail = openDetail(loginFromStart("13850000003"), p)
        // groupClass 2 on the record shows as 中危; the remark and age are read only once the group
        // has appeared.
        waitFor { detail.findViewById<TextView>(R.id.tv_group_class).text.toString() == "中危" }
        assertEquals("老吴", detail.findViewById<TextView>(R.id.tv_remark).text.toString())
        // The age shows as the number followed by 岁.
        assertEquals("61岁", detail.findViewById<TextView>(R.id.tv_age).text.toString())
    }

    @Test
    fun theRongCloudDetailCallbackOpensAPatientByOpenIdAndStaffByUid() {
        val me = staff("13850000004", "郑医生")
        val p = server.createPatient("冯三").apply { remarkName = "三哥" }
        val main = loginFromStart("13850000004")
        // Given a patient's openId this opens the patient detail; given a staff uid, as below, it
        // opens the staff detail, whose userId argument carries that uid.
        ICommunicationProxy.iCommunication.jump2DetailActivity(p.openId)
        val detail = follow(main)
        waitFor { detail.findViewById<TextView>(R.id.tv_remark).text.toString() == "三哥" }
        assertEquals("冯三", detail.findViewById<TextView>(R.id.tv_name).text.toString())

        ICommunicationProxy.iCommunication.jump2DetailActivity(me.uid)
        assertEquals(me.uid, follow(main).fragment(DoctorNurseDetailFragment::class.java).requireArguments().getString("userId"))
    }

    @Test
    fun setARemarkNameAndAnEmptyOneIsRefused() {
        staff("13850000005", "陈医生")
        val p = server.createPatient("褚四")
        val detail = openDetail(loginFromStart("13850000005"), p)
        val remark = detail.findViewById<TextView>(R.id.tv_remark)

        remark.performClick()
        // The empty text is refused: the toast appears and the view model's remark stays null.
        editDialog("")
        assertEquals("备注不可为空", ShadowToast.getTextOfLatestToast())
        val shown = detail.fragment(PatientDetailFragment::class.java)
        // ViewModelProvider on the same fragment returns that fragment's existing view model, so
        // this reads the screen's own state.
        assertNull(ViewModelProvider(shown)[PatientDetailViewModel::class.java].patientRemark.value)

        Thread.sleep(1100) // the row takes one tap a second
        remark.performClick()
        editDialog("小四")
        waitFor { remark.text.toString() == "小四" }
        // p is the server's own record, so this shows the new remark reached the server.
        assertEquals("小四", p.remarkName)
    }

    @Test
    fun changeAPatientsGroupRefreshesThePatientGroupTab() {
        staff("13850000006", "卫医生")
        val p = server.createPatient("蒋五").apply { groupClass = 1 }
        val main = loginFromStart("13850000006")
        // The patient-group page is fetched before the change and kept, to see it refresh
        // afterwards.
        val classes = contactPage(main, 2)
        waitFor { sectionOf(classes, "蒋五")?.startsWith("高危(") == true }
        val detail = openDetail(main, p)
        val group = detail.findViewById<TextView>(R.id.tv_group_class)
        waitFor { group.text.toString() == "高危" }

        group.performClick()
        // The option is found by its text anywhere in the latest dialog's window.
        ShadowDialog.getLatestDialog().window!!.decorView.textView("低危")!!.performClick()
        waitFor { group.text.toString() == "低危" }
        // Choosing 低危 stores class 3 on the server's record.
        assertEquals(3, p.groupClass)
        // The page fetched earlier updates without being reopened.
        waitFor { sectionOf(classes, "蒋五")?.startsWith("低危(") == true }
    }

    @Test
    fun recordDiaryAndPlanOpenInTheWebViewWithTheAccessCookie() {
        staff("13850000007", "沈医生")
        val p = server.createPatient("韩六")
        val detail = openDetail(loginFromStart("13850000007"), p)
        // Opening the detail sets the cookie for the API host; its value must carry the same
        // access header the app sends.
        val cookie = CookieManager.getInstance().getCookie("https://api.clinic.example")
        assertTrue(cookie.contains("appAccessToken=${UserUtil.getAccessHeader()}"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each row id maps to a page path segment; every row must start WebViewActivity on that
        // page with the patient's id.
        mapOf(R.id.ll_jkdn to "doc", R.id.ll_pnrj to "diary", R.id.ll_fzjh to "plan").forEach { (row, page) ->
            detail.findViewById<View>(row).performClick()
            // nextStartedActivity removes the intent it returns, so each pass reads the one its
            // own click started.
            val intent = app.nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals("https://api.clinic.example/jkzj/h5/pages/$page/index?patient_id=${p.id}", intent.getStringExtra(ParamsKey.url))
        }
    }

    @Test
    fun createAChatGroupFromChosenPatientsAndStaff() {
        val me = staff("13850000008", "杨医生")
        staff("13850000009", "朱护士")
        val p = server.createPatient("秦七")
        (1..12).forEach { server.createPatient("王$it") }
        val main = loginFromStart("13850000008")
        val contacts = chooseForGroup(main)
        val list = contacts.fragment(ContactsFragment::class.java)
        // The twelve extra patients make the list longer than the screen, so scrolling further
        // recycles row views.
        waitFor { names(list).containsAll(listOf("秦七", "朱护士")) }
        val rows = list.list_contacts
        // A row tap toggles that contact's selection.
        rows.row(names(list).indexOf("秦七")).performClick()
        // Scrolled on, the rows shown tick only what was chosen.
        while (rows.canScrollVertically(1)) rows.scrollBy(0, 20)
        (0 until rows.childCount).map { rows.getChildAt(it) }.forEach {
            // Each visible row's checkbox must be on exactly when the row is 秦七's, so a reused
            // view carries no tick from another contact.
            assertEquals(it.findViewById<TextView>(R.id.text_name).text == "秦七", it.findViewById<CheckBox>(R.id.checkbox_user).isChecked)
        }
        rows.row(names(list).indexOf("朱护士")).performClick()
        // One patient and one nurse chosen make two selections.
        waitFor { list.viewModel.selectContacts.value?.size == 2 }
        // text_right confirms the choice and asks for the group's name in an edit dialog.
        contacts.findViewById<View>(R.id.text_right).performClick()
        editDialog("随访群")
        // The screen finishes once the group has been created.
        waitFor { contacts.isFinishing }
        val created = server.clinicGroups().last()
        assertEquals("随访群", created.name)
        // The chosen patient goes into patientIds; staff go into staffUids.
        assertEquals(listOf(p.id), created.patientIds)
        // Compared as sets because the order of staffUids is not checked; the creator is included
        // alongside the chosen nurse.
        assertEquals(setOf(me.uid, server.users().first { it.tel == "13850000009" }.uid), created.staffUids.toSet())
    }

    @Test
    fun aChatGroupTheServerRefusesKeepsTheChoice() {
        staff("13850000012", "孔医生")
        server.createPatient("曹九")
        val main = loginFromStart("13850000012")
        val contacts = chooseForGroup(main)
        val list = contacts.fragment(ContactsFragment::class.java)
        waitFor { "曹九" in names(list) }
        list.list_contacts.row(names(list).indexOf("曹九")).performClick()
        waitFor { list.viewModel.selectContacts.value?.size == 1 }
        val groups = server.clinicGroups().size
        contacts.findViewById<View>(R.id.text_right).performClick()
        // An empty name, which this test expects the server to refuse.
        editDialog("")
        // The failure is read from the view model's create state.
        waitFor { list.viewModel.imGroupCreate.value?.status == RequestState.Status.Error }
        assertFalse(contacts.isFinishing)
        // The screen stays and the server's group count is unchanged, so the choice is still there
        // to retry.
        assertEquals(groups, server.clinicGroups().size)
    }

    @Test
    fun conversationListOpensChatsAndRefreshesNames() {
        val me = staff("13850000010", "许医生")
        val other = staff("13850000011", "何护士")
        val p = server.createPatient("吕八")
        val g = clinicGroup("术后随访", me.uid, listOf(p.id))
        val main = loginFromStart("13850000010")
        main.mainTab(1)
        val home = main.fragment(HomeConversationListFragment::class.java)
        // The RongCloud server's part: the conversations it would deliver to the list.
        val adapter = ConversationListFragment::class.java.getDeclaredField("mAdapter")
            .apply { isAccessible = true }.get(home) as ConversationListFragment.ConversationListAdapter
        // mAdapter is private to ConversationListFragment, so it is read by reflection. The three
        // conversations cover a clinic group by its id, a patient by openId and a staff member by
        // uid.
        adapter.setDataCollection(listOf(
            Conversation(Conversation.ConversationType.GROUP, g.id.toString()),
            Conversation(Conversation.ConversationType.PRIVATE, p.openId),
            Conversation(Conversation.ConversationType.PRIVATE, other.uid),
        ).map { BaseUiConversation(it) })
        val list = home.requireView().findViewById<RecyclerView>(R.id.rc_conversation_list)
        // The number of RouteUtils log lines before the taps, so the later difference counts only
        // these three taps.
        val routed = ShadowLog.getLogsForTag("RouteUtils").size
        (0..2).forEach { list.row(it).performClick() }
        // Each tapped conversation makes the app fetch and register the name of that group or
        // user.
        waitFor {
            RongUserInfoManager.getInstance().getGroupInfo(g.id.toString())?.name == "术后随访" &&
                RongUserInfoManager.getInstance().getUserInfo(p.openId)?.name == "吕八" &&
                RongUserInfoManager.getInstance().getUserInfo(other.uid)?.name == "何护士"
        }
        // The first row's item view is cast to TextView; the wait ends once it shows the group's
        // name.
        waitFor { (list.row(0) as TextView).text.toString() == "术后随访" }
        // One RouteUtils log line per tapped conversation.
        assertEquals(3, ShadowLog.getLogsForTag("RouteUtils").size - routed)
    }
}
