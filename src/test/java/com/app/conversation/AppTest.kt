package com.app.conversation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.io.File

/**
 * Runs the app as its manifest joins it (BaseApplication, then the activities it starts) against the
 * stand-in server on 127.0.0.1, which the app reaches through the conversation.baseUrl setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /** One server for the whole run: the app builds its Retrofit client once per process. */
        val server: StandInServer by lazy {
            StandInServer().start().also { System.setProperty("conversation.baseUrl", it.baseUrl) }
        }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server
        }
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Lets the main looper run queued work, and waits for [done] up to [seconds]. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Starts [start] and follows each activity it starts in turn; returns the one it lands on. */
    fun <T : Activity> launch(start: Class<T>): Activity = follow(Robolectric.buildActivity(start).setup().get())

    @Suppress("UNCHECKED_CAST")
    fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
            val type = Class.forName(next.component!!.className) as Class<Activity>
            current = Robolectric.buildActivity(type, next).setup().get()
        }
    }

    /** Saves what [activity] shows as target/screens/[name].png. */
    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
