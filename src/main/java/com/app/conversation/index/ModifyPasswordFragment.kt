/*
 * Lets the user change their password with an SMS verification code. The phone number comes from
 * the activity-shared user detail and is shown masked; it is also sent with the code request and
 * with the submit. Submitting checks both fields, then calls LoginViewModel.setPassword, and that
 * call's result LiveData drives a loading dialog and finishes the activity on success. A
 * background phone check swaps the password hint when inited_pwd is 0. Tapping get-code disables
 * the button for a 60-second countdown.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ConstantValue
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.RequestState
import com.app.conversation.login.LoginViewModel
import com.app.conversation.login.VerifyCodeViewModel
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.ModifyInfoViewModel
import com.app.conversation.viewmodel.SocialViewModel
import com.hjq.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModifyPasswordFragment : Fragment() {

    /**
     * Scoped to the activity, so user detail loaded by other screens of the same activity is
     * visible here.
     */
    val socialViewModel: SocialViewModel by activityViewModels()

    /**
     * Scoped to this fragment, like the two view models below, so each is recreated with the
     * fragment.
     */
    val modifyInfoViewModel: ModifyInfoViewModel by viewModels()

    val verifyCodeViewModel: VerifyCodeViewModel by viewModels()

    val loginViewModel: LoginViewModel by viewModels()

    /**
     * Built only on first use, from the activity held at that moment.
     */
    val loadingDialog by lazy { LoadingDialog(activity) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_modify_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view is looked up only when its value is first read.
        val layoutHeadView = lazy { view.findViewById<LinearLayout>(R.id.layout_head_view) }
        val icBack = lazy { view.findViewById<ImageButton>(R.id.ic_back) }
        val textFlag = lazy { view.findViewById<TextView>(R.id.text_flag) }
        val textTitle = lazy { view.findViewById<TextView>(R.id.text_title) }
        val textRight = lazy { view.findViewById<TextView>(R.id.text_right) }
        val ibRight = lazy { view.findViewById<ImageButton>(R.id.ib_right) }
        val checkboxRight = lazy { view.findViewById<CheckBox>(R.id.checkbox_right) }
        val dividerBottom = lazy { view.findViewById<View>(R.id.divider_bottom) }
        val textPhone = lazy { view.findViewById<TextView>(R.id.text_phone) }
        val editCode = lazy { view.findViewById<EditText>(R.id.edit_code) }
        val textGetCode = lazy { view.findViewById<TextView>(R.id.text_get_code) }
        val editPassword = lazy { view.findViewById<EditText>(R.id.edit_password) }

        textTitle.value.text = getString(R.string.text_modify_password)
        icBack.value?.setOnClickListener {
            findNavController().popBackStack()
        }
        textRight.value.run {
            text = getString(R.string.text_submit)
            visibility = View.VISIBLE
            setOnClickListener {
                // The code is checked before the password, so only the first empty field gets a
                // toast.
                if(TextUtils.isEmpty(editCode.value.text.toString())) {
                    Toaster.show(R.string.tips_input_code)
                    return@setOnClickListener
                }
                if(TextUtils.isEmpty(editPassword.value.text.toString())) {
                    Toaster.show(R.string.tips_input_new_password)
                    return@setOnClickListener
                }
                // The phone number is read at click time and is an empty string if the user detail
                // has not loaded.
                loginViewModel.setPassword(BaseApplication.userCode, tel, editCode.value.text.toString(), editPassword.value.text.toString(), 0)
            }
        }

        loginViewModel.setPasswordResult.observe(viewLifecycleOwner) {
            when(it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    // Success closes the whole host activity rather than popping back.
                    activity?.finish()
                }
                // Errors only close the dialog; this observer shows no message for them.
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
            }
        }

        socialViewModel.userDetail.observe(viewLifecycleOwner) {
            textPhone.value.text = it?.profile?.tel?.run {
                // Masks characters at indices 3 to 6, so "13812345678" shows as "138****5678". A
                // number shorter than 7 characters is shown as it is.
                if (length >= 7) replaceRange(3, 7, "****") else this
            }
        }

        // The phone number is taken when this starts, so it may be empty if the user detail is not
        // yet loaded. Exceptions go to a handler with an empty body, which leaves the default hint
        // in place.
        lifecycleScope.launch(Dispatchers.IO + ExceptionHandler.exceptionHandler {  }) {
            val res = modifyInfoViewModel.checkPhone(tel)
            withContext(Dispatchers.Main) {
                // A null response also leaves the default hint.
                if (res?.inited_pwd == 0) {
                    editPassword.value.hint = getString(R.string.title_set_password)
                }
            }
        }

        textGetCode.value.setOnClickListener { view ->
            verifyCodeViewModel.getVerifyCode(ConstantValue.TYPE_CODE_MODIFY_PASSWORD, tel)

            // Stays disabled until the countdown below ends, which blocks repeat code requests.
            view.isEnabled = false

            lifecycleScope.launch(Dispatchers.Default) {
                // i runs from 0 to 59, so the label shows 60s down to 1s, one step per second.
                for (i in 0 ..< 60) {
                    withContext(Dispatchers.Main) {
                        textGetCode.value.text = "${60 - i}s"
                    }
                    delay(1000)
                }
                // lifecycleScope belongs to the fragment, not its view, so this block can run
                // after the view is destroyed.
                withContext(Dispatchers.Main) {
                    view.isEnabled = true
                    textGetCode.value.text = getString(R.string.text_get_code)
                }
            }
        }

    }

    /**
     * Read again on each access; the value is empty when no user detail or phone is loaded.
     */
    private val tel: String
        get() = socialViewModel.userDetail.value?.profile?.tel ?: ""
}
