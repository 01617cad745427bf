/*
 * Drives the wallet through the app's own screens against an in-process test server and checks
 * both what the screens show and what the server then holds. Each test seeds a user and its
 * balance in fen, logs in from the start, opens the wallet from the Mine tab and optionally moves
 * on to the withdraw screen with the helpers below. Amounts appear on screen in yuan with two
 * decimals, and the server's store keeps them in fen. `me` is set by `openWallet`, so it must run
 * before any test reads it.
 */
package com.app.conversation.index

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.AuthTask
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.http.RequestState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import standin.server.User

/** J61–J63: the wallet (CashActivity, opened from the Mine tab). */
class WalletJobsTest : AppTest() {

    /**
     * Clears the answer a test gave `AuthTask`, so a later test never sees an authorisation result
     * it did not set.
     */
    @After
    fun resetAlipay() = AuthTask.setResult(null)

    /**
     * The user the current test opened the wallet for; tests change its balance behind the app's
     * back to make the server refuse.
     */
    private lateinit var me: User

    /** Logs [tel] in from the app's start with [balanceFen] in the wallet and opens the wallet from the Mine tab. */
    private fun openWallet(tel: String, balanceFen: Long, before: (User) -> Unit = {}): Activity {
        // The balance is set before [before] runs and before login. For example, 12845 fen with a
        // 500-fen withdrawal leaves 12345 fen, which the wallet shows as "123.45".
        me = user(tel).apply { balance = balanceFen }.also(before)
        val main = loginFromStart(tel) as FragmentActivity
        openTab(main, 5)
        // Exactly one `MineFragment` must be attached; `single()` throws if there is none or
        // several.
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.textWallet.performClick()
        return follow(main).also { assertTrue(it is CashActivity) }
    }

    /** Taps "Withdraw" once the balance has shown. */
    private fun openWithdraw(cash: Activity, shown: String): Activity = cash.apply {
        // The withdraw link is tapped only after the balance has loaded, so the withdraw screen
        // opens with a known amount.
        waitFor { findViewById<TextView>(R.id.text_amount).text.toString() == shown }
        findViewById<View>(R.id.text_right).performClick()
        waitFor { findViewById<View?>(R.id.btn_withdraw) != null }
    }

    /**
     * The withdraw screen is the nav host's primary navigation fragment; the cast throws if
     * another destination is showing.
     */
    private fun shownWithdraw(activity: Activity) = (activity as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment as WithdrawFragment

    /** The colours [activity]'s screen shows where [view] is: one alone where its text can't be seen. */
    private fun coloursAt(activity: Activity, view: View): Set<Int> {
        val root = activity.window.decorView
        // Draws the whole decor view into an off-screen bitmap, so the colours come from what is
        // drawn rather than from view properties.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Collects every pixel under the view's bounds. A single colour means the text blends into
        // its background, and a view with zero size yields an empty set.
        return (0 until view.width).flatMap { x -> (0 until view.height).map { y -> screen.getPixel(at[0] + x, at[1] + y) } }.toSet()
    }

    @Test
    fun walletShowsBalanceAndCashRecords() {
        // The seeded withdrawal is the only record, so the list must hold exactly one row, shown
        // as "-5.00".
        val cash = openWallet("13813000001", 12845) { server.store.withdraw(it, 500) }
        waitFor { cash.findViewById<TextView>(R.id.text_amount).text.toString() == "123.45" }
        // The title and the way into withdrawing can be read.
        assertTrue(coloursAt(cash, cash.findViewById(R.id.text_title)).size > 1)
        assertTrue(coloursAt(cash, cash.findViewById(R.id.text_right)).size > 1)
        val list = cash.findViewById<RecyclerView>(R.id.list_bills)
        // The row's view holder exists only once the list has laid it out, so both the count and
        // the holder are waited for.
        waitFor { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("-5.00", row.findViewById<TextView>(R.id.text_money).text.toString())
        assertEquals("13813000001 提现", row.findViewById<TextView>(R.id.text_action).text.toString())
        assertEquals(View.GONE, cash.findViewById<View>(R.id.layout_empty_wallet).visibility)
    }

    @Test
    fun walletWithoutRecordsShowsTheEmptyLayout() {
        val cash = openWallet("13813000004", 0)
        waitFor { cash.findViewById<View>(R.id.layout_empty_wallet).visibility == View.VISIBLE }
        assertEquals(View.GONE, cash.findViewById<View>(R.id.list_bills).visibility)
    }

    @Test
    fun recordsThatCannotLoadShowTheEmptyLayout() {
        // Only the records request fails; the balance request still gets an answer, which is why
        // "50.00" must still appear.
        server.unreachable += "GET user/capital/record"
        // `crashesDuring` collects throwables raised while the block runs, so an empty list means
        // the failed request crashed nothing.
        assertEquals(emptyList<Throwable>(), crashesDuring {
            val cash = openWallet("13813000007", 5000)
            waitFor { cash.findViewById<View>(R.id.layout_empty_wallet).visibility == View.VISIBLE }
            waitFor { cash.findViewById<TextView>(R.id.text_amount).text.toString() == "50.00" }
        })
    }

    @Test
    fun bindAlipayShowsTheAuthorisationAnswer() {
        // Whatever `memo` the authorisation answer carries is expected to appear as the account
        // text.
        AuthTask.setResult(mapOf("resultStatus" to "6001", "memo" to "not authorised"))
        val withdraw = openWithdraw(openWallet("13813000002", 0), "0.00")
        withdraw.findViewById<View>(R.id.text_bind_account).performClick()
        waitFor { withdraw.findViewById<TextView>(R.id.text_account).text.toString() == "not authorised" }
    }

    @Test
    fun withdrawLowersTheBalanceAndAddsARecord() {
        val withdraw = openWithdraw(openWallet("13813000003", 5000), "50.00")
        // "12.5" yuan is 1250 fen, so 5000 fen drops to 3750 and the single new record holds 1250.
        withdraw.findViewById<EditText>(R.id.edit_money).setText("12.5")
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        waitFor { withdraw.isFinishing }
        assertEquals(3750L, server.walletOf(me.uid))
        assertEquals(listOf(1250L), server.cashRecordsOf(me.uid).map { it.amountFen })
    }

    @Test
    fun theFullBalanceIsRefusedOnceAndNotSent() {
        val withdraw = openWithdraw(openWallet("13813000005", 5000), "50.00")
        // The toast count is taken before the tap, so the check below sees exactly one new toast.
        val toasts = ShadowToast.shownToastCount()
        withdraw.findViewById<EditText>(R.id.edit_money).setText("50")
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(withdraw.getString(R.string.tips_vaild_cash_withdraw), ShadowToast.getTextOfLatestToast())
        // A null `withdrawResult` shows the request was never sent, since the refusal happened on
        // the device.
        assertNull(shownWithdraw(withdraw).cashViewModel.withdrawResult.value)
    }

    @Test
    fun aWithdrawalTheServerRefusesKeepsTheScreen() {
        val withdraw = openWithdraw(openWallet("13813000006", 5000), "50.00")
        // The server now holds only 1000 fen while the screen still shows "50.00", so a 20-yuan
        // (2000-fen) withdrawal passes the device's check and the server refuses it.
        me.balance = 1000
        withdraw.findViewById<EditText>(R.id.edit_money).setText("20")
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        val shown = shownWithdraw(withdraw)
        waitFor { shown.cashViewModel.withdrawResult.value?.status == RequestState.Status.Error }
        // After the error the loading dialog is closed, the screen stays open and the server
        // balance is left at 1000.
        assertFalse(shown.loadingDialog.isShowing)
        assertFalse(withdraw.isFinishing)
        assertEquals(1000L, server.walletOf(me.uid))
    }
}
