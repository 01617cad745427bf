/*
 * Decides where the app goes on launch, then closes itself without an animation. A user whose
 * stored policy agreement is older than the current version sees the policy screen. Otherwise the
 * login state chooses between the main screen and login.
 */
package com.app.conversation.index

import android.content.Intent
import android.os.Bundle
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ConstantValue
import com.app.conversation.login.LoginActivity
import com.app.conversation.utils.entry
import com.blankj.utilcode.util.SPUtils

/**
 *    欢迎页面
 **/
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val agreedPolicyVersion = SPUtils.getInstance().getInt(ConstantValue.HAS_AGREE_POLICY)
        // Any stored version below the current one sends the user back through the policy screen.
        if (agreedPolicyVersion >= ConstantValue.POLICY_CURRENT_VERSION) {
            if (BaseApplication.isLogin()) {
                entry(this,MyMainActivity::class.java)
            } else {
                entry(this,LoginActivity::class.java)
            }
        } else {
            startActivity(Intent(this, CpPolicyPermissionActivity::class.java))
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
        overridePendingTransition(0,0)
    }
}
