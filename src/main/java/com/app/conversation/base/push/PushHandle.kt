/*
 * Turns push extras into navigation: a JSON string is parsed into PushBO, and its action picks
 * which activities to start. Both overloads print and swallow parse or routing errors, so a bad
 * payload does not escape to the receiver.
 */
package com.app.conversation.base.push

import android.content.Context
import android.content.Intent
import com.app.conversation.index.ChatActivity
import com.app.conversation.index.MyMainActivity
import com.zenverio.ws.utils.GsonUtils
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

object PushHandle {


    @JvmStatic
    fun handle(context: Context, extra: String?) {
        try {
            val pushInfo = GsonUtils.fromJson(extra, PushBO::class.java)

            // For example, extras {"action":"friend_notice"} give pmix null and open the main
            // screen.
            if (pushInfo != null) handle(context, action = pushInfo.action, pmix = pushInfo.pmix)

        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun handle(context: Context, action: String?, pmix: String? = null) {
        try {
            // Unknown or null actions match no branch and do nothing.
            when (action) {
                "dialog_detail" -> {
                    // Main is started beneath the chat, so pressing back from the chat returns to
                    // it.
                    val mainIntent = Intent(context, MyMainActivity::class.java).apply {
                        // NEW_TASK is needed because the context may come from a receiver rather
                        // than an activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // pmix must be a JSON object holding a string gid; anything else throws, and is
                    // caught below.
                    val gid = JsonParser().parse(pmix).asJsonObject.get("gid").asString!!
                    val chatIntent = ChatActivity.intent(context, gid).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivities(arrayOf(mainIntent, chatIntent))
                }
                "friend_notice" -> { // 新的朋友推送
                    val intent = Intent(context, MyMainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }

            }

        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
