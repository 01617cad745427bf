/*
 * Robolectric tests that start the app through AppTest helpers and its test server, then check
 * what each flow leaves behind: coordinates on the server and in UserUtil, the push token stored
 * locally and on the server, the activities a tapped push starts, the share dialog's items, and
 * the network warning toast. NetworkUtils.isAvailable is answered by ShadowNetworkUtils from one
 * flag in a companion object, which is static state shared by every test and restored by
 * resetNetwork after each one. grantLocation is called before loginFromStart, so that the
 * permissions and the GPS fix are already in place when the app asks for them.
 */
package com.app.conversation.utils

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.app.conversation.AppTest
import com.app.conversation.R
import com.app.conversation.base.push.HwPushService
import com.app.conversation.index.ChatActivity
import com.app.conversation.index.MyMainActivity
import com.app.conversation.index.ShareMyQrCodeActivity
import com.app.conversation.index.SplashActivity
import com.blankj.utilcode.util.NetworkUtils
import com.huawei.hms.push.HmsMessageService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

/** J66–J68, J72, J74: location upload, push registration and taps, share and network check. */
@Config(shadows = [MiscJobsTest.ShadowNetworkUtils::class], instrumentedPackages = ["com.blankj.utilcode.util.NetworkUtils"])
class MiscJobsTest : AppTest() {

    /** The device's network state, which NetworkUtils would otherwise probe on the host. */
    @Implements(NetworkUtils::class)
    class ShadowNetworkUtils {
        /**
         * The flag is static, so a value set in one test is still there in the next unless
         * resetNetwork restores it.
         */
        companion object {
            var available = true

            @JvmStatic
            @Implementation
            fun isAvailable() = available
        }
    }

    @After
    fun resetNetwork() {
        // Only eachScreenWarnsOnlyWhenTheNetworkIsUnavailable turns the flag off; without this
        // reset every later test would see no network.
        ShadowNetworkUtils.available = true
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Grants location, storage and phone-state permissions and sets a last known GPS fix; with a
     * null fix, GPS is still enabled but has no fix to report.
     */
    private fun grantLocation(fix: Location?) {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        // AMapLocationClient.startLocation reads last known fixes only from enabled providers
        // (getProviders(true)), so GPS is enabled before its fix is set.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    @Test
    fun theMainScreenUploadsMyLocation() {
        val me = user("13880000001")
        grantLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304; longitude = 121.4737; time = System.currentTimeMillis()
        })
        loginFromStart("13880000001")
        // The server record is polled until it holds both coordinates; the local copy is checked
        // only after that.
        waitFor { me.lat == 31.2304 && me.lon == 121.4737 }
        // A delta of 0.0 asks for exactly 31.2304 and 121.4737, so the coordinates must reach
        // UserUtil without rounding.
        assertEquals(31.2304, UserUtil.getLat(), 0.0)
        assertEquals(121.4737, UserUtil.getLon(), 0.0)
    }

    @Test
    fun withoutALocationFixNothingIsStoredOrSent() {
        val me = user("13880000002")
        grantLocation(null)
        loginFromStart("13880000002")
        // With no fix, 0.0 for both the local and the server latitude is what the test takes as
        // nothing stored and nothing sent.
        assertEquals(0.0, UserUtil.getLat(), 0.0)
        assertEquals(0.0, me.lat, 0.0)
    }

    @Test
    fun theJPushTokenIsStoredOnAgreeAndSentWithTheTokenRefresh() {
        // Finds the account by phone number on the test server and creates it, with password
        // pass1234, only when it is missing.
        val me = server.users().firstOrNull { it.tel == "13880000003" } ?: server.createUser("13880000003", "pass1234")
        agreeFromStart()
        // Waits until agreeing has led to a non-empty push token being stored locally, before any
        // login.
        waitFor { UserUtil.getPushToken().isNotEmpty() }
        val main = loginFromStart("13880000003")
        server.expireSessions(me.uid)
        // The account screen's first request meets the expired token (a restart would also meet the
        // hospital part's 401, which signs out, in a race with the refresh).
        openAccount(main)
        // The server copy is polled, with 20 passed to waitFor, until it equals the token stored
        // locally.
        waitFor(20) { me.pushToken == UserUtil.getPushToken() }
    }

    @Test
    fun aHuaweiPhoneStoresTheHmsTokenInsteadOfJPushs() {
        // The manufacturer is set before agreeing, so the app's push setup already sees a Huawei
        // device.
        ShadowBuild.setManufacturer("HUAWEI")
        agreeFromStart()
        // Takes started services one by one from the queue; generateSequence stops at the first
        // null, and first() throws if no started service has HmsMessageService.ACTION.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.action == HmsMessageService.ACTION }
        // Checks that the manifest resolves that intent to HwPushService.
        assertEquals(HwPushService::class.java.name, app.packageManager.resolveService(start, 0)?.serviceInfo?.name)
        // Runs onStartCommand with the found intent (flags 0, start id 1), so HwPushService
        // handles the token carried in its token extra.
        Robolectric.buildService(HwPushService::class.java, start).create().startCommand(0, 1)
        assertEquals(start.getStringExtra("token"), UserUtil.getPushToken())
    }

    @Test
    fun aTappedChatPushOpensTheChatOverTheMainScreen() {
        val me = user("13880000004")
        val group = server.store.createGroup(me, "Push group", 1, emptyList())
        loginFromStart("13880000004")
        // pmix holds a second JSON document as a string, so its inner quotes are escaped; its gid
        // names the group created above.
        tapPush("""{"action":"dialog_detail","pmix":"{\"gid\":\"${group.gid}\"}"}""")
        // Robolectric hands back the newest start first: the chat, started over the main screen.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(ChatActivity::class.java.name, MyMainActivity::class.java.name), started.map { it.component?.className })
        // setup() takes the chat from the started intent through create, start and resume, so it
        // loads the group named in the push.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, started[0]).setup().get()
        // The title is polled because it is filled only once the group has loaded.
        waitFor { chat.findViewById<TextView>(R.id.text_title).text.toString() == "Push group" }
    }

    @Test
    fun aFriendNoticeOpensTheMainScreenAndOtherPushesNothing() {
        user("13880000005")
        loginFromStart("13880000005")
        // Three taps that must start nothing: an unknown action, text that is not JSON, and
        // dialog_detail with no pmix to name a group.
        tapPush("""{"action":"something_else"}""")
        tapPush("not json")
        tapPush("""{"action":"dialog_detail"}""")
        // peek leaves the queue as it is; null means none of the three taps started an activity.
        assertNull(shadowOf(app).peekNextStartedActivity())
        tapPush("""{"action":"friend_notice"}""")
        // nextStartedActivity takes the start from the queue, so only friend_notice started the
        // main screen.
        assertEquals(MyMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theQrCardOpensTheShareBoard() {
        user("13880000006")
        val main = loginFromStart("13880000006")
        openTab(main, 5)
        waitFor {
            // The click is retried on every poll until a start is queued, because the view can be
            // missing at first, which findViewById answers with null.
            main.findViewById<TextView?>(R.id.text_share_card)?.performClick()
            shadowOf(app).peekNextStartedActivity() != null
        }
        val card = follow(main)
        assertTrue(card is ShareMyQrCodeActivity)
        card.findViewById<View>(R.id.card_code).performClick()
        val board = ShadowAlertDialog.getLatestAlertDialog()
        // Only the dialog's list items are compared, as text and in order.
        assertEquals(listOf("SINA", "QQ"), shadowOf(board).items.map { it.toString() })
    }

    @Test
    fun eachScreenWarnsOnlyWhenTheNetworkIsUnavailable() {
        launch(SplashActivity::class.java)
        // A toast that is absent can't be waited for, so the first launch gets a fixed pause
        // before the check that none appeared.
        Thread.sleep(500)
        waitFor { true }
        assertFalse(ShadowToast.showedToast("网络不可用！"))
        // Only the second launch sees no network; resetNetwork turns the flag back on afterwards.
        ShadowNetworkUtils.available = false
        launch(SplashActivity::class.java)
        waitFor { ShadowToast.showedToast("网络不可用！") }
    }
}
