/*
 * Lets the user ask for a login verification code by phone number, then moves to the code-input
 * screen with that number and a code type once a request succeeds. A click on the login button
 * checks the number's length and asks the view model for a code. An observer on the view model's
 * result reacts to that request, and the requestOutDate flag decides whether a result still needs
 * handling. When the server answers that the user does not exist, the observer sends a second
 * request with the register code type instead.
 */
package com.app.conversation.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.app.conversation.R
import com.app.conversation.constant.ConstantValue
import com.app.conversation.http.ErrorCode
import com.app.conversation.http.RequestState

class LoginByVerifyCodeFragment : Fragment(R.layout.fragment_login_by_verify_code) {

    /**
     * Built from the default factory on first access, then kept for this fragment instance.
     */
    private val verifyCodeViewModel: VerifyCodeViewModel by lazy {
        defaultViewModelProviderFactory.create(VerifyCodeViewModel::class.java)
    }

    // Set once a result has been handled, so later emissions are ignored
    private var requestOutDate = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Each view is found in the given root only when a listener or the observer first reads
        // it.
        val imageView: ImageView by lazy { view.findViewById(R.id.imageView) }
        val labelTitle: TextView by lazy { view.findViewById(R.id.label_title) }
        val linearLayout: LinearLayout by lazy { view.findViewById(R.id.linearLayout) }
        val editPhone: EditText by lazy { view.findViewById(R.id.edit_phone) }
        val btnLogin: Button by lazy { view.findViewById(R.id.btn_login) }
        val textLoginByPassword: TextView by lazy { view.findViewById(R.id.text_login_by_password) }
        btnLogin.setOnClickListener {
            val tel = editPhone.text.toString().trim()
            // Only the trimmed length is checked, with no digit check, so "  13800000000 " passes
            // while a 10-character entry shows the error toast.
            if (tel.length != 11) {
                Toast.makeText(activity, getString(R.string.tips_tel_number_error), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Reset before each new request so its result is handled even after an earlier success
            // set the flag.
            this.requestOutDate = false
            verifyCodeViewModel.getVerifyCode(ConstantValue.TYPE_CODE_LOGIN, tel)
        }

        textLoginByPassword.setOnClickListener {
            findNavController().navigate(R.id.action_loginByVerifyCodeFragment_to_loginByPasswordFragment)
        }

        // Bound to the view's lifecycle, so results stop arriving once the view is destroyed.
        verifyCodeViewModel.result.observe(viewLifecycleOwner, Observer {
            if (!requestOutDate) {
                when (it.status) {
                    // Loading needs no action while the request runs.
                    RequestState.Status.Loading -> {}
                    RequestState.Status.Success -> {
                        this.requestOutDate = true
                        // The number is read again from the field at success time rather than kept
                        // from the click.
                        val tel = editPhone.text.toString().trim()
                        // The code type comes from the result's data, falling back to
                        // TYPE_CODE_LOGIN when data is null.
                        val action =
                            LoginByVerifyCodeFragmentDirections.actionLoginByVerifyCodeFragmentToInputVerifyCodeFragment(
                                tel,
                                it.data ?: ConstantValue.TYPE_CODE_LOGIN
                            )
                        findNavController().navigate(action)

                    }
                    RequestState.Status.Error -> {
                        // The flag stays false here, so the Success of this TYPE_CODE_REGISTER
                        // request still navigates. Other errors are silently ignored.
                        if (it.data == ErrorCode.USER_INFO_NOT_EXIST) {
                            //该手机号码尚未注册
                            verifyCodeViewModel.getVerifyCode(
                                ConstantValue.TYPE_CODE_REGISTER,
                                editPhone.text.toString().trim()
                            )
                        }
                    }
                }
            }

        })
    }

}
