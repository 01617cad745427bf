/*
 * Runs the screen where the user types a four-digit SMS code, one digit per box, for the phone
 * number passed in the navigation arguments. The code type from those arguments decides where the
 * finished code goes: a login request for the login type, or a code check for the register type.
 * Two view models hold the request results and a resend countdown. Observers tied to the view
 * lifecycle turn those results into text changes, a new countdown or navigation. The countdown
 * starts when the screen first opens and again after each successful resend, and the resend link
 * is clickable only while it reads zero.
 */
package com.app.conversation.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.app.conversation.constant.ConstantValue
import com.app.conversation.http.RequestState
import com.app.conversation.index.MyMainActivity

class InputVerifyCodeFragment : Fragment() {

    /**
     * Supplies tel and codeType, read from the fragment's arguments the first time they are used.
     */
    private val args: InputVerifyCodeFragmentArgs by navArgs()

    /**
     * Kept in the fragment's ViewModelStore: they outlive a turn of the device and are cleared,
     * with their countdown and requests, when the screen is left.
     */
    private val verifyCodeViewModel: VerifyCodeViewModel by viewModels()

    /**
     * Same scope as verifyCodeViewModel; its loginResult is the only outcome of the login path.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_input_verify_code, container, false)
    }


    /**
     * The wiring happens here rather than in onCreateView so that viewLifecycleOwner exists for
     * the observers set up in initView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
    }

    /**
     * Each new view gets fresh observers and listeners. They are bound to viewLifecycleOwner, so
     * those of an earlier view are dropped with it and a recreated view never has duplicates.
     */
    private fun initView(contentView: View) {
        // Each lookup is lazy: findViewById runs on first read, and the found view is reused by
        // the closures below that capture it.
        val layoutHeadView by lazy { contentView.findViewById<LinearLayout>(R.id.layout_head_view) }
        val icBack by lazy { contentView.findViewById<ImageButton>(R.id.ic_back) }
        val textFlag by lazy { contentView.findViewById<TextView>(R.id.text_flag) }
        val textTitle by lazy { contentView.findViewById<TextView>(R.id.text_title) }
        val textRight by lazy { contentView.findViewById<TextView>(R.id.text_right) }
        val ibRight by lazy { contentView.findViewById<ImageButton>(R.id.ib_right) }
        val checkBoxRight by lazy { contentView.findViewById<CheckBox>(R.id.checkbox_right) }
        val dividerBottom by lazy { contentView.findViewById<View>(R.id.divider_bottom) }
        val textTitleSmsCode by lazy { contentView.findViewById<TextView>(R.id.text_title_sms_code) }
        val textPhone by lazy { contentView.findViewById<TextView>(R.id.text_phone) }
        val layoutSmsCode by lazy { contentView.findViewById<LinearLayout>(R.id.layout_sms_code) }
        val inviteCode1 by lazy { contentView.findViewById<EditText>(R.id.edit_invite_code_1) }
        val inviteCode2 by lazy { contentView.findViewById<EditText>(R.id.edit_invite_code_2) }
        val inviteCode3 by lazy { contentView.findViewById<EditText>(R.id.edit_invite_code_3) }
        val inviteCode4 by lazy { contentView.findViewById<EditText>(R.id.edit_invite_code_4) }
        val textReSendCode by lazy { contentView.findViewById<TextView>(R.id.text_count_down) }

        textPhone.text =
            String.format(getString(R.string.format_send_tel), args.tel)
        // LiveData hands a new observer its latest value, so a rebuilt view shows the remaining
        // seconds at once. For example, 60 shows the formatted countdown with the link disabled;
        // at 0 the link shows the resend text and becomes enabled.
        verifyCodeViewModel.countDownTime.observe(viewLifecycleOwner) {
            if (it != null && it == 0) {
                textReSendCode.text = getString(R.string.text_re_send_code)
                textReSendCode.isEnabled = true
            } else {
                textReSendCode.isEnabled = false
                textReSendCode.text = String.format(
                    getString(R.string.format_count_down_time), it
                )
            }
        }
        // A successful resend restarts the countdown at 60, which disables the link again until it
        // counts back to 0.
        verifyCodeViewModel.result.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Success -> {
                    verifyCodeViewModel.startCountDownTime(60)
                }
                RequestState.Status.Error -> {

                }
                RequestState.Status.Loading -> {

                }
            }
        }
        // On success, the check's data and the phone number go to the person-info screen. Only the
        // register code type reaches this path.
        verifyCodeViewModel.checkCode.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Success -> {
                    findNavController().navigate(
                        InputVerifyCodeFragmentDirections.actionInputVerifyCodeFragmentToPersoninfoFragment(
                            it.data ?: "",
                            args.tel
                        )
                    )
                }
                RequestState.Status.Error -> {

                }
                RequestState.Status.Loading -> {

                }
            }
        }
        // Starts the main activity and finishes the hosting one, so pressing back there doesn't
        // return to this login flow.
        loginViewModel.loginResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Success -> {
                    startActivity(Intent(activity, MyMainActivity::class.java))
                    activity?.finish()
                }
                RequestState.Status.Error -> {

                }
                RequestState.Status.Loading -> {

                }
            }
        }
        // Asks for a new code with the same type and phone number; clicks only arrive while the
        // countdown observer has left the link enabled.
        textReSendCode.setOnClickListener {
            verifyCodeViewModel.getVerifyCode(args.codeType, args.tel)
        }
        // Started once per view model: a view made again (after the device turns) shows the
        // countdown already running.
        if (verifyCodeViewModel.countDownTime.value == null) verifyCodeViewModel.startCountDownTime(60)
        // Pops this screen, returning to whichever destination navigated here.
        icBack.setOnClickListener { findNavController().popBackStack() }
        // Shared by the four boxes; it swaps each box's background between the focused and normal
        // drawables.
        val editTextFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.bg_edit_focus)
            } else {
                v.setBackgroundResource(R.drawable.bg_edit_normal)
            }
        }
        // One watcher is shared by all four boxes; s is the text of whichever box changed.
        val textChangedListener = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Submit once all four digits are entered, otherwise move focus to the next empty box.
                // Only the user's entry (on the resumed screen) submits: the boxes' text restored after
                // the device turns doesn't send the code again, as the kept request still answers.
                if (isResumed && inviteCode1.text.isNotEmpty() && inviteCode2.text.isNotEmpty() && inviteCode3.text.isNotEmpty() && inviteCode4.text.isNotEmpty()) {
                    // Joined in box order, so boxes holding 7, 0, 4 and 2 give "7042".
                    val verifyCode =
                        "" + inviteCode1.text + inviteCode2.text + inviteCode3.text + inviteCode4.text
                    // Any code type other than these two matches no branch, and no request is
                    // sent.
                    when (args.codeType) {
                        ConstantValue.TYPE_CODE_LOGIN -> {
                            loginViewModel.loginBySmsCode(verifyCode, args.tel)
                        }
                        ConstantValue.TYPE_CODE_REGISTER -> {
                            verifyCodeViewModel.checkCode(args.codeType, args.tel, verifyCode)
                        }
                    }
                } else if (!s.isNullOrEmpty() && s.length == 1) {
                    if (inviteCode1.hasFocus() && inviteCode2.text.isEmpty()) {
                        inviteCode2.requestFocus()
                    } else if (inviteCode2.hasFocus() && inviteCode3.text.isEmpty()) {
                        inviteCode3.requestFocus()
                    } else if (inviteCode3.hasFocus() && inviteCode4.text.isEmpty()) {
                        inviteCode4.requestFocus()
                    }
                }
            }
        }
        inviteCode1.onFocusChangeListener = editTextFocusChangeListener
        inviteCode2.onFocusChangeListener = editTextFocusChangeListener
        inviteCode3.onFocusChangeListener = editTextFocusChangeListener
        inviteCode4.onFocusChangeListener = editTextFocusChangeListener
        // The watcher gets no reference to its box, so the focus checks above are how it tells
        // which box changed.
        inviteCode1.addTextChangedListener(textChangedListener)
        inviteCode2.addTextChangedListener(textChangedListener)
        inviteCode3.addTextChangedListener(textChangedListener)
        inviteCode4.addTextChangedListener(textChangedListener)
    }
}
