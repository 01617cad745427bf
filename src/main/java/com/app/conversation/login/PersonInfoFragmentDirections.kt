/*
 * Builds the navigation action from the person-info screen to the set-password screen. The
 * companion factory wraps ucode, tel and code in a private NavDirections whose action id selects
 * the destination. Its arguments Bundle carries the three strings under the keys
 * SetPasswordFragmentArgs.fromBundle expects.
 */
package com.app.conversation.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.conversation.R

class PersonInfoFragmentDirections private constructor() {
    private data class ActionPersonInfoFragmentToSetPasswordFragment(
        val ucode: String,
        val tel: String,
        val code: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_personInfoFragment_to_setPasswordFragment

        /**
         * The Bundle is built anew on each access, so every read returns a fresh Bundle.
         */
        override val arguments: Bundle
            @Suppress("CanBeVal", "UNCHECKED_CAST")
            get() {
                val __result = Bundle()
                __result.putString("ucode", this.ucode)
                __result.putString("tel", this.tel)
                __result.putString("code", this.code)
                return __result
            }
    }

    companion object {
        fun actionPersonInfoFragmentToSetPasswordFragment(
            ucode: String,
            tel: String,
            code: String
        ): NavDirections = ActionPersonInfoFragmentToSetPasswordFragment(ucode, tel, code)
    }
}
