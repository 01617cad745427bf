/*
 * Shows the login screen with a white bar and an agreement sentence carrying two links, one to the
 * usage protocol and one to the privacy policy.
 */
package com.app.conversation.login

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ConstantValue
import com.app.conversation.databinding.ActivityLoginBinding
import com.app.conversation.utils.addUrlLink

class LoginActivity : BaseActivity() {

    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initBarColor(R.color.white, true)
        initView()
    }

    private fun initView(){
        // Both link titles are formatted into the sentence here, and addUrlLink is handed the same
        // resource strings, so the titles it receives match the text placed in the sentence.
        val sourceStr = resources.getString(R.string.tips_regist_agreement,getString(R.string.agreement_app),getString(R.string.agreement_private))
        val spannableString = SpannableString(sourceStr)
        addUrlLink(spannableString, this, resources.getString(R.string.agreement_app),ConstantValue.USER_PROTOCOL,"使用协议")
        addUrlLink(spannableString, this, resources.getString(R.string.agreement_private),ConstantValue.LEGAL_PRIVACY,"隐私政策")
        binding.textAgreement.text = spannableString
        // Without a movement method, a TextView does not send taps to clickable spans.
        binding.textAgreement.movementMethod = LinkMovementMethod()
    }
}
