/*
 * Wraps one OkHttp WebSocket with builder-style setup, connection state tracking, a login
 * handshake, delayed ping replies and timed automatic reconnection. Callers give a setting (which
 * builds the OkHttpClient and Request), a login message and listeners, then call
 * startConnectService; connect opens the socket and the listener from getSocketListener drives
 * everything after that. onOpen marks the socket connected and sends a ping and the login message,
 * text frames go through onStringMsg, and onFailure or onClosed clear the socket and schedule
 * tryReconnect. The status, counters and socket fields are shared by the caller's thread, OkHttp
 * callback threads and Rx timer threads, while only startConnectService, connect and tryReconnect
 * are synchronized. A companion map keeps instances under string keys.
 */
package com.zenverio.ws.utils

import com.zenverio.ws.common.CONNECTION_LOST_TIMEOUT
import com.zenverio.ws.common.CONNECT_TIMEOUT
import com.zenverio.ws.common.MAX_RECONNECT_TIMES
import com.zenverio.ws.common.MAX_RECONNECT_TIMES_IN_ONE_MINUTE
import com.zenverio.ws.common.READ_TIMEOUT
import com.zenverio.ws.common.WRITE_TIMEOUT
import com.zenverio.ws.common.WebSocketSetting
import com.zenverio.ws.common.WebSocketStatus
import com.zenverio.ws.model.InnerMsgType
import com.zenverio.ws.model.LoginMsg
import com.zenverio.ws.model.PingMsg
import com.zenverio.ws.monitor.WebSocketMsgReceiveListener
import com.zenverio.ws.monitor.WebSocketStatusListener
import com.google.gson.JsonObject
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.koin.core.KoinComponent

class WebSocketManager : KoinComponent {

    private val TAG = this.javaClass.simpleName

    private var mWebSocket: WebSocket? = null
    private var mSetting: WebSocketSetting? = null
    private var wsStatusListener: WebSocketStatusListener? = null
    private var wsMsgReceiveListener: WebSocketMsgReceiveListener? = null
    /**
     * startConnectService proceeds only from DISCONNECTED or RECONNECT, so a CONNECTING or
     * CONNECTED manager ignores a second start.
     */
    private var mCurrentStatus: Int = WebSocketStatus.DISCONNECTED
    /**
     * Defaults to false, so unless needReconnect(true) is called a failure ends without any retry.
     */
    private var isNeedReconnect: Boolean = false
    /**
     * Set by disconnect and cleared by startConnectService; tryReconnect does nothing while it is
     * true, which stops retries caused by the socket that disconnect cancels.
     */
    private var isManualClose: Boolean = false
    private var loginMsg: LoginMsg? = null
    /**
     * Becomes true once a reconnect cycle ends: on open, on reaching the retry limit, or on the
     * per-minute burst limit. It is false while a retry is pending and after disconnect.
     */
    var finishReconnect: Boolean = false
        private set
    /**
     * reconnectDisposable holds the pending retry timer, and disposable holds the pending ping
     * reply timer. disconnect disposes both.
     */
    private var reconnectDisposable: Disposable? = null
    private var disposable: Disposable? = null
    private var mRequest: Request? = null
    private var mOkHttpClient: OkHttpClient? = null
    /**
     * 自动重连次数
     */
    private var reconnectCount = 0

    /**
     * 自动重连间隔毫秒
     */
    private val RECONNECT_INTERVAL = 1000L

    /**
     * 一分钟内的重连次数
     */
    private var reConnectNumInOneMinute = 0
    /**
     * Start of the current one-minute failure window, where 0 means no window is open.
     */
    private var startReConnectTime: Long = 0
    /**
     * 自动重连最大延时
     */
    private val RECONNECT_MAX_TIME = 12000L

    /**
     * 当前重连间隔毫秒
     */
    private var delay = 0L

    /**
     *  获取当前webSocket配置
     */
    fun getWebSocketSetting() = mSetting

    /**
     *  获取当前webSocket 连接状态
     */
    fun getWebSocketStatus() = mCurrentStatus

    /**
     *  手动设置WebSocket基本配置
     */
    fun setWebSocketSetting(setting: WebSocketSetting): WebSocketManager {
        // init rebuilds the client and request only when the URL is non-empty, so an empty URL
        // leaves any earlier client and request in place.
        this.mSetting = setting
        init()
        return this
    }

    /**
     *  快捷设置
     */
    fun setWebSocketSetting(url: String = ""): WebSocketManager {
        val setting = WebSocketSetting()
        setting.connectUrl = url
        setting.connectionLostTimeout = CONNECTION_LOST_TIMEOUT
        setting.readTimeout = READ_TIMEOUT
        setting.writeTimeout = WRITE_TIMEOUT
        setting.connectTimeout = CONNECT_TIMEOUT
        return this.setWebSocketSetting(setting)
    }

    /**
     *  服务启停状态回调监听
     */
    fun setWsStatusListener(listener: WebSocketStatusListener): WebSocketManager {
        this.wsStatusListener = listener
        return this
    }

    /**
     *  是否需要自动重连
     */
    fun needReconnect(need: Boolean): WebSocketManager {
        this.isNeedReconnect = need
        return this
    }

    /**
     *  消息接收监听
     */
    fun setWsMsgReceiveListener(msgReceiveListener: WebSocketMsgReceiveListener): WebSocketManager {
        this.wsMsgReceiveListener = msgReceiveListener
        return this
    }

    /**
     *  设置登录信息
     */
    fun setLoginMsg(ucode: String): WebSocketManager {
        loginMsg = LoginMsg(ucode = ucode)
        return this
    }

    /**
     *  启动Webscoket服务
     */
    @Synchronized
    fun startConnectService() {
        FyLog.d(TAG, "socket url: " + canConnect() + " and running: " + (mCurrentStatus == WebSocketStatus.CONNECTED))
        // The login message is checked only after the URL and status checks pass, so a missing one
        // is logged only when a connect would otherwise happen.
        if (canConnect() && (mCurrentStatus == WebSocketStatus.DISCONNECTED || mCurrentStatus == WebSocketStatus.RECONNECT)) {
            if (loginMsg == null) {
                FyLog.e(TAG, "请设置login消息体")
                return
            }
            // Clearing the manual-close flag lets failures of this new connection schedule retries
            // again.
            isManualClose = false
            connect()
        }
    }

    /**
     *  停止Websocket服务
     */
    fun stopConnectService() {
        disconnect()
    }

    /**
     *  发送消息
     */
    fun sendMsg(msg: Any, isReconnect: Boolean = true) {
        FyLog.d(TAG, "send msg:" + msg)
        // When there is no open socket the message is dropped, not queued. isReconnect only
        // decides whether the status listener hears onReconnectException.
        if (mWebSocket == null || mCurrentStatus != WebSocketStatus.CONNECTED) {
            if (isReconnect) {
                wsStatusListener?.onReconnectException("socket连接没有建立")
            }
            return
        }
        // Strings go out as they are, and any other object is serialized to JSON text first.
        mWebSocket?.send(if (msg is String) msg else GsonUtils.toJson(msg))
    }
    /**
     *  是否可以连接
     */
    private fun canConnect() = mSetting?.connectUrl != null && mSetting?.connectUrl!!.isNotEmpty()

    /**
     *  初始化
     */
    private fun init() {
        if (canConnect()) {
            // Timeouts are in seconds and fall back to the common constants when a setting field
            // is null.
            mOkHttpClient = OkHttpClient.Builder()
                    .readTimeout(mSetting?.readTimeout ?: READ_TIMEOUT, TimeUnit.SECONDS) // 设置读取超时时间
                    .writeTimeout(mSetting?.writeTimeout ?: WRITE_TIMEOUT, TimeUnit.SECONDS) // 设置写的超时时间
                    .connectTimeout(mSetting?.connectTimeout ?: CONNECT_TIMEOUT, TimeUnit.SECONDS) // 设置连接超时时间
                    .build()
            mRequest = Request.Builder()
                    .url(mSetting?.connectUrl ?: "")
                    .build()
        }
    }

    /**
     *  连接
     */
    @Synchronized
    private fun connect() {
        // A socket that still exists blocks a new one. onFailure, onClosed and disconnect null it so
        // that a later connect can proceed.
        if (mWebSocket != null || !canConnect()) {
            return
        }
        mOkHttpClient?.let {
            mCurrentStatus = WebSocketStatus.CONNECTING
            // If init never built a client, nothing happens and the status stays as it was.
            mWebSocket = it.newWebSocket(mRequest!!, getSocketListener())
        }
    }

    /**
     *  断开连接
     */
    private fun disconnect() {
        // The status and manual-close flag are set before cancel, so a failure callback from the
        // cancelled socket finds no reason to reconnect.
        mCurrentStatus = WebSocketStatus.DISCONNECTED
        reconnectDisposable?.dispose()
        disposable?.dispose()
        reconnectCount = 0
        delay = 0L
        reConnectNumInOneMinute = 0
        startReConnectTime = 0
        isManualClose = true
        finishReconnect = false
        try {
            // cancel drops the socket at once, without a close handshake.
            mWebSocket?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mWebSocket = null
        }
    }


    /**
     *  关闭连接池
     */
    fun shutDownPool() {
        // After the dispatcher's executor is shut down, this client cannot dispatch new calls, so
        // connect no longer works on this manager.
        mOkHttpClient?.apply {
            if (!dispatcher.executorService.isShutdown)
                dispatcher.executorService.shutdown()
        }
    }

    /**
     *  生成消息回调对象
     */
    private fun getSocketListener(): WebSocketListener {
        return object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                FyLog.d(TAG, "connect success **")
                // onOpen can run before connect() has stored the socket, and sendMsg below needs it.
                mWebSocket = webSocket
                mCurrentStatus = WebSocketStatus.CONNECTED
                wsStatusListener?.onOpen(response)
                // A count above zero means this open came from a retry and not from the first
                // start.
                if (reconnectCount > 0) {
                    wsStatusListener?.onReconnectSuccess()
                }
                reconnectCount = 0
                reconnectDisposable?.dispose()
                delay = 0L
                finishReconnect = true
                // The ping and login message are sent with isReconnect false, so a failed send
                // here raises no onReconnectException.
                sendMsg(PingMsg(), false)
                loginMsg?.apply {
                    sendMsg(this, false)
                }

            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                FyLog.d(TAG, "onMessage:$text")
                // Only text frames are handled, and binary frames fall to the base class.
                onStringMsg(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                // A socket stopped and already replaced by a newer one (stop, then start) is let go.
                if (mWebSocket != null && mWebSocket !== webSocket) return
                mWebSocket = null
                mCurrentStatus = WebSocketStatus.DISCONNECTED
                // Example of the burst limit: the first failure opens the window. If the count
                // goes above MAX_RECONNECT_TIMES_IN_ONE_MINUTE before 60000 ms have passed,
                // retrying stops and the window is reset. Once the window is older than a minute,
                // this branch no longer matches. The count is cleared only by this branch, by a
                // non-ping message or by disconnect.
                reConnectNumInOneMinute++
                if(startReConnectTime == 0L){
                    startReConnectTime = System.currentTimeMillis()
                }
                if((System.currentTimeMillis() - startReConnectTime) < 60 * 1000 && reConnectNumInOneMinute > MAX_RECONNECT_TIMES_IN_ONE_MINUTE){
                    FyLog.e(TAG, "短时间内重连次数异常，请检查")
                    reConnectNumInOneMinute = 0
                    startReConnectTime = 0
                    finishReconnect = true
                    return
                }
                FyLog.d(TAG, "connect exception:$t")
                // The retry limit comes from the setting, with MAX_RECONNECT_TIMES as the default.
                if (reconnectCount < (mSetting?.maxReconnectTimes ?: MAX_RECONNECT_TIMES)) {
                    tryReconnect()
                } else {
                    finishReconnect = true
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                FyLog.d(TAG, "onClosing:$reason")
                // The server's close is answered, so the handshake ends in onClosed.
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                FyLog.d(TAG, "onClosed:$reason")
                // A socket the server closed is done, and is reconnected as after a failure.
                if (mWebSocket !== webSocket) return
                mWebSocket = null
                mCurrentStatus = WebSocketStatus.DISCONNECTED
                // This path skips both the burst limit and the retry limit that onFailure applies.
                tryReconnect()
            }
        }
    }

    private fun onStringMsg(msg: String) {
        if (msg.isEmpty()) return
        // A parse exception is logged and the message is discarded.
        val json = try {
            GsonUtils.toJsonObject(msg)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Text that is not a JSON object (toJsonObject gives null) or has no type is passed over.
        val msgType = json?.get("type")?.asString ?: return
        if (msgType.isEmpty()) return
        // A server ping is answered after connectionLostTimeout seconds. Each new ping disposes
        // the previous pending reply, so only the latest reply is sent.
        if (msgType == InnerMsgType.Ping) {
            val pingReply = JsonObject()
            pingReply.addProperty("type", InnerMsgType.Ping)
            disposable?.dispose()
            disposable = Flowable
                    .timer(mSetting?.connectionLostTimeout ?: CONNECTION_LOST_TIMEOUT, TimeUnit.SECONDS)
                    .subscribe { sendMsg(pingReply,false) }
        } else {
            if (wsMsgReceiveListener == null) {
                FyLog.e(TAG, "没有设置消息回调监听器")
            }
            wsMsgReceiveListener?.receiveMsg(msg)
            // Any real message shows that the link works, so the burst window and its count are
            // cleared.
            reConnectNumInOneMinute = 0
            startReConnectTime = 0
        }
    }

    /**
     *  服务重新连接
     */
    @Synchronized
    private fun tryReconnect() {
        FyLog.d(TAG, "isNeedReconnect：$isNeedReconnect---isManualClose：$isManualClose")
        // Retries need both needReconnect(true) and a close that was not manual.
        if (!isNeedReconnect || isManualClose) return
        FyLog.d(TAG, "reconnectCount=$reconnectCount,delay=$delay")
        reconnectDisposable?.dispose()
        finishReconnect = false
        reconnectDisposable = Flowable
                .timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    mCurrentStatus = WebSocketStatus.RECONNECT
                    reconnectCount++
                    delay = reconnectCount * RECONNECT_INTERVAL
                    delay = if (delay > RECONNECT_MAX_TIME) RECONNECT_MAX_TIME else delay
                    // When a status listener is set, reconnecting is left to its onReconnect.
                    // Otherwise startConnectService is called, which accepts the RECONNECT status
                    // set just above.
                    if (wsStatusListener != null) {
                        wsStatusListener!!.onReconnect()
                    } else {
                        startConnectService()
                    }
                }
    }

    companion object {
        /**
         * One map is shared by all instances and has no synchronization. Values may be null.
         */
        private val wsManagerMap = hashMapOf<String, WebSocketManager?>()

        /**
         *  存放实例
         */
        fun setWsm(key: String, wsm: WebSocketManager?) {
            // Putting a key that already exists replaces the earlier instance.
            wsManagerMap[key] = wsm
        }
        /**
         *  获取实例
         */
        fun getWsm(key: String) :WebSocketManager? = wsManagerMap[key]
        /**
         *  删除实例
         */
        fun removeWsm(key: String) = wsManagerMap.remove(key)
    }
}
