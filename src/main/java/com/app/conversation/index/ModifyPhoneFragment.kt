/*
 * Screen for changing the account's phone number. Submitting passes the new phone, password and
 * verification code to ModifyInfoViewModel, and its phoneResult drives a loading dialog that
 * finishes the host activity on success. A separate button asks VerifyCodeViewModel to send a code
 * to the typed phone and then locks itself behind a sixty-second countdown.
 */
package com.app.conversation.index

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.conversation.R
import com.app.conversation.constant.ConstantValue
import com.app.conversation.http.RequestState
import com.app.conversation.login.VerifyCodeViewModel
import com.app.conversation.utils.isValidPhone
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.ModifyInfoViewModel
import com.hjq.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModifyPhoneFragment : Fragment() {
    val verifyCodeViewModel: VerifyCodeViewModel by viewModels()
    val modifyInfoViewModel: ModifyInfoViewModel by viewModels()
    /**
     * Built on first use with whatever activity is attached at that moment, so the Loading branch
     * below creates it.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(activity) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modify_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local lazy delegates: each findViewById runs only when that name is first read, and
        // always against the view just inflated.
        val layoutHeadView: LinearLayout by lazy { view.findViewById(R.id.layout_head_view) }
        val icBack: ImageButton by lazy { view.findViewById(R.id.ic_back) }
        val textFlag: TextView by lazy { view.findViewById(R.id.text_flag) }
        val textTitle: TextView by lazy { view.findViewById(R.id.text_title) }
        val textRight: TextView by lazy { view.findViewById(R.id.text_right) }
        val ibRight: ImageButton by lazy { view.findViewById(R.id.ib_right) }
        val checkboxRight: CheckBox by lazy { view.findViewById(R.id.checkbox_right) }
        val dividerBottom: View by lazy { view.findViewById(R.id.divider_bottom) }
        val editInputPassword: EditText by lazy { view.findViewById(R.id.edit_input_password) }
        val editInputPhone: EditText by lazy { view.findViewById(R.id.edit_input_phone) }
        val editInputCode: EditText by lazy { view.findViewById(R.id.edit_input_code) }
        val textGetCode: TextView by lazy { view.findViewById(R.id.text_get_code) }

        textTitle.text = getString(R.string.title_modify_phone)
        textRight.text = getString(R.string.text_submit)
        textRight.visibility = View.VISIBLE
        // Fields are checked in order: password, then new phone, then code. The first empty one
        // shows its tip and stops, so each tap shows at most one tip. Whitespace counts as filled
        // because isEmpty only checks length.
        textRight.setOnClickListener {
            if (TextUtils.isEmpty(editInputPassword.text.toString())) {
                Toaster.show(getString(R.string.tips_input_password))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(editInputPhone.text.toString())) {
                Toaster.show(getString(R.string.tips_input_phone_new))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(editInputCode.text.toString())) {
                Toaster.show(getString(R.string.tips_input_code))
                return@setOnClickListener
            }
            // Argument order is phone, password, code, which differs from the order the fields are
            // validated in.
            modifyInfoViewModel.modifyPhone(
                editInputPhone.text.toString(),
                editInputPassword.text.toString(),
                editInputCode.text.toString()
            )
        }
        // Bound to viewLifecycleOwner so the observer is dropped with the view. Error only
        // dismisses the dialog and leaves the inputs for a retry. Success closes the whole
        // activity rather than popping this destination.
        modifyInfoViewModel.phoneResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> loadingDialog.show()
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    activity?.finish()
                }

                RequestState.Status.Error -> loadingDialog.dismiss()
            }
        }

        // Back pops the navigation stack, unlike a successful submit, which finishes the activity.
        icBack?.setOnClickListener {
            findNavController().popBackStack()
        }

        textGetCode.setOnClickListener {
            // The request and countdown start only for a phone that passes isValidPhone. Otherwise
            // only a toast appears.
            if (isValidPhone(editInputPhone.text.toString())) {
                verifyCodeViewModel.getVerifyCode(
                    ConstantValue.TYPE_CODE_MODIFY_PHONE,
                    editInputPhone.text.toString()
                )
                // Disabled at once so repeat taps cannot send more requests while the countdown
                // runs. This does not wait for the request's outcome.
                it.isEnabled = false
                // 60-second countdown before the code can be requested again
                lifecycleScope.launch(Dispatchers.Default) {
                    // With i from 0 to 59 the label reads 60s, 59s, … 1s, each for about one
                    // second. The coroutine runs on Default, so each label change switches to
                    // Main.
                    for (i in 0..59) {
                        withContext(Dispatchers.Main) {
                            textGetCode.text = "${60 - i}s"
                        }
                        delay(1000)
                    }
                    // After the sixtieth delay, about a minute later, the button is re-enabled and
                    // its original label restored.
                    withContext(Dispatchers.Main) {
                        it.isEnabled = true
                        textGetCode.text = getString(R.string.text_get_code)
                    }
                }
            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.tips_tel_number_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
