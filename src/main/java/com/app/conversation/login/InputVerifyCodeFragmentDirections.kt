/*
 * Builds the navigation action from the verify-code screen to the person-info screen, packing code
 * and tel into the argument Bundle that the destination reads.
 */
package com.app.conversation.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.conversation.R

/**
 * The private constructor leaves the companion factory as the only way to obtain the action.
 */
class InputVerifyCodeFragmentDirections private constructor() {
  private data class ActionInputVerifyCodeFragmentToPersoninfoFragment(
    val code: String,
    val tel: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_inputVerifyCodeFragment_to_personinfoFragment

    /**
     * Each read of arguments builds a new Bundle from the current code and tel.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        result.putString("tel", this.tel)
        return result
      }
  }

  companion object {
    fun actionInputVerifyCodeFragmentToPersoninfoFragment(code: String, tel: String):
        NavDirections = ActionInputVerifyCodeFragmentToPersoninfoFragment(code, tel)
  }
}
