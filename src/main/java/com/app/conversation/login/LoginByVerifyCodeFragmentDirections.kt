/*
 * Builds the navigation directions for leaving the verify-code login screen. One action carries a
 * phone number and a code type as arguments, and the other carries none. Callers obtain them only
 * through the companion functions, because the class constructor and the argument-carrying data
 * class are private.
 */
package com.app.conversation.login

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.app.conversation.R

class LoginByVerifyCodeFragmentDirections private constructor() {
  private data class ActionLoginByVerifyCodeFragmentToInputVerifyCodeFragment(
    val tel: String,
    val codeType: Int
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_loginByVerifyCodeFragment_to_inputVerifyCodeFragment

    /**
     * A new Bundle is built on each read, and its "tel" and "codeType" keys must match the
     * destination's declared argument names.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tel", this.tel)
        result.putInt("codeType", this.codeType)
        return result
      }
  }

  companion object {
    public fun actionLoginByVerifyCodeFragmentToInputVerifyCodeFragment(tel: String, codeType:
        Int): NavDirections = ActionLoginByVerifyCodeFragmentToInputVerifyCodeFragment(tel, codeType)

    /**
     * Has no arguments, so the plain ActionOnlyNavDirections wrapper around the action id is
     * enough.
     */
    public fun actionLoginByVerifyCodeFragmentToLoginByPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginByVerifyCodeFragment_to_loginByPasswordFragment)
  }
}
