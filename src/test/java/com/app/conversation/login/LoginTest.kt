/*
 * Sets up account 13800000001 with user(), signs in from app start with it, and checks that the
 * screen reached is MyMainActivity and that BaseApplication.isLogin() then holds.
 */
package com.app.conversation.login

import com.app.conversation.AppTest
import com.app.conversation.base.BaseApplication
import com.app.conversation.index.MyMainActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    @Test
    fun logInWithPhoneAndPassword() {
        user("13800000001")
        val main = loginFromStart("13800000001")
        assertTrue(main is MyMainActivity)
        screenshot(main, "main")
        assertTrue(BaseApplication.isLogin())
    }
}
