/*
 * Gives typed NavDirections for the three actions that leave the account settings screen, with one
 * factory method per action. Each one wraps only the action id, so no arguments go along. The
 * private constructor makes the companion the only way to use it.
 */
package com.app.conversation.index

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.conversation.R

class ModifyPhoneAndPasswordDirections private constructor() {
  companion object {
    fun actionModifyPhoneAndPasswordToModifyPhoneFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_modifyPhoneAndPassword_to_modifyPhoneFragment)

    fun actionModifyPhoneAndPasswordToModifyPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_modifyPhoneAndPassword_to_modifyPasswordFragment)

    fun actionModifyPhoneAndPasswordToRemoveAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_modifyPhoneAndPassword_to_removeAccountFragment)
  }
}
