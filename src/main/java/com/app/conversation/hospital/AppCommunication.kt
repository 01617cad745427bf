package com.app.conversation.hospital

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.app.conversation.http.N
import com.app.conversation.http.Wrapper
import com.app.conversation.login.LoginActivity
import com.app.conversation.utils.JumpUtils
import com.rallabex.hospital.communication.ICommunication
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's side of the RongCloud chat screens: opens the app's detail and login pages and runs
 * the online check while a conversation is open.
 */
object AppCommunication : ICommunication {

    private val onlineChecks = ConcurrentHashMap<String, Call<Wrapper<Any>>>()

    override fun jump2DetailActivity(targetId: String) {
        JumpUtils.jump2DetailByAnyId(targetId)
    }

    override fun jump2DetailActivity(
        context: Context,
        conversationType: Conversation.ConversationType,
        user: UserInfo,
        targetId: String
    ) {
        JumpUtils.jump2DetailByAnyId(user.userId)
    }

    override fun jump2LoginActivity(activity: Activity) {
        activity.startActivity(Intent(activity, getLoginActivityClass()))
    }

    override fun checkOnline(openId: String) {
        val call = N.userApi.checkOnlineCall(openId)
        onlineChecks.put(openId, call)?.cancel()
        call.enqueue(object : Callback<Wrapper<Any>> {
            override fun onResponse(call: Call<Wrapper<Any>>, response: Response<Wrapper<Any>>) {
                onlineChecks.remove(openId, call)
            }

            override fun onFailure(call: Call<Wrapper<Any>>, t: Throwable) {
                onlineChecks.remove(openId, call)
            }
        })
    }

    override fun checkOnlineRemove(openId: String) {
        onlineChecks.remove(openId)?.cancel()
    }

    override fun getLoginActivityClass(): Class<*> = LoginActivity::class.java
}
