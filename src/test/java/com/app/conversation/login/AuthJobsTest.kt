/*
 * Walks sign-in and account flows through the real screens against the test server: policy
 * consent, SMS-code and password login, registration, token refresh, sign-out, account removal,
 * and changes of password or phone. The helpers find the fragment shown in an activity's nav host,
 * wait for it to have a view, fill in fields by id, read the newest toast, and follow the next
 * activity the app starts. The server's store is shared with the server's thread, so tests read it
 * inside `synchronized(server.store)`. Some tests click and recreate the activity inside that same
 * lock, so that the server's answer lands on the recreated screen.
 */
package com.app.conversation.login

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ConstantValue
import com.app.conversation.index.CpPolicyPermissionActivity
import com.app.conversation.index.ModifyPasswordFragment
import com.app.conversation.index.ModifyPhoneFragment
import com.app.conversation.index.FragmentRemoveAccount
import com.app.conversation.index.MyMainActivity
import com.app.conversation.index.PersonInfoEditFragment
import com.app.conversation.index.SplashActivity
import com.app.conversation.index.WebViewActivity
import com.app.conversation.utils.UserUtil
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J01–J14: start, policy, login, registration, token, log out and account security, each from the app's start. */
class AuthJobsTest : AppTest() {

    /**
     * The nav host is taken to be the first fragment in the activity's manager; this returns null
     * when no fragment is attached or none is primary.
     */
    private fun shown(activity: Activity): Fragment? = (activity as FragmentActivity).supportFragmentManager
        .fragments.firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    /** Waits until the nav host of [activity] shows a [T] with its view, and returns that view. */
    private inline fun <reified T : Fragment> screen(activity: Activity): View {
        // `T` is reified, so the `is T` check runs on the real class, and the view is awaited too,
        // so `requireView()` cannot throw here.
        waitFor { shown(activity) is T && shown(activity)?.view != null }
        return shown(activity)!!.requireView()
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Waits for a toast newer than [count] and returns the text of the latest one, so the caller
     * must read the count before the action that shows the toast.
     */
    private fun toastAfter(count: Int): String {
        waitFor { ShadowToast.shownToastCount() > count }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Types [tel] on the login start screen and asks for a code (J05); returns the code screen. */
    private fun requestCode(tel: String): Pair<Activity, View> {
        // This returns the login screen only when the policy is already agreed or the user is
        // already known; the tests that use it set up one of these first.
        val login = launch(SplashActivity::class.java)
        login.findViewById<EditText>(R.id.edit_phone).setText(tel)
        login.findViewById<View>(R.id.btn_login).performClick()
        return login to screen<InputVerifyCodeFragment>(login)
    }

    /**
     * The code is split over four boxes, one character each; a code shorter than four characters
     * throws at `code[i]`.
     */
    private fun enterCode(screen: View, code: String) = listOf(
        R.id.edit_invite_code_1, R.id.edit_invite_code_2, R.id.edit_invite_code_3, R.id.edit_invite_code_4
    ).forEachIndexed { i, id -> screen.type(id, code[i].toString()) }

    /**
     * Logs in from the start, then opens the account screen from the resulting main activity.
     */
    private fun openAccount(tel: String) = openAccount(loginFromStart(tel))

    /** Follows the next activity the app starts, once it has started one. */
    private fun next(from: Activity): Activity {
        // `follow` is called only once the application has a started activity queued, so a slow
        // screen change is waited for instead of missed.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return follow(from)
    }

    /** Waits for the account screen [view] to show the masked phone number of [tel]. */
    private fun waitForPhone(view: View, tel: String) =
        waitFor { view.findViewById<TextView>(R.id.text_phone).text.toString() == tel.replaceRange(3, 7, "****") }

    @Test
    fun j01_aLoggedInUserStartsOnTheMainScreen() {
        user("13820000001")
        loginFromStart("13820000001")
        // A second launch of the splash screen skips both the policy and the login and lands on
        // the main screen.
        assertTrue(launch(SplashActivity::class.java) is MyMainActivity)
    }

    @Test
    fun aPolicyAgreedInAnOlderVersionIsAskedAgain() {
        user("13820000002")
        loginFromStart("13820000002")
        // Storing one version below `POLICY_CURRENT_VERSION` makes the stored agreement outdated,
        // so the policy screen must come back.
        SPUtils.getInstance().put(ConstantValue.HAS_AGREE_POLICY, ConstantValue.POLICY_CURRENT_VERSION - 1)
        assertTrue(launch(SplashActivity::class.java) is CpPolicyPermissionActivity)
    }

    @Test
    fun j02_decliningThePolicyOnlyShowsADialog() {
        val policy = launch(SplashActivity::class.java)
        policy.findViewById<View>(R.id.id_policy_disagree).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Declining only opens a dialog: the app stays on the policy screen, does not finish it,
        // and stores -1 as the agreed version.
        assertTrue(follow(policy) is CpPolicyPermissionActivity)
        assertFalse(policy.isFinishing)
        assertEquals(-1, SPUtils.getInstance().getInt(ConstantValue.HAS_AGREE_POLICY))
    }

    @Test
    fun j03_theAgreementLinkOpensTheWebPage() {
        val policy = launch(SplashActivity::class.java)
        val text = policy.findViewById<TextView>(R.id.tv_update_info)
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // The user agreement is the first link in the text.
        spans.minByOrNull { (text.text as Spanned).getSpanStart(it) }!!.onClick(text)
        val web = follow(policy)
        assertTrue(web is WebViewActivity)
        assertEquals(ConstantValue.USER_PROTOCOL, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun j05_anUnknownPhoneGetsARegistrationCode() {
        agreePolicy()
        requestCode("13820000005")
        // `last` throws if no code was sent to that number, and the store is read under its lock
        // because the server thread writes to it.
        val code = synchronized(server.store) { server.store.smsCodes.last { it.tel == "13820000005" } }
        assertEquals(ConstantValue.TYPE_CODE_REGISTER, code.ctype)
    }

    @Test
    fun j06_logInWithAnSmsCode() {
        val me = user("13820000006")
        val (login, screen) = requestCode("13820000006")
        enterCode(screen, server.lastSmsCode("13820000006")!!)
        assertTrue(next(login) is MyMainActivity)
        assertTrue(BaseApplication.isLogin())
        assertEquals(me.uid, BaseApplication.getUserId())
    }

    @Test
    fun j07_j09_registerWithProfileAndPassword() {
        agreePolicy()
        val tel = "13820000007"
        // `var` because each recreation below replaces the login activity the test must keep
        // using.
        var (login, codeScreen) = requestCode(tel)
        // The device turns before the server answers the code, the password below, or a login: the new screen gets the answer.
        login = synchronized(server.store) { enterCode(codeScreen, server.lastSmsCode(tel)!!); recreate(login) }
        screen<PersonInfoFragment>(login)
        login = recreate(login)
        val info = screen<PersonInfoFragment>(login)
        waitFor { info.findViewById<View?>(R.id.edit_name) != null }
        // After two recreations exactly one `PersonInfoEditFragment` must be attached; a second
        // copy would mean recreation re-added it.
        assertEquals(1, shown(login)!!.childFragmentManager.fragments.filterIsInstance<PersonInfoEditFragment>().size)
        info.type(R.id.edit_name, "Alice")
        info.type(R.id.edit_job, "nurse")
        info.click(R.id.text_birthday)
        waitFor { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 20) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        info.click(R.id.text_sex)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        pickPhoto(login, info.findViewById(R.id.iv_avatar), byteArrayOf(7, 8, 9))
        info.click(R.id.text_right)
        val setPassword = screen<SetPasswordFragment>(login)
        // `single` throws if registration created no user, or more than one, for this number.
        val me = server.users().single { it.tel == tel }
        assertEquals(listOf("Alice", "nurse", "1990-05-20", ConstantValue.MALE), listOf(me.nickname, me.job, me.birthday, me.msex))
        assertArrayEquals(byteArrayOf(7, 8, 9), server.storedObject(me.avatar)!!.bytes)

        setPassword.type(R.id.edit_password, "secret12")
        login = synchronized(server.store) { setPassword.click(R.id.text_right); recreate(login) }
        assertTrue(next(login) is MyMainActivity)
        // `me` is the server's own user object, so the password and the uid can be checked
        // straight after login.
        assertEquals("secret12", me.password)
        assertEquals(me.uid, BaseApplication.getUserId())
    }

    @Test
    fun j10_anExpiredTokenIsRefreshed() {
        val me = user("13820000010")
        val main = loginFromStart("13820000010")
        // The access token the app holds is now expired on the server, and opening the account
        // screen makes a request with it.
        server.expireSessions(me.uid)
        val old = UserUtil.getUserLoginResult()!!.access!!
        val account = openAccount(main)
        // This uses a longer wait than the default, and it passes only when the stored token is
        // neither missing nor the old one.
        waitFor(20) { UserUtil.getUserLoginResult()?.access.let { it != null && it != old } }
        val fresh = UserUtil.getUserLoginResult()!!.access
        // The fresh token must map to the same user, and the account screen must stay open, so the
        // refresh happened without sending the user to log in.
        assertEquals(me.uid, synchronized(server.store) { server.store.session(fresh).uid })
        assertFalse(account.isFinishing)
    }

    @Test
    fun aSignedOutTokenOpensTheLoginScreen() {
        val me = user("13820000011")
        val account = openAccount("13820000011")
        account.findViewById<View>(R.id.layout_phone).performClick()
        val modify = screen<ModifyPhoneFragment>(account)
        // Every session of the user is revoked while the app still holds its token, so the next
        // request it sends is made signed out.
        synchronized(server.store) { server.store.sessions.filter { it.uid == me.uid }.forEach { it.revoked = true } }
        modify.type(R.id.edit_input_password, "pass1234")
        modify.type(R.id.edit_input_phone, "13820000018")
        modify.type(R.id.edit_input_code, "1234")
        modify.click(R.id.text_right)
        assertTrue(next(account) is LoginActivity)
        assertFalse(BaseApplication.isLogin())
        // The phone number stays unchanged, because the request was rejected before the change
        // took effect.
        assertEquals("13820000011", me.tel)
    }

    @Test
    fun j11_logOut() {
        val me = user("13820000012")
        val account = openAccount("13820000012")
        account.findViewById<View>(R.id.btn_logout).performClick()
        assertTrue(next(account) is LoginActivity)
        assertFalse(BaseApplication.isLogin())
        // Logging out must revoke every session of the user on the server, not only clear the
        // device's login.
        assertTrue(synchronized(server.store) { server.store.sessions.filter { it.uid == me.uid }.all { it.revoked } })
    }

    @Test
    fun j12_removeTheAccount() {
        val me = user("13820000013")
        val account = openAccount("13820000013")
        account.findViewById<View>(R.id.btn_remove_account).performClick()
        val remove = screen<FragmentRemoveAccount>(account)
        waitForPhone(remove, "13820000013")
        remove.click(R.id.text_get_code)
        waitFor { server.lastSmsCode("13820000013") != null }
        remove.type(R.id.edit_code, server.lastSmsCode("13820000013")!!)
        remove.click(R.id.btn_remove_account)
        // Removal asks for confirmation in a dialog; only its confirm button deletes the user on
        // the server.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_confirm).performClick()
        assertTrue(next(account) is LoginActivity)
        assertNull(server.user(me.uid))
    }

    @Test
    fun j13_changeThePasswordWithAnSmsCode() {
        val me = user("13820000014")
        val account = openAccount("13820000014")
        account.findViewById<View>(R.id.layout_modify_password).performClick()
        val modify = screen<ModifyPasswordFragment>(account)
        waitForPhone(modify, "13820000014")
        // A harmless mistake first: submitting without a code is refused before anything is sent.
        val toasts = ShadowToast.shownToastCount()
        modify.click(R.id.text_right)
        // Without a code the screen shows a toast and sends nothing; the SMS code is requested
        // only after this check.
        assertEquals(account.getString(R.string.tips_input_code), toastAfter(toasts))
        modify.click(R.id.text_get_code)
        waitFor { server.lastSmsCode("13820000014") != null }
        modify.type(R.id.edit_code, server.lastSmsCode("13820000014")!!)
        modify.type(R.id.edit_password, "newpass99")
        modify.click(R.id.text_right)
        // A successful change closes the account activity, and that is when the server's user is
        // checked.
        waitFor { account.isFinishing }
        assertEquals("newpass99", me.password)
    }

    @Test
    fun j14_changeThePhoneNumber() {
        val me = user("13820000015")
        val account = openAccount("13820000015")
        account.findViewById<View>(R.id.layout_phone).performClick()
        val modify = screen<ModifyPhoneFragment>(account)
        modify.type(R.id.edit_input_password, "pass1234")
        modify.type(R.id.edit_input_phone, "13820000016")
        modify.click(R.id.text_get_code)
        waitFor { server.lastSmsCode("13820000016") != null }
        modify.type(R.id.edit_input_code, server.lastSmsCode("13820000016")!!)
        modify.click(R.id.text_right)
        waitFor { account.isFinishing }
        assertEquals("13820000016", me.tel)
    }

    @Test
    fun aWrongPhoneOrAnEmptyPasswordIsRefusedBeforeSending() {
        agreePolicy()
        val login = launch(SplashActivity::class.java)
        var toasts = ShadowToast.shownToastCount()
        // This number has ten digits, so it is refused on the device and no SMS code is created
        // for it.
        login.findViewById<EditText>(R.id.edit_phone).setText("1382000001")
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(login.getString(R.string.tips_tel_number_error), toastAfter(toasts))
        assertNull(server.lastSmsCode("1382000001"))

        login.findViewById<View>(R.id.text_login_by_password).performClick()
        val byPassword = screen<LoginByPasswordFragment>(login)
        toasts = ShadowToast.shownToastCount()
        byPassword.type(R.id.edit_phone, "13820000017")
        byPassword.click(R.id.btn_login)
        // The phone is valid but the password is empty, so the password screen refuses before any
        // login is tried.
        assertEquals("请输入密码", toastAfter(toasts))
        assertFalse(BaseApplication.isLogin())

        // The user exists only from this point, so the earlier attempts could not have logged
        // anyone in.
        user("13820000017")
        byPassword.type(R.id.edit_password, "pass1234")
        // Clicking and recreating both happen under the store's lock, so the login answer lands on
        // the recreated activity.
        assertTrue(next(synchronized(server.store) { byPassword.click(R.id.btn_login); recreate(login) }) is MyMainActivity)
    }

    @Test
    fun anAccountWithoutAPhoneNumberOpensItsScreens() {
        val me = user("13820000019")
        val main = loginFromStart("13820000019")
        // The phone number is emptied on the server after login, so the account screens load a
        // user without one.
        me.tel = ""
        val account = openAccount(main)
        settle()
        account.findViewById<View>(R.id.btn_remove_account).performClick()
        // `waitForPhone` is not used here, because `replaceRange(3, 7, …)` throws on an empty
        // string; the screen must show an empty number instead of crashing.
        assertEquals("", screen<FragmentRemoveAccount>(account).findViewById<TextView>(R.id.text_phone).text.toString())
    }
}
