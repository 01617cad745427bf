/*
 * Logs the user in with phone and password. The button validates both fields and calls
 * loginByPassword. The observer on loginResult then shows a loading dialog, and on success saves
 * the result, opens MyMainActivity and finishes the host activity. The verify-code link pops back
 * to the previous destination.
 */
package com.app.conversation.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.app.conversation.base.BaseFragment
import com.app.conversation.databinding.FragmentLoginByPasswordBinding
import com.app.conversation.http.RequestState
import com.app.conversation.index.MyMainActivity
import com.app.conversation.utils.UserUtil
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.blankj.utilcode.util.RegexUtils
import com.hjq.toast.Toaster

class LoginByPasswordFragment : BaseFragment<FragmentLoginByPasswordBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLoginByPasswordBinding.inflate(inflater, container, false)
        // The base class field is set before the view is returned, because initViews reads
        // binding.
        this.binding = binding
        return binding.root
    }

    override fun initViews() {
        binding.textLoginByVerifyCode.setOnClickListener { findNavController().popBackStack() }
        binding.btnLogin.setOnClickListener {
            // A malformed number stops here with a toast, so the view model never sees it.
            if (!RegexUtils.isMobileSimple(binding.editPhone.text.toString())) {
                Toaster.show("请输入正确的手机号")
                return@setOnClickListener
            }
            // Only an empty password is rejected here. Length and content are left to the login
            // request.
            if (binding.editPassword.text.toString().isEmpty()){
                Toaster.show("请输入密码")
                return@setOnClickListener
            }
            loginViewModel.loginByPassword(binding.editPhone.text.toString(),binding.editPassword.text.toString())
        }
        // Returning false keeps the keyboard's default handling of the action. Done goes through
        // the button, so the same checks apply.
        binding.editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                binding.btnLogin.performClick()
            }
            return@setOnEditorActionListener false
        }
    }
    /**
     * Kept in the fragment's ViewModelStore, so a login still running when the device turns
     * reaches the recreated screen.
     */
    private val loginViewModel: LoginViewModel by viewModels()
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }
    override fun initObserves() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. A re-created
        // view receives the latest value again.
        loginViewModel.loginResult.observe(viewLifecycleOwner){result ->
            when(result.status){
                RequestState.Status.Loading -> {
                    mLoadingDialog.show()
                }
                RequestState.Status.Success -> {
                    mLoadingDialog.dismiss()
                    // The result is saved before MyMainActivity starts. finish then removes the
                    // login screen, so Back does not return to it.
                    UserUtil.saveUserLoginResult(result.data!!)
                    startActivity(Intent(activity, MyMainActivity::class.java))
                    activity?.finish()
                }
                RequestState.Status.Error -> {
                    // On error the dialog is only dismissed. No message is shown here.
                    mLoadingDialog.dismiss()
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initListeners() {

    }
}
