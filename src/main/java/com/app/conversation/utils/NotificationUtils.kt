/*
 * Posts a chat notification that opens ChatActivity for the given group id when tapped.
 */
package com.app.conversation.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.app.conversation.R
import com.app.conversation.constant.ParamsKey
import com.app.conversation.index.ChatActivity

object NotificationUtils {

    fun sendChatNotification(context: Context, gid: String, text: String, title: String) {

        val intent = Intent(context, ChatActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ParamsKey.gid, gid)
        intent.putExtras(bundle)
        // NEW_TASK allows the launch from a non-Activity context, and CLEAR_TASK makes
        // ChatActivity the only activity in the new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The gid parsed as an int, or 1 when it is not numeric, is both the PendingIntent request
        // code and the notification id. So gid 42 gets its own entry, which a newer message for 42
        // replaces, with FLAG_UPDATE_CURRENT refreshing the extras. All non-numeric gids share id
        // 1.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val notification = NotificationCompat.Builder(
            context,
            context.getString(R.string.channel_chat_id),
        )
            .setContentTitle(title)
            .setContentText(text)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    gid.toIntValue(1),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .build()
        notificationManager?.notify(
            gid.toIntValue(1),
            notification
        )
    }
}
