/*
 * Runs the account removal screen: it masks and shows the phone number from the shared user
 * detail, requests a verification code with a 60-second resend lock, and, after a confirmation
 * dialog, sends the entered code to removeAccount. The outcome comes back through
 * removeAccountResult, which drives the loading dialog and, on success, ends the host activity and
 * broadcasts a LogoutEvent. Both observers are tied to viewLifecycleOwner, so they stop when the
 * view is destroyed.
 */
package com.app.conversation.index

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.conversation.R
import com.app.conversation.bean.event.LogoutEvent
import com.app.conversation.constant.ConstantValue
import com.app.conversation.http.RequestState
import com.app.conversation.login.VerifyCodeViewModel
import com.app.conversation.utils.AlertDialogUtil
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.SocialViewModel
import com.hjq.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class FragmentRemoveAccount : Fragment(R.layout.fragment_remove_account) {

    /**
     * Scoped to the host activity, so userDetail and removeAccountResult are shared with other
     * screens of that activity.
     */
    val socialViewModel: SocialViewModel by activityViewModels()
    /**
     * Scoped to this fragment alone, so it is released with the fragment.
     */
    val verifyCodeViewModel: VerifyCodeViewModel by viewModels()
    /**
     * Built only when the first Loading status arrives, using the activity as its context.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(activity) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view is looked up the first time it is used, not when it is declared here.
        val layoutHeadView: LinearLayout by lazy { view.findViewById(R.id.layout_head_view) }
        val ibBack: ImageButton by lazy { view.findViewById(R.id.ic_back) }
        val tvFlag: TextView by lazy { view.findViewById(R.id.text_flag) }
        val tvTitle: TextView by lazy { view.findViewById(R.id.text_title) }
        val tvRight: TextView by lazy { view.findViewById(R.id.text_right) }
        val ibRight: ImageButton by lazy { view.findViewById(R.id.ib_right) }
        val checkBoxRight: CheckBox by lazy { view.findViewById(R.id.checkbox_right) }
        val dividerBottom: View by lazy { view.findViewById(R.id.divider_bottom) }
        val textPhone: TextView by lazy { view.findViewById(R.id.text_phone) }
        val editCode: EditText by lazy { view.findViewById(R.id.edit_code) }
        val textGetCode: TextView by lazy { view.findViewById(R.id.text_get_code) }
        val btnRemove: Button by lazy { view.findViewById(R.id.btn_remove_account) }

        tvTitle.text = getString(R.string.remove_account)
        ibBack?.setOnClickListener {
            findNavController().popBackStack()
        }
        tvRight.isVisible = false

        // `it` is textGetCode itself; disabling it stops a second tap from starting a second,
        // overlapping countdown.
        textGetCode.setOnClickListener {
            verifyCodeViewModel.getVerifyCode(ConstantValue.TYPE_CODE_LOGOUT, tel)
            it.isEnabled = false
            // 60-second countdown before the code can be requested again
            lifecycleScope.launch(Dispatchers.Default) {
                // Shows 60s down to 1s, one second apart, then restores the label about 60 seconds
                // after the tap.
                for (i in 0..59) {
                    withContext(Dispatchers.Main){
                        textGetCode.text = "${60 - i}s"
                    }
                    delay(1000)
                }
                withContext(Dispatchers.Main){
                    it.isEnabled = true
                    textGetCode.text = getString(R.string.text_get_code)
                }
            }
        }

        // The code is only checked for emptiness here; whether it is correct is left to
        // removeAccount.
        btnRemove.setOnClickListener {
            if (TextUtils.isEmpty(editCode.text.toString())) {
                Toaster.show(R.string.tips_input_code)
                return@setOnClickListener
            }

            // The code is read again when the user confirms, so any edit made while the dialog is
            // open is the one sent.
            AlertDialogUtil.showConfirmDialog(requireContext(), "注销后账号不可恢复，如钱包内有余额将视为自动放弃!", "确认注销", "取消") {
                socialViewModel.removeAccount(editCode.text.toString())
            }
        }

        // Masks characters 3 to 6 of the number, e.g. "13812345678" becomes "138****5678"; a
        // number shorter than 7 characters, which has no such range, is shown as it is.
        socialViewModel.userDetail.observe(viewLifecycleOwner) { user ->
            textPhone.text = user?.profile?.tel?.run { if (length >= 7) replaceRange(3, 7, "****") else this }
        }

        // Shows the loading dialog for Loading and closes it for both Success and Error.
        socialViewModel.removeAccountResult.observe(viewLifecycleOwner){
            when(it.status){
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                // Finishing the activity also closes this fragment; LogoutEvent is then posted on
                // the default EventBus for its subscribers.
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    activity?.finish()
                    EventBus.getDefault().post(LogoutEvent())
                }
                // No message is shown here; the user stays on the screen and may try again.
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * Gives an empty string when no user detail or phone number has been loaded, and that empty
     * value is what the code request then sends.
     */
    private val tel: String
        get() = socialViewModel.userDetail.value?.profile?.tel?:""
}
