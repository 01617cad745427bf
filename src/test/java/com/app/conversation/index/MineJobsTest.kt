package com.app.conversation.index

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.base.ContainerActivity
import com.app.conversation.hospital.DoctorNurseDetailFragment
import com.flyco.tablayout.CommonTabLayout
import com.hjq.bar.TitleBar
import com.umeng.socialize.ShareAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.server.User
import java.io.File

/** J15–J25: the Mine tab and what it opens. */
class MineJobsTest : AppTest() {

    private lateinit var me: User

    /** Logs [tel] (a doctor) in from the app's start and opens the Mine tab. */
    private fun openMine(tel: String): Activity {
        me = user(tel).apply { roleCode = "doctor"; title = "主任医师"; deptName = "内科"; forte = "心血管" }
        val main = loginFromStart(tel)
        val tab = main.findViewById<CommonTabLayout>(R.id.tab)
        (tab.getChildAt(0) as ViewGroup).getChildAt(5).performClick()
        waitFor { mine(main).isVisible && mine(main).binding.textName.text.toString() == tel }
        return main
    }

    private fun mine(main: Activity) =
        (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()

    /** Taps row [position] of [list] as a finger would (its listener reads touches, not clicks). */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Clicks [view] in [from] and follows to the screen it opens. */
    private fun open(from: Activity, view: View): Activity {
        view.performClick()
        return follow(from)
    }

    @Test
    fun mineTabShowsMyDetailCountsAndMenu() {
        server.createPatient("张三")
        val main = openMine("13830000001")
        screenshot(main, "mine")
        val binding = mine(main).binding
        waitFor { binding.tvAllCount.text.toString() == server.patients().size.toString() }
        assertEquals("主任医师", binding.textProfile.text.toString())
        val menu = binding.listMenu
        assertEquals(6, menu.adapter!!.itemCount)
        tapRow(menu, 3)
        assertTrue(follow(main) is ModifyPhoneAndPasswordActivity)
    }

    @Test
    fun avatarOpensMyDoctorDetail() {
        val main = openMine("13830000002")
        val detail = open(main, mine(main).binding.ivAvatar)
        assertTrue(detail is ContainerActivity)
        val fragment = (detail as FragmentActivity).supportFragmentManager.fragments.single() as DoctorNurseDetailFragment
        waitFor { fragment.binding.tvName.text.toString() == "13830000002" }
        assertEquals("手机号码: 13830000002", fragment.binding.tvPhone.text.toString())
        assertEquals("医生", fragment.binding.tvRole.text.toString())
        assertEquals("心血管", fragment.binding.etForte.text.toString())
    }

    @Test
    fun editingMyDetailSavesItAndReloadsMine() {
        val main = openMine("13830000003")
        val detail = open(main, mine(main).binding.ivAvatar) as FragmentActivity
        val fragment = detail.supportFragmentManager.fragments.single() as DoctorNurseDetailFragment
        waitFor { fragment.binding.etTitle.text.toString() == "主任医师" }
        val edit = fragment.binding.titleBar.rightView
        edit.performClick()
        fragment.binding.etTitle.setText("副主任医师")
        edit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("副主任医师", me.title)
        waitFor { mine(main).binding.textProfile.text.toString() == "副主任医师" }
    }

    @Test
    fun myCardSetsTheFeeAndShares() {
        val main = openMine("13830000004")
        val binding = mine(main).binding
        val card = open(main, binding.textShareCard)
        assertTrue(card is ShareMyQrCodeActivity)
        card as ShareMyQrCodeActivity
        waitFor { card.text_name.text.toString() == "13830000004" }
        assertEquals("内科 主任医师", card.text_job.text.toString())
        card.text_edit.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edit_money).setText("25")
        dialog.findViewById<View>(R.id.text_confirm).performClick()
        waitFor { me.friendMe == 2500L }
        ShareAction.lastOpened = null
        card.findViewById<TitleBar>(R.id.title_bar).rightView.performClick()
        assertNotNull(ShareAction.lastOpened?.media?.bitmap)
    }

    @Test
    fun settingsClearTheImageCache() {
        val main = openMine("13830000005")
        val cache = File(main.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(cache, "a").writeBytes(ByteArray(3 * 1048576))
        tapRow(mine(main).binding.listMenu, 4)
        val settings = follow(main) as SettingActivity
        assertEquals("3M", settings.text_size.text.toString())
        settings.findViewById<View>(R.id.layout_clear_cache).performClick()
        waitFor { settings.text_size.text.toString() == "0M" }
        assertTrue(cache.listFiles().isNullOrEmpty())
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreement() {
        val main = openMine("13830000006")
        tapRow(mine(main).binding.listMenu, 5)
        val about = follow(main)
        assertTrue(about is AboutActivity)
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertEquals("v$version", about.findViewById<TextView>(R.id.text_version).text.toString())
        assertTrue(open(about, about.findViewById(R.id.text_link)) is WebViewActivity)
    }

    @Test
    fun walletOpensFromMine() {
        val main = openMine("13830000007")
        assertTrue(open(main, mine(main).binding.textWallet) is CashActivity)
    }
}
