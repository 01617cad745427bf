/*
 * Shows what it costs to add another user as a friend, and runs that payment. When the shared
 * AddFriendViewModel publishes addFriendBean, the observer fills the distance and amount texts,
 * colours parts of them, and picks the default payment option. The pay button sends a JSON payload
 * to PayViewModel on an IO coroutine, opens Alipay unless the server already reports the payment
 * done, and then polls the payment status. binding is set first in onViewCreated, because the
 * observer, the click handler and getPayType all read it.
 */
package com.app.conversation.index

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.databinding.FragmentAddFriendNeedPayBinding
import com.app.conversation.utils.UserUtil
import com.app.conversation.viewmodel.AddFriendViewModel
import com.app.conversation.viewmodel.PayViewModel
import com.hjq.toast.Toaster
import com.zenverio.ws.utils.FyLog

import org.json.JSONObject
import org.koin.android.viewmodel.ext.android.sharedViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddFriendPayFragment : Fragment(R.layout.fragment_add_friend_need_pay) {
    companion object {
        /**
         * Puts only puid in the arguments; the pay button later sends it as mixid.
         */
        fun newInstance(puid: String): AddFriendPayFragment {
            val fragment = AddFriendPayFragment()
            val args = Bundle()
            args.putString(ParamsKey.puid, puid)
            fragment.arguments = args
            return fragment
        }

        /**
         * Also stores fromType and fromId under the mtype and mfrom keys.
         */
        fun newInstance(puid: String, fromType: Int, fromId: String): AddFriendPayFragment {
            val fragment = AddFriendPayFragment()
            val args = Bundle()
            args.putString(ParamsKey.puid, puid)
            args.putInt(ParamsKey.mtype, fromType)
            args.putString(ParamsKey.mfrom, fromId)
            fragment.arguments = args
            return fragment
        }

    }

    lateinit var binding: FragmentAddFriendNeedPayBinding
    /**
     * sharedViewModel gives the activity's instance, so other fragments of the same activity see
     * the same addFriendBean; payViewModel below belongs to this fragment alone.
     */
    val viewModel: AddFriendViewModel by sharedViewModel()
    val payViewModel: PayViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAddFriendNeedPayBinding.bind(view)
        /**
         * 设置为沙箱模式，仅限可调试的构建（正式环境不调用）
         */
        if (FyLog.isDebugable()) EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        viewModel.addFriendBean.observe(viewLifecycleOwner) {
            // distance is divided by 1000 and printed with one decimal, so 2360 becomes "2.4";
            // tips and nearTips always hold the same string.
            val tips = String.format(
                "%.1f", it.distance / 1000F
            )
            val nearTips = String.format(
                "%.1f", it.distance / 1000F
            )
            val distanceText = getString(R.string.format_add_friend_distance, tips, nearTips)
            val payHim = getString(R.string.pay_him)
            // indexOf returns -1 when the formatted text lacks the pay_him wording, and then no
            // colour span is added.
            val start = distanceText.indexOf(payHim)
            val distanceSpan = SpannableString(distanceText)
            if (start >= 0) {
                val span = ForegroundColorSpan(
                    Color.parseColor(
                        "#fa6400"
                    )
                )
                distanceSpan.setSpan(span, start, start + payHim.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            val textTips = view.findViewById<TextView>(R.id.text_tips)
            val textMoney = view.findViewById<TextView>(R.id.text_money)
            textTips.setText(distanceSpan)
            val money = it.pay.toString()
            textMoney.setText(money)
            //format_num_money_at_least
            val tipsMoney = getString(R.string.format_num_money_at_least, money)
            // Finds where the amount sits inside the "at least" sentence, so only those characters
            // get the orange span; money "12.5" colours exactly four characters.
            val startTips = tipsMoney.indexOf(money)
            val strTips = SpannableString(tipsMoney)
            strTips.setSpan(
                ForegroundColorSpan(Color.parseColor("#fa6400")),
                startTips,
                startTips + money.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.textMoneyTips.setText(strTips)
            binding.radioWallet.setText(String.format("余额支付%s元", it.wallet))
            // When the wallet can pay, it is preselected; otherwise the wallet option is disabled
            // and Alipay is checked, which is what getPayType then returns.
            if (it.canPayByWallet()) {
                binding.radioWallet.isChecked = true
            } else {
                binding.radioWallet.isEnabled = false
                binding.radioAlipay.isChecked = true
            }
        }
        binding.btnPay.setOnClickListener {
            // The payload carries mixid from the puid argument, a fixed mtype of
            // ADD_FRIEND_BY_CARD, the current user id as mfrom, and the greeting shown in
            // labelTips as cc.
            val mixData = JSONObject()
            mixData.put(ParamsKey.mixid, arguments?.getString(ParamsKey.puid))
            mixData.put(
                ParamsKey.mtype,
                ConstantValue.ADD_FRIEND_BY_CARD
            )
            mixData.put(ParamsKey.mfrom, BaseApplication.userId)
            mixData.put("cc", binding.labelTips.text.toString())
            lifecycleScope.launch(Dispatchers.IO) {
                var type = getPayType()
                var wallet = 0
                // Choosing the wallet sets the wallet flag to 1. If the bean reports the balance
                // as not enough, type switches to Alipay but the flag stays 1; a null bean leaves
                // type as wallet.
                if (type == ConstantValue.PAY_BY_WALLET) {
                    wallet = 1
                    if (viewModel.addFriendBean.value?.isWalletEnough() == false) {
                        type = ConstantValue.PAY_BY_ALIPAY
                    }
                }
                try {
                    val results =
                        payViewModel.getPayInfo(
                            1,
                            wallet,
                            type,
                            mixData
                        )
                    // A null result ends the coroutine with no message. PAY_SUCCESS also returns
                    // early, skipping Alipay and without the toast or finish.
                    if (results == null) return@launch
                    if (results.pay_status == ConstantValue.PAY_SUCCESS) {
                        return@launch
                    }
                    // payV2 blocks until the Alipay flow returns, which is why this runs on
                    // Dispatchers.IO rather than the main thread.
                    val alipay = PayTask(activity)
                    alipay.payV2(
                        results.ali?.request,
                        true
                    )
                    // poll the payment result up to 5 times, once per second
                    var checkCount = 5
                    // Each pass waits one second before checking, so there are at most five checks
                    // over about five seconds. Any code other than success or fail keeps looping;
                    // a failed check counts as 0.
                    while (checkCount > 0) {
                        checkCount--
                        delay(1000L)
                        val checkCode = try {
                            payViewModel.checkPayInfo(
                                1,
                                results.out_trade_no,
                                100,
                                mixData
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                        if (checkCode == ConstantValue.PAY_SUCCESS) {
                            withContext(Dispatchers.Main) {
                                Toaster.show(getString(R.string.tips_pay_success))
                            }
                            // Closes the hosting activity only after the server confirms success.
                            activity?.finish()
                            break
                        } else if (checkCode == ConstantValue.PAY_FAIL) {
                            withContext(Dispatchers.Main) {
                                Toaster.show(getString(R.string.tips_pay_fail))
                            }
                            break
                        }
                    }

                } catch (e: Exception) {
                    // Errors from getPayInfo or the Alipay call are only printed; the user sees no
                    // message.
                    e.printStackTrace()
                }
            }
        }
        // Fills the greeting with the user's nickname; this text is what the pay button sends as
        // cc.
        binding.labelTips.setText(getString(R.string.iam, UserUtil.getUserInfo()?.nickname))
    }

    /**
     * Checks Alipay, then wallet, then WeChat, in that order; if none is checked it falls back to
     * Alipay.
     */
    private fun getPayType(): Int {
        return if (binding.radioAlipay.isChecked) {
            ConstantValue.PAY_BY_ALIPAY
        } else if (binding.radioWallet.isChecked) {
            ConstantValue.PAY_BY_WALLET
        } else if (binding.radioWechat.isChecked) {
            ConstantValue.PAY_BY_WECHAT
        } else {
            ConstantValue.PAY_BY_ALIPAY
        }
    }
}
