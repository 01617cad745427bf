/*
 * Device checks and system intents: a manufacturer test and an SMS compose launcher.
 */
package com.app.conversation.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

object DeviceUtil {

    /**
     * Huawei-made phones (Huawei and older Honor) run EMUI and get HMS push; every other phone
     * gets JPush.
     */
    @JvmStatic
    fun isEMUI(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

    /**
     * Opens the SMS app with the number and text filled in; the user sends it.
     */
    @JvmStatic
    fun sendSms(context: Context, tel: String, text: String) {
        // ACTION_SENDTO with an smsto: URI limits the chooser to messaging apps, and "sms_body"
        // prefills the text.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$tel"))
        intent.putExtra("sms_body", text)
        context.startActivity(intent)
    }
}
