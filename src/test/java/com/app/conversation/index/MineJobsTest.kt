/*
 * Exercises the Mine tab and the screens it leads to (the doctor detail, share card, settings,
 * about, personal info, social settings and footprints) under Robolectric against the in-process
 * server. openMine seeds the current user as a doctor, keeps it in me and logs in, and later
 * assertions read that server-side User to see what the app saved. Screens are reached with
 * open(), which clicks and follows to the started activity. later() advances the main looper past
 * the app's double-tap guard between related clicks. Loads and saves are asynchronous, so every
 * check of UI text, toasts or server state first waits with waitFor.
 */
package com.app.conversation.index

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.base.ContainerActivity
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.constant.ConstantValue
import com.app.conversation.hospital.DoctorNurseDetailFragment
import com.app.conversation.utils.UserUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.Group
import standin.server.User
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** J15–J25: the Mine tab and what it opens. */
class MineJobsTest : AppTest() {

    /**
     * Set by openMine before any test uses it; the app's saves show up in its fields, which the
     * assertions then read.
     */
    private lateinit var me: User


    /** Logs [tel] (a doctor) in from the app's start and opens the Mine tab. */
    private fun openMine(tel: String): Activity {
        // The role, title, department and forte seeded here are what the detail and card screens
        // display, for example the card's job line joins deptName and title.
        me = user(tel).apply { roleCode = "doctor"; title = "主任医师"; deptName = "内科"; forte = "心血管" }
        val main = loginFromStart(tel)
        // Index 5 opens the Mine tab, and the wait below covers the fragment's visibility and
        // load.
        openTab(main, 5)
        // The name row shows the tel, which personalInfoIsSavedAndAnEmptyNicknameRefused also
        // expects as the nickname before any edit.
        waitFor { mine(main).isVisible && mine(main).binding.textName.text.toString() == tel }
        return main
    }

    /**
     * single fails unless exactly one top-level MineFragment is attached.
     */
    private fun mine(main: Activity) =
        (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()

    /** Lets the one-second guard against double taps pass. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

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
        // The all-count must match the server's patient total, which includes the patient seeded
        // above.
        waitFor { binding.tvAllCount.text.toString() == server.patients().size.toString() }
        assertEquals("主任医师", binding.textProfile.text.toString())
        val menu = binding.listMenu
        // Six menu rows: row 3 opens phone and password, and rows 4 and 5 open settings and about
        // in the tests below.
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
        // The phone line is a prefix plus the tel, the role label follows roleCode doctor, and the
        // forte is shown as seeded.
        assertEquals("手机号码: 13830000002", fragment.binding.tvPhone.text.toString())
        assertEquals("医生", fragment.binding.tvRole.text.toString())
        assertEquals("心血管", fragment.binding.etForte.text.toString())
    }

    @Test
    fun aColleaguesDetailFromContactsHasNoEdit() {
        user("13830000014")
        // A nurse created directly on the server; staff appear in the contacts list whose type is
        // 4.
        val colleague = server.createUser("13839000014", null, "赵护士", "nurse")
        val main = loginFromStart("13830000014") as FragmentActivity
        openTab(main, 4)
        // A lambda, so the fragment is looked up afresh each time, because the contacts fragments
        // are created as the tab loads.
        val staff = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ContactsFragment>().firstOrNull { it.type == 4 } }
        waitFor { staff()?.adapter?.data?.any { it.uid == colleague.uid } == true }
        val list = staff()!!.list_contacts
        val at = staff()!!.adapter.data.indexOfFirst { it.uid == colleague.uid }
        list.scrollToPosition(at)
        // Rows that are off screen have no view holder, so the test scrolls and then waits for one
        // at the position.
        waitFor { list.findViewHolderForAdapterPosition(at) != null }
        val detail = open(main, list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById(R.id.iv_avatar)) as FragmentActivity
        val fragment = detail.supportFragmentManager.fragments.single() as DoctorNurseDetailFragment
        waitFor { fragment.binding.tvName.text.toString() == "赵护士" }
        assertEquals("护士", fragment.binding.tvRole.text.toString())
        // A colleague's detail hides the title bar's right (edit) view.
        assertEquals(View.GONE, fragment.binding.titleBar.rightView.visibility)
    }

    @Test
    fun editingMyDetailUploadsTheAvatarSavesAndReloadsMine() {
        val main = openMine("13830000003")
        val detail = open(main, mine(main).binding.ivAvatar) as FragmentActivity
        val fragment = detail.supportFragmentManager.fragments.single() as DoctorNurseDetailFragment
        waitFor { fragment.binding.etTitle.text.toString() == "主任医师" }
        val edit = fragment.binding.titleBar.rightView
        // later() gets past the one-second double-tap guard so this click is not swallowed.
        later()
        // The first click on the right view switches the detail into editing.
        edit.performClick()
        fragment.binding.etTitle.setText("副主任医师")
        later()
        fragment.binding.civ.performClick()
        // The picture dialog's view is created asynchronously; its first child starts the image
        // pick that is answered below.
        waitFor { (detail.supportFragmentManager.findFragmentByTag("select_picture_dialog") as DialogFragment?)?.view != null }
        val picker = detail.supportFragmentManager.findFragmentByTag("select_picture_dialog") as DialogFragment
        (picker.view as ViewGroup).getChildAt(0).performClick()
        val pick = shadowOf(detail).nextStartedActivityForResult
        val image = File(detail.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the pick with a file URI for a three-byte file as the chosen image.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // avatarNew is filled once the upload has finished, so the save below sends the new value.
        waitFor { fragment.avatarNew.isNotEmpty() }
        later()
        // The second click on the same view saves the edits.
        edit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("副主任医师", me.title)
        assertEquals(fragment.avatarNew, me.avatar)
        // me.avatar is a URL whose part after /media/ is the storage key of the uploaded bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), server.storedObject(me.avatar.substringAfter("/media/"))!!.bytes)
        // Mine reloads after the save and shows the new title.
        waitFor { mine(main).binding.textProfile.text.toString() == "副主任医师" }
    }

    /** What a QR scanner reads from [image], or null. */
    private fun scan(image: Bitmap): String? {
        // getPixels fills the array row by row with stride equal to width, the layout
        // RGBLuminanceSource expects.
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        // TRY_HARDER asks for a more thorough search. Any decode failure becomes null, so callers
        // can poll.
        return runCatching { QRCodeReader().decode(source, mapOf(DecodeHintType.TRY_HARDER to true)).text }.getOrNull()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: at 320dp mdpi the code is too small to scan
    fun myCardShowsMyQrSetsTheFeeAndSaves() {
        val main = openMine("13830000004")
        val binding = mine(main).binding
        // The card's click is set once my detail has loaded.
        waitFor { binding.textShareCard.hasOnClickListeners() }
        val card = open(main, binding.textShareCard)
        assertTrue(card is ShareMyQrCodeActivity)
        card as ShareMyQrCodeActivity
        waitFor { card.text_name.text.toString() == "13830000004" }
        // The job line is the department and the title joined by one space.
        assertEquals("内科 主任医师", card.text_job.text.toString())
        // The card as shown scans to my share link once the server's QR image has loaded.
        val link = "/share?share=${me.qrCode}"
        // Polled because the server's QR image loads later. endsWith compares only the path and
        // code, not the host part.
        waitFor { scan(card.createSaveBitmap())?.endsWith(link) == true }
        card.text_edit.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // 12.5 entered here is expected to arrive as 1250 below.
        dialog.findViewById<EditText>(R.id.edit_money).setText("12.5")
        dialog.findViewById<View>(R.id.text_confirm).performClick()
        // The card sends the fee in fen.
        waitFor { me.friendMe == 1250L }
        // The storage permission is granted so the download writes the file instead of asking.
        shadowOf(card.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        card.findViewById<View>(R.id.iv_download).performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至") == true }
        // The toast text ends with the saved file's path; that image must scan to the same link.
        assertTrue(scan(BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().removePrefix("图片已保存至")))!!.endsWith(link))
    }

    @Test
    fun settingsClearTheImageCache() {
        val main = openMine("13830000005")
        // A 3 × 1048576-byte file in this directory makes the settings screen show 3M, and
        // clearing brings it to 0M.
        val cache = File(main.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(cache, "a").writeBytes(ByteArray(3 * 1048576))
        tapRow(mine(main).binding.listMenu, 4)
        val settings = follow(main) as SettingActivity
        assertEquals("3M", settings.text_size.text.toString())
        settings.findViewById<View>(R.id.layout_clear_cache).performClick()
        waitFor { settings.text_size.text.toString() == "0M" }
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreement() {
        val main = openMine("13830000006")
        tapRow(mine(main).binding.listMenu, 5)
        val about = follow(main)
        assertTrue(about is AboutActivity)
        // The label is the package's versionName with a leading v.
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertEquals("v$version", about.findViewById<TextView>(R.id.text_version).text.toString())
        assertTrue(open(about, about.findViewById(R.id.text_link)) is WebViewActivity)
    }

    @Test
    fun personalInfoIsSavedAndAnEmptyNicknameRefused() {
        val main = openMine("13830000008")
        val opened = open(main, mine(main).binding.textEditInfo)
        assertTrue(opened is EditPersonInfoActivity)
        // Turned, the screen keeps one form.
        val edit = recreate(opened) as FragmentActivity
        waitFor { edit.findViewById<View?>(R.id.edit_name) != null }
        // Exactly one PersonInfoEditFragment after recreate means restoring the activity did not
        // add a second form.
        assertEquals(1, edit.supportFragmentManager.fragments.filterIsInstance<PersonInfoEditFragment>().size)
        val name = edit.findViewById<EditText>(R.id.edit_name)
        val submit = edit.findViewById<View>(R.id.text_right)
        name.setText("")
        submit.performClick()
        // The refusal toast is checked immediately after the click.
        assertEquals(edit.getString(R.string.tips_set_nickname), ShadowToast.getTextOfLatestToast())
        // Lets posted work run, so that a request sent despite the refusal would show up in
        // me.nickname.
        waitFor { true }
        assertEquals("13830000008", me.nickname)
        assertFalse(edit.isFinishing)
        name.setText("王医生")
        edit.findViewById<EditText>(R.id.edit_job).setText("医生")
        edit.findViewById<View>(R.id.text_sex).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // A red 8×8 PNG, so that the avatar displayed later can be recognised by its centre pixel.
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        pickPhoto(edit, edit.findViewById(R.id.iv_avatar), photo)
        // An upload the storage refuses is reported and the screen stays; submitting again sends it.
        val keys = synchronized(server.store) { server.store.ossCredentials.toList().also { server.store.ossCredentials.clear() } }
        val toasts = ShadowToast.shownToastCount()
        submit.performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertFalse(edit.isFinishing)
        synchronized(server.store) { server.store.ossCredentials.addAll(keys) }
        submit.performClick()
        waitFor { edit.isFinishing }
        assertArrayEquals(photo, server.storedObject(me.avatar)!!.bytes)
        assertEquals("王医生", me.nickname)
        assertEquals("医生", me.job)
        // Item 0 of the sex dialog saves ConstantValue.MALE.
        assertEquals(ConstantValue.MALE, me.msex)
        // Mine hears the save; Profile then reopens with what was saved, and saving it again keeps the avatar.
        shadowOf(main).receiveResult(edit.intent, shadowOf(edit).resultCode, null)
        waitFor { UserUtil.getUserInfo()?.nickname == "王医生" }
        later()
        val again = open(main, mine(main).binding.textEditInfo)
        waitFor { again.findViewById<View?>(R.id.edit_name) != null }
        assertEquals("王医生", again.findViewById<EditText>(R.id.edit_name).text.toString())
        // The avatar, stored as the OSS object's key, loads from the server.
        val shown = again.findViewById<ImageView>(R.id.iv_avatar)
        // A red centre pixel means the avatar was loaded back from the stored key.
        waitFor { (shown.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == Color.RED }
        val avatar = me.avatar
        again.findViewById<View>(R.id.text_right).performClick()
        waitFor { again.isFinishing }
        // Saving again without a new photo keeps the avatar value unchanged.
        assertEquals(avatar, me.avatar)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun socialSettingsShowAndChangeDiscoveryAndFee() {
        val main = openMine("13830000009")
        // Discovery starts off: loading it then flips no switch, whose listener would send an update of its own. No fee is set.
        me.discoverMe = 0
        me.friendMe = 0
        val social = open(main, mine(main).binding.textSocial)
        assertTrue(social is SocialActivity)
        val find = social.findViewById<CompoundButton>(R.id.switch_find)
        // The fee label starting with ¥ marks the end of loading, so the switch state read next is
        // the loaded one.
        waitFor { social.findViewById<TextView>(R.id.text_money_value).text.startsWith("￥") }
        assertFalse(find.isChecked)
        // Both rows show in full on a small screen, each with its label.
        val fee = social.findViewById<View>(R.id.layout_edit)
        // Checks the label beside the switch (first child of its parent), the switch, the edit
        // text and the fee row.
        listOf((find.parent as ViewGroup).getChildAt(0), find, social.findViewById(R.id.text_edit), fee).forEach {
            val shown = Rect()
            // A visible rect as large as the view itself means the view is not clipped on this
            // small screen.
            assertTrue(it.getGlobalVisibleRect(shown) && shown.width() == it.width && shown.height() == it.height)
        }
        fee.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edit_money).setText("88")
        dialog.findViewById<View>(R.id.text_confirm).performClick()
        // 88 entered becomes 8800 on the server.
        waitFor { me.friendMe == 8800L }
        find.performClick()
        waitFor { me.discoverMe == 1 }
        // Flipping discovery sends the fee again, unchanged at 8800.
        assertEquals(8800L, me.friendMe)
        // A fee with fen is sent to the fen.
        fee.performClick()
        ShadowAlertDialog.getLatestAlertDialog().apply { findViewById<EditText>(R.id.edit_money).setText("4.99"); findViewById<View>(R.id.text_confirm).performClick() }
        // 4.99 must arrive as exactly 499.
        waitFor { me.friendMe == 499L }
        // Flipping discovery next sends the kept fee, still to the fen.
        find.performClick()
        waitFor { me.discoverMe == 0 }
        assertEquals(499L, me.friendMe)
    }

    @Test
    fun aFeeOutsideOneToTenThousandYuanIsRefused() {
        val main = openMine("13830000013")
        val social = open(main, mine(main).binding.textSocial)
        // Waits for the loaded settings, which show the discovery switch on for this user.
        waitFor { social.findViewById<CompoundButton>(R.id.switch_find).isChecked }
        social.findViewById<View>(R.id.layout_edit).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edit_money).setText("10001")
        // 10001 is over the limit: the hint shows and confirm is disabled, while 10000 re-enables
        // it.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tips_min).visibility)
        assertFalse(dialog.findViewById<View>(R.id.text_confirm).isEnabled)
        dialog.findViewById<EditText>(R.id.edit_money).setText("10000")
        assertTrue(dialog.findViewById<View>(R.id.text_confirm).isEnabled)
        // No fee was sent, so the server still holds 0.
        assertEquals(0L, me.friendMe)
    }

    /** A group someone else made with me in it, which I have visited. */
    private fun visitedGroup(): Group = synchronized(server.store) {
        // The owner's tel is 13839 followed by the last six digits of mine, so each test gets its
        // own owner.
        val owner = server.store.createUser("13839${me.tel.takeLast(6)}", null, "李护士")
        // visit records the footprint that the footprints list then shows.
        server.store.createGroup(owner, "随访群", 1, listOf(me.uid)).also { server.store.visit(me.uid, it.gid) }
    }

    private fun footprints(main: Activity): MyFootPrintActivity {
        val list = open(main, mine(main).binding.textFootprint) as MyFootPrintActivity
        // Exactly one footprint is expected: the visited group.
        waitFor { list.adapter.itemCount == 1 }
        return list
    }

    /** Opens the visited group's chat from my footprints, then its settings. */
    private fun groupSettings(main: Activity): Activity {
        val prints = footprints(main)
        val rows = prints.findViewById<RecyclerView>(R.id.list_data)
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        // layout_root is the row's clickable content, which opens the chat.
        val chat = open(prints, rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.layout_root))
        assertTrue(chat is ChatActivity)
        val more = chat.findViewById<View>(R.id.ib_right)
        // The more button stays hidden until the chat has loaded the group.
        waitFor { more.visibility == View.VISIBLE }
        return open(chat, more).also { assertTrue(it is GroupSettingActivity) }
    }

    @Test
    fun footprintsListAndDelete() {
        val main = openMine("13830000010")
        val group = visitedGroup()
        val prints = footprints(main)
        val rows = prints.findViewById<RecyclerView>(R.id.list_data)
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(group.gname, row.findViewById<TextView>(R.id.text_group_name).text.toString())
        // A tap on the row's right side opens the group; Delete is there only after a left swipe.
        swipe(rows, row, 0.9f, 0.9f)
        // Takes the chat intent from prints' queue, so only the opening is checked here.
        assertEquals(ChatActivity::class.java.name, shadowOf(prints).nextStartedActivity.component!!.className)
        swipe(rows, row, 0.9f, 0.1f)
        swipe(rows, row, 0.9f, 0.9f)
        // Deleting empties the list and also removes my footprints on the server.
        waitFor { prints.adapter.itemCount == 0 }
        assertTrue(server.footprints().none { it.uid == me.uid })
    }

    @Test
    fun groupCardShowsAQrCode() {
        val main = openMine("13830000011")
        visitedGroup()
        val settings = groupSettings(main)
        val share = settings.findViewById<View>(R.id.text_right)
        // The share button shows, with text, once the group has loaded.
        waitFor { share.visibility == View.VISIBLE && (share as TextView).text.isNotEmpty() }
        val card = open(settings, share) as ShareMyQrCodeActivity
        waitFor { card.text_name.text.toString() == "随访群" }
        // The card's QR view holds a bitmap.
        assertNotNull((card.iv_qr_code.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun aMembersPageOpensFromGroupSettings() {
        val main = openMine("13830000012")
        val owner = visitedGroup().ownerUid
        val settings = groupSettings(main)
        val members = settings.findViewById<RecyclerView>(R.id.list_member)
        // The owner's position in the member adapter, or -1 while the data has not loaded.
        val shown = { (members.adapter as BaseQuickAdapter<*, *>?)?.data?.indexOfFirst { (it as UserInfoBean).uid == owner } ?: -1 }
        waitFor { shown() >= 0 }
        tapRow(members, shown())
        val page = follow(settings)
        assertTrue(page is UserPageActivity)
        // The page title is the owner's nickname as seeded.
        waitFor { page.findViewById<TextView?>(R.id.text_title)?.text.toString() == "李护士" }
    }
}
