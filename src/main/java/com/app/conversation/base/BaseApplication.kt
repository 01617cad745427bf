/*
 * Sets up the process at start: libraries, the network base URL, the chat notification channel and
 * Koin. If an earlier run already got consent, it then starts the policy-gated SDKs too. The
 * companion keeps the application instance for static context access. It reads user identity from
 * UserUtil on every call, so a login or logout shows up without a restart. Java callers use the
 * @JvmStatic getters and Kotlin callers use the properties.
 */
package com.app.conversation.base

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import com.app.conversation.R
import com.app.conversation.base.push.PushClient
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.UrlConst
import com.app.conversation.hospital.AppCommunication
import com.app.conversation.http.NetClient
import com.app.conversation.share.ShareManager
import com.app.conversation.utils.UserUtil
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.hjq.toast.Toaster
import com.rallabex.hospital.communication.ICommunicationProxy
import com.zenverio.ws.utils.FyLog
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The process singleton. It holds the context, the screen width and the signed-in user's ids and
 * chat token (read from UserUtil's stored login), and starts the SDKs once the policy is agreed.
 */
class BaseApplication : Application(), Configuration.Provider {

    /**
     * WorkManager asks a Configuration.Provider for its setup when it initializes on demand; this
     * one keeps every default.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Set first so that anything below which reaches appContext finds it. Reading it before
        // onCreate throws, because the property is lateinit.
        instance = this
        mScreenWidth = resources.displayMetrics.widthPixels
        Utils.init(this)
        Toaster.init(this)
        // Passes true only for a debuggable build.
        FyLog.init(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // A conversation.baseUrl system property, when set, takes the place of UrlConst.BASE_URL.
        NetClient.init(System.getProperty("conversation.baseUrl") ?: UrlConst.BASE_URL, null)
        // The channel that NotificationUtils posts chat messages to.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(getString(R.string.channel_chat_id), NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(getString(R.string.channel_chat_name)).build()
        )
        // Koin may be started only once per process. It starts here, before any screen asks for a
        // view model.
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModule)
        }
        // Later starts: the policy was agreed on an earlier run.
        if (SPUtils.getInstance().getInt(ConstantValue.HAS_AGREE_POLICY) >= ConstantValue.POLICY_CURRENT_VERSION) {
            initAppIfAgree()
            initRongCloud()
        }
    }

    /**
     * SDKs that may start only after the user agreed to the policy.
     */
    fun initAppIfAgree() {
        PushClient.init(this)
        ShareManager.init(this)
    }

    fun initRongCloud() {
        // Installs AppCommunication as the implementation the proxy hands out.
        ICommunicationProxy.iCommunication = AppCommunication
    }

    companion object {
        private lateinit var instance: BaseApplication

        /**
         * The JvmName stops this getter from clashing on the JVM with getAppContext() below;
         * userCode and userId rely on the same trick.
         */
        @get:JvmName("appContextValue")
        val appContext: Context
            get() = instance

        @JvmStatic
        fun getAppContext(): Context = instance

        var mScreenWidth: Int = 0

        /**
         * Video cache for the player, made on first use.
         */
        val simpleCache: Cache? by lazy {
            // lazy builds one instance per process, and SimpleCache allows only one instance per
            // folder at a time. The evictor drops least recently used entries beyond 200 × 1024 ×
            // 1024 = 209,715,200 bytes.
            SimpleCache(
                File(instance.cacheDir, "video"),
                LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024),
                ExoDatabaseProvider(instance)
            )
        }

        /**
         * The server's user code. The stored login carries one user id, which serves as both.
         */
        @get:JvmName("userCodeValue")
        val userCode: String
            get() = UserUtil.getUserLoginResult()?.userId ?: ""

        @JvmStatic
        fun getUserCode(): String = userCode

        @get:JvmName("userIdValue")
        val userId: String
            get() = UserUtil.getUserLoginResult()?.userId ?: ""

        @JvmStatic
        fun getUserId(): String = userId

        /**
         * Signed in means the stored login has a non-empty access value. No stored login counts as
         * signed out.
         */
        @JvmStatic
        fun isLogin(): Boolean = !UserUtil.getUserLoginResult()?.access.isNullOrEmpty()

        /**
         * Empty when there is no stored login or no token.
         */
        @JvmStatic
        fun getImChatToken(): String = UserUtil.getUserLoginResult()?.chat_token ?: ""
    }
}
