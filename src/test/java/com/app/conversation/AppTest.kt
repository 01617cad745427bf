package com.app.conversation

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import cn.jpush.android.api.NotificationMessage
import com.app.conversation.base.push.JgPushReceiver
import androidx.work.impl.WorkManagerImpl
import com.app.conversation.constant.ConstantValue
import com.app.conversation.database.AppDatabase
import com.app.conversation.http.NetClient
import com.app.conversation.index.ChatJobsTest
import com.app.conversation.index.SplashActivity
import com.app.conversation.websocket.WebSocketClient
import com.blankj.utilcode.util.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import retrofit2.Retrofit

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

    /**
     * Static caches (settings, the database, WorkManager, the default EventBus) outlive Robolectric's per-test
     * application: each test starts as a fresh install. An EventBus whose main-thread poster was left
     * with a delivery queued when a test ended would deliver nothing more.
     */
    @Before
    fun freshInstall() {
        SPUtils.getInstance().clear()
        server.unreachable.clear()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Lets the app's requests in flight land and their answers run on the main looper. */
    fun settle() {
        val http = (NetClient::class.java.getDeclaredField("retrofitInstance").apply { isAccessible = true }.get(null) as Retrofit?)
            ?.callFactory() as OkHttpClient?
        val end = System.currentTimeMillis() + 5000
        while (http != null && http.dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
    }

    @After
    fun stopApp() {
        // Requests still in flight are answered within this test, not on the next test's main looper (where
        // they would lay out this test's views while the next one's app is being set up).
        settle()
        // This test's socket and databases are closed: Robolectric deletes the test's files, and a connection
        // still open on them would crash the JVM when a later push or retry used it.
        GlobalContext.getOrNull()?.getOrNull<WebSocketClient>()?.close()
        stopKoin()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run { (get(null) as AppDatabase?)?.close(); set(null, null) }
        // WorkManager too: a unique work left unfinished by this test's app would keep the next one's from running.
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication()) as WorkManagerImpl
        work.cancelAllWork().result.get()
        work.workDatabase.close()
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs [block]; returns what the app left uncaught on the main thread meanwhile (on a device, each a crash). */
    fun crashesDuring(block: () -> Unit): List<Throwable> {
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try { block() } finally { thread.uncaughtExceptionHandler = before }
        return crashes
    }

    /** Lets the main looper run queued work, and waits for [done] up to [seconds]. */
    fun waitFor(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** A user that exists on the server (a rerun takes the one its first run made) and has agreed to the policy on this device. */
    fun user(tel: String, password: String = "pass1234") = (server.users().firstOrNull { it.tel == tel } ?: server.createUser(tel, password)).also {
        agreePolicy()
    }

    fun agreePolicy() = SPUtils.getInstance().put(ConstantValue.HAS_AGREE_POLICY, ConstantValue.POLICY_CURRENT_VERSION)

    /** Logs [tel] in from the app's start with phone and password (J04); returns the main screen. */
    fun loginFromStart(tel: String, password: String = "pass1234"): Activity {
        val login = launch(SplashActivity::class.java)
        login.findViewById<View>(R.id.text_login_by_password).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<EditText>(R.id.edit_phone).setText(tel)
        login.findViewById<EditText>(R.id.edit_password).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return follow(login)
    }

    /** The first start: the policy screen, "agree" (which starts push), then the login screen. */
    fun agreeFromStart(): Activity {
        val policy = launch(SplashActivity::class.java)
        policy.findViewById<View>(R.id.id_policy_agree).performClick()
        return follow(policy)
    }

    /** Taps a JPush notification carrying [extras]. */
    fun tapPush(extras: String) = JgPushReceiver().onNotifyMessageOpened(
        RuntimeEnvironment.getApplication(), NotificationMessage().apply { notificationExtras = extras }
    )

    /** Starts [start] and follows each of the app's activities it starts in turn; returns the one it lands on. */
    fun <T : Activity> launch(start: Class<T>): Activity = follow(Robolectric.buildActivity(start).setup().get())

    /** Turns the device: [activity] is made again from its saved state, keeping its view models; returns the new one. */
    fun recreate(activity: Activity): Activity =
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller").recreate().get()

    @Suppress("UNCHECKED_CAST")
    fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
            // System and library screens (a permission dialog) are not followed.
            val name = next.component?.className?.takeIf { it.startsWith("com.app.conversation.") } ?: continue
            val type = Class.forName(name) as Class<Activity>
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

    /** Taps [avatar] on [screen], picks the device's one photo (holding [bytes]) in the app's photo picker and hands it back. */
    fun pickPhoto(screen: Activity, avatar: View, bytes: ByteArray) {
        val photo = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/me.jpg")
        ChatJobsTest.MediaStoreStandIn.images.apply { clear(); add(photo.apply { parentFile!!.mkdirs(); writeBytes(bytes) }) }
        Robolectric.setupContentProvider(ChatJobsTest.MediaStoreStandIn::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        avatar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(screen).peekNextStartedActivityForResult().intent
        val picker = follow(screen)
        val grid = picker.findViewById<RecyclerView>(R.id.list_image)
        waitFor { grid.adapter!!.itemCount == 2 && grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ib_select).performClick()
        picker.findViewById<View>(R.id.text_done).performClick()
        waitFor { picker.isFinishing }
        shadowOf(screen).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Taps bottom tab [index] of the main screen [main]. */
    fun openTab(main: Activity, index: Int) {
        (main.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the "Mine" tab of [main] and taps its account row (menu item 3): the account screen. */
    fun openAccount(main: Activity): Activity {
        openTab(main, 5)
        tapRow(main.findViewById(R.id.list_menu), 3)
        return follow(main)
    }

    /** Taps row [position] of [list] as a finger would (item listeners that read touches get it too). */
    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger along [row]'s middle in [list] from [from] to [to] (shares of its width): a tap where they are equal, else a swipe. */
    fun swipe(list: RecyclerView, row: View, from: Float, to: Float) {
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        for (i in 0..6) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 6 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, row.left + row.width * (from + (to - from) * i / 6), y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Clicks the view under [root] showing [text] (or the nearest clickable one around it). */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
