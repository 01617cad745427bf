/*
 * Set-password screen: it reads ucode, tel and code from its navigation arguments and sends them
 * with the typed password to LoginViewModel when the header's right-hand text is tapped. It opens
 * MyMainActivity once the setPassword result reports Success. The observer is tied to
 * viewLifecycleOwner, so it stops when the view is destroyed and is registered again when the view
 * is recreated.
 */
package com.app.conversation.login

import android.content.Intent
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
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.app.conversation.R
import com.app.conversation.http.RequestState
import com.app.conversation.index.MyMainActivity
import com.hjq.toast.Toaster

class SetPasswordFragment : Fragment() {
    private val args: SetPasswordFragmentArgs by navArgs()
    /**
     * Kept in the fragment's ViewModelStore, so a request in flight when the device turns reaches
     * the recreated screen.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Each lazy delegate runs findViewById only the first time its local is read.
        val layoutHeadView by lazy { view.findViewById<LinearLayout>(R.id.layout_head_view) }
        val icBack by lazy { view.findViewById<ImageButton>(R.id.ic_back) }
        val textFlag by lazy { view.findViewById<TextView>(R.id.text_flag) }
        val textTitle by lazy { view.findViewById<TextView>(R.id.text_title) }
        val textRight by lazy { view.findViewById<TextView>(R.id.text_right) }
        val ibRight by lazy { view.findViewById<ImageButton>(R.id.ib_right) }
        val checkboxRight by lazy { view.findViewById<CheckBox>(R.id.checkbox_right) }
        val dividerBottom by lazy { view.findViewById<View>(R.id.divider_bottom) }
        val textTitleSetPassword by lazy { view.findViewById<TextView>(R.id.text_title_set_password) }
        val editPassword by lazy { view.findViewById<EditText>(R.id.edit_password) }
        val divider1 by lazy { view.findViewById<View>(R.id.divider1) }

        textRight.text = getString(R.string.text_submit)
        textRight.setOnClickListener {
            // TextUtils.isEmpty only catches null or zero length. An empty field shows the prompt
            // toast instead of sending, while a password of only spaces counts as non-empty and is
            // sent.
            val pwd = editPassword.text.toString()
            if (!TextUtils.isEmpty(pwd)) {
                // Arguments go in the order ucode, tel, code, then the password and the constant
                // 1. That order must match the setPassword signature in LoginViewModel.
                loginViewModel.setPassword(
                    args.ucode, args.tel, args.code, pwd, 1
                )
            } else {
                Toaster.show(R.string.tips_set_password)
            }
        }

        icBack.setOnClickListener {
            // Pops this screen off the navigation back stack, returning to the previous
            // destination.
            findNavController().popBackStack()
        }

        // Loading and Error leave the screen unchanged; only Success navigates away.
        loginViewModel.setPasswordResult.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                RequestState.Status.Loading -> {
                }

                RequestState.Status.Success -> {
                    // Starts the main activity and then finishes the host activity, which removes
                    // the login flow's activity from its task.
                    startActivity(Intent(activity, MyMainActivity::class.java))
                    activity?.finish()
                }

                RequestState.Status.Error -> {
                }
            }
        }
    }
}
