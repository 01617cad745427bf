/*
 * Navigation directions from the cash screen to the withdraw screen. Instances come only from the
 * companion factory.
 */
package com.app.conversation.index

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.conversation.R

class CashFragmentDirections private constructor() {
  private data class ActionCashFragmentToWithdrawFragment(
    val cash: Float,
    val isBind: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_cashFragment_to_withdrawFragment

    /**
     * Builds a new Bundle on each read, using the keys "cash" and "isBind"; the destination must
     * read the same keys.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putFloat("cash", this.cash)
        result.putBoolean("isBind", this.isBind)
        return result
      }
  }

  companion object {
    fun actionCashFragmentToWithdrawFragment(cash: Float, isBind: Boolean): NavDirections =
        ActionCashFragmentToWithdrawFragment(cash, isBind)
  }
}
