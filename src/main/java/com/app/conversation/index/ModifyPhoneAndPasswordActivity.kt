/*
 * This activity only sets activity_modify_phone_password as its content, after BaseActivity's own
 * onCreate has run.
 */
package com.app.conversation.index

import android.os.Bundle
import com.app.conversation.R
import com.app.conversation.base.BaseActivity

class ModifyPhoneAndPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_phone_password)
    }
}
