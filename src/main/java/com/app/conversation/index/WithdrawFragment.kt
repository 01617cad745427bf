/*
 * Lets the user withdraw cash from a balance passed in as navigation arguments, and optionally
 * bind an Alipay account first. onViewCreated sets up the views and then observes two
 * CashViewModel streams. authSign drives the Alipay authorization call, and withdrawResult drives
 * the loading dialog and closes the activity on success. The click handlers set up in initView
 * start the view-model requests whose results those observers receive.
 */
package com.app.conversation.index

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.EnvUtils
import com.app.conversation.R
import com.app.conversation.http.RequestState
import com.app.conversation.utils.toFloatValue
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.CashViewModel
import com.hjq.toast.Toaster
import com.zenverio.ws.utils.FyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WithdrawFragment : Fragment(R.layout.fragment_withdraw) {

    val args: WithdrawFragmentArgs by navArgs()
    val cashViewModel: CashViewModel by viewModels()

    /**
     * The dialog is built the first time it is shown, using whatever activity the fragment is
     * attached to at that moment.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is a lazy local, so the view lookup first runs inside the main-thread block below,
        // once an auth result arrives.
        val textAccount: TextView by lazy {
            view.findViewById(R.id.text_account)
        }

        // 设置沙箱环境 (debuggable builds only; a release build binds real accounts)
        if (FyLog.isDebugable()) EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        initView(view)

        // 如果获取了授权
        cashViewModel.authSign.observe(viewLifecycleOwner) {
            // authV2 blocks while the Alipay flow runs, so it is called off the main thread, and
            // only the text update switches back to Main.
            lifecycleScope.launch(Dispatchers.Default) {
                val alipay = AuthTask(activity as Activity).authV2(it, true)
                withContext(Dispatchers.Main) {
                    // Shows the "memo" entry of the returned result map as the account text.
                    textAccount.text = alipay["memo"]
                }
            }
        }

        // On Error the dialog is only dismissed, and this fragment shows no message.
        cashViewModel.withdrawResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    // Finishes the hosting activity instead of popping this destination, so the
                    // whole withdraw screen closes after a successful request.
                    activity?.finish()
                }
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * Fills the header, balance and bind-status texts from args, then attaches the back, bind and
     * withdraw click handlers.
     */
    private fun initView(rootView: View) {
        val layoutHeadView: LinearLayout by lazy { rootView.findViewById(R.id.layout_head_view) }
        val icBack: ImageButton by lazy { rootView.findViewById(R.id.ic_back) }
        val textFlag: TextView by lazy { rootView.findViewById(R.id.text_flag) }
        val textTitle: TextView by lazy { rootView.findViewById(R.id.text_title) }
        val textRight: TextView by lazy { rootView.findViewById(R.id.text_right) }
        val ibRight: ImageButton by lazy { rootView.findViewById(R.id.ib_right) }
        val checkboxRight: CheckBox by lazy { rootView.findViewById(R.id.checkbox_right) }

        val dividerBottom: View by lazy { rootView.findViewById(R.id.divider_bottom) }

        val labelMoney: TextView by lazy { rootView.findViewById(R.id.label_money) }
        val textCash: TextView by lazy { rootView.findViewById(R.id.text_cash) }
        val editMoney: EditText by lazy { rootView.findViewById(R.id.edit_money) }

        val textAccount: TextView by lazy { rootView.findViewById(R.id.text_account) }
        val textBindAccount: TextView by lazy { rootView.findViewById(R.id.text_bind_account) }

        val tipsWithdrawCash: TextView by lazy { rootView.findViewById(R.id.tips_withdraw_cash) }
        val btnWithdraw: Button by lazy { rootView.findViewById(R.id.btn_withdraw) }

        icBack.setOnClickListener {
            findNavController().popBackStack()
        }
        textTitle.text = getString(R.string.text_withdraw)

        // 设置当前可提现金额
        textCash.text = getString(R.string.format_cash, args.cash.toString())

        // 设置绑定状态
        if (args.isBind) {
            textBindAccount.text = getString(R.string.text_already_bind)
        } else {
            textBindAccount.text = getString(R.string.text_bind_alipay_account)
            // Only an unbound account gets a click handler, while a bound one shows static text.
            textBindAccount.setOnClickListener {
                cashViewModel.bindAlipay()
            }
        }

        btnWithdraw.setOnClickListener {
            val text = editMoney.text.toString()
            val money = text.toFloatValue()
            // Accepts amounts above zero and strictly below args.cash, so a request for exactly
            // the whole balance is refused with the toast.
            if (money > 0 && money < args.cash) {
                // The amount is scaled by 100 and sent as the Float's string, so 12.5 becomes
                // 1250.0 and the request carries "1250.0".
                cashViewModel.withdraw((money * 100).toString())
            } else {
                Toaster.show(getString(R.string.tips_vaild_cash_withdraw))
            }
        }
    }
}
