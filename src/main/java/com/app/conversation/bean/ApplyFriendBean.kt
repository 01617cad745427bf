/*
 * Friend request cost data with wallet balance checks.
 */
package com.app.conversation.bean

data class ApplyFriendBean(
    val distance: Float, val need_pay: Int,
    val pay: Float,
    var wallet: Float = 0f
) {
    fun isWalletEnough(): Boolean {
        // Strictly greater: a balance equal to pay counts as not enough.
        return wallet > pay
    }

    fun canPayByWallet(): Boolean {
        return wallet > 0f
    }
}
