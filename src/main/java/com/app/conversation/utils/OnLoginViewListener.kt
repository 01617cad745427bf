/*
 * Click listener that passes the click to the subclass's onClicked only for a logged-in user.
 * Otherwise it opens LoginActivity from the view's context, and a null view does nothing.
 */
package com.app.conversation.utils

import android.content.Intent
import android.view.View
import com.app.conversation.base.BaseApplication
import com.app.conversation.login.LoginActivity

abstract class OnLoginViewListener : View.OnClickListener {

    override fun onClick(v: View?) {
        if (BaseApplication.isLogin()) {
            v?.let { onClicked(it) }
        } else {
            v?.run {
                val intent = Intent(context, LoginActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    abstract fun onClicked(v: View)
}
