package com.zenverio.vz.pro.utils

import android.content.Context
import android.media.AudioManager

/**
 * Takes transient audio focus (other players pause) and gives it back.
 */
@Suppress("DEPRECATION")
object AudioFocusHelper {

    @JvmStatic
    fun requestAudioFocus(context: Context, listener: AudioManager.OnAudioFocusChangeListener): Boolean =
        audioManager(context).requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    @JvmStatic
    fun abandonAudioFocus(context: Context, listener: AudioManager.OnAudioFocusChangeListener) {
        audioManager(context).abandonAudioFocus(listener)
    }

    private fun audioManager(context: Context) =
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
