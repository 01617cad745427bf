/*
 * Calls BaseActivity's setStatusBarTran(true) before inflating the cash layout; the screen has no
 * further logic.
 */
package com.app.conversation.index

import android.os.Bundle
import com.app.conversation.R
import com.app.conversation.base.BaseActivity

class CashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTran(true)
        setContentView(R.layout.activity_cash)
    }
}
