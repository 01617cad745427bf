/*
 * Drives the app from its splash screen through the policy and login screens, checking which
 * activity each step lands on and which fragment it shows. Every step passes the activity through
 * show, which saves a screenshot, prints one console line and returns the same activity, so the
 * assertion can follow directly. The second launch depends on the preference written by the first
 * agree tap, so the three steps must run in this order.
 */
package com.app.conversation

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.conversation.constant.ConstantValue
import com.app.conversation.index.CpPolicyPermissionActivity
import com.app.conversation.index.SplashActivity
import com.app.conversation.login.LoginActivity
import com.app.conversation.login.LoginByVerifyCodeFragment
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The app's start (also the README's start command): the first start shows the policy, "agree"
 * stores it and opens login, and the next start goes straight to login. Each screen it lands on is
 * saved under target/screens and named on the console.
 */
class StartTest : AppTest() {

    @Test
    fun firstStartShowsPolicyThenLoginAndNextStartGoesToLogin() {
        val policy = show(launch(SplashActivity::class.java), "1-first-start")
        assertTrue(policy is CpPolicyPermissionActivity)

        // The agree tap writes the preference checked below and starts the login screen that
        // follow then picks up.
        policy.findViewById<View>(R.id.id_policy_agree).performClick()
        val login = show(follow(policy), "2-after-agree")
        assertTrue(login is LoginActivity)
        assertEquals(ConstantValue.POLICY_CURRENT_VERSION, SPUtils.getInstance().getInt(ConstantValue.HAS_AGREE_POLICY))
        // shownFragment must reach the login screen's nested navigation fragment here; a null
        // result fails this check.
        assertTrue(shownFragment(login) is LoginByVerifyCodeFragment)

        // Nothing is cleared between the two launches, so the stored policy version sends the
        // splash straight to login.
        val again = show(launch(SplashActivity::class.java), "3-next-start")
        assertTrue(again is LoginActivity)
    }

    /**
     * Walks from the activity to its first hosted fragment, then to that fragment's child
     * manager's primary navigation fragment; any missing step, or an activity that is not a
     * FragmentActivity, gives null.
     */
    private fun shownFragment(activity: Activity) = (activity as? FragmentActivity)?.supportFragmentManager
        ?.fragments?.firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    /**
     * Returns its argument unchanged so a launch or follow can be wrapped in place.
     */
    private fun show(activity: Activity, name: String): Activity {
        val file = screenshot(activity, name)
        // The "showing X" suffix is added only when a fragment was found; otherwise the line names
        // just the activity.
        val fragment = shownFragment(activity)?.let { " showing ${it.javaClass.simpleName}" } ?: ""
        println("START $name: ${activity.javaClass.simpleName}$fragment (screen saved as $file)")
        return activity
    }
}
