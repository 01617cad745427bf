// Stand-in of the app's backend for tests and local runs (the real one cannot be had here). One
// MockWebServer on 127.0.0.1 answers the app's HTTP endpoints (Api.kt), its websocket (/ws) and the
// media it stores (/media/KEY, and /jkzj/KEY where the app looks for avatars kept as keys); a second
// one, over TLS, takes the OSS SDK's uploads, because the
// app builds its OSS client as "https://" + endpoint and the SDK refuses https with an IP host, so
// the endpoint is "oss.standin:PORT", reached through that server as a tunnelling proxy, and this
// process must trust the server's certificate (start() installs the proxy and that trust). All
// answers are computed from the in-memory Store.
package standin.server

import com.app.conversation.http.VersionKey
import com.app.conversation.http.encrypt.SecrecyMD5Util
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.net.InetAddress
import java.nio.file.Files
import java.security.KeyStore
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy

/** One HTTP request as the handlers see it: path without the leading slash, decoded query. */
class Req(val raw: RecordedRequest) {
    val method: String = raw.method ?: "GET"
    val path: String = raw.requestUrl!!.pathSegments.joinToString("/")
    val q: Map<String, String> = raw.requestUrl!!.let { url -> url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" } }
    val bytes: ByteArray by lazy { raw.body.readByteArray() }
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(bytes)).asJsonObject }.getOrNull() ?: JsonObject()
    }

    fun h(name: String): String? = raw.getHeader(name)
    fun s(k: String) = q[k] ?: ""
    fun i(k: String, def: Int = 0) = q[k]?.toDoubleOrNull()?.toInt() ?: def
    fun l(k: String, def: Long = 0) = q[k]?.toDoubleOrNull()?.toLong() ?: def
    fun csv(k: String) = s(k).split(',').map { it.trim() }.filter { it.isNotEmpty() }
    fun j(k: String): String = json.get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""
    fun bearer(): String? = h("Authorization")?.trim()?.substringAfter(' ')?.takeIf { it.isNotEmpty() }
}

class StandInServer(val store: Store = Store()) {
    val gson = GsonBuilder().serializeNulls().create()
    val bucket = "standin-bucket"
    private val http = MockWebServer()
    private val oss = MockWebServer()
    private val conns = CopyOnWriteArrayList<Conn>()
    private val api = Api(this)

    val port get() = http.port
    /** The app's Retrofit base URL. */
    val baseUrl get() = "http://127.0.0.1:$port/"
    val socketUrl get() = "ws://127.0.0.1:$port/ws"
    val mediaBaseUrl get() = baseUrl + "media/"
    /** What base/upload/oss_token hands out as the OSS endpoint (no scheme: the app adds https://). */
    val ossEndpoint get() = "oss.standin:${oss.port}"

    fun start(port: Int = 0): StandInServer {
        http.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = guard { route(Req(request)) }
        }
        http.start(InetAddress.getByName("127.0.0.1"), port)
        oss.useHttps(tls.first.socketFactory, true)
        // Sets up the JDK's TLS classes now: once Robolectric has put Conscrypt first among the
        // security providers, their first use fails (its EC parameters reject the JDK's curves).
        tls.first.socketFactory.createSocket().close()
        oss.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = guard {
                if (request.method == "CONNECT") peek() else ossRoute(Req(request))
            }
            // MockWebServer asks this whether the tunnel's CONNECT is answered by switching to TLS.
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        }
        oss.start(InetAddress.getByName("127.0.0.1"), 0)
        trustOnce
        // The *.standin OSS host resolves nowhere (Robolectric takes any name it can resolve for an
        // IP, which the SDK refuses over https); clients reach it through this server as a proxy.
        val direct = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = if (uri.host?.endsWith(".standin") == true)
                listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", oss.port))) else direct.select(uri)
            override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) = direct.connectFailed(uri, sa, e)
        })
        return this
    }

    fun shutdown() {
        conns.forEach { runCatching { it.ws?.close(1001, "shutdown") } }
        http.shutdown()
        oss.shutdown()
    }

    // ---------------- hooks for tests ----------------

    /** The last SMS code issued to [tel] (no SMS goes out; each is also printed). */
    fun lastSmsCode(tel: String) = synchronized(store) { store.lastSmsCode(tel) }

    fun createUser(tel: String, password: String? = null, nickname: String = tel, roleCode: String = "") =
        synchronized(store) { store.createUser(tel, password, nickname).also { it.roleCode = roleCode } }

    fun createPatient(name: String, openId: String? = null) = synchronized(store) { store.createPatient(name, openId) }
    fun users() = synchronized(store) { store.users.values.toList() }
    fun user(uid: String) = synchronized(store) { store.users[uid] }
    fun friendsOf(uid: String) = synchronized(store) { store.friends[uid]?.keys?.toList() ?: emptyList() }
    fun friendRequests() = synchronized(store) { store.friendRequests.toList() }
    fun groups() = synchronized(store) { store.groups.values.toList() }
    fun membersOf(gid: String) = synchronized(store) { store.members[gid]?.values?.toList() ?: emptyList() }
    fun messagesOf(gid: String) = synchronized(store) { store.messages.filter { it.gid == gid } }
    fun walletOf(uid: String) = synchronized(store) { store.users[uid]?.balance }
    fun orders() = synchronized(store) { store.orders.values.toList() }
    fun cashRecordsOf(uid: String) = synchronized(store) { store.cashRecords.filter { it.uid == uid } }
    fun reports() = synchronized(store) { store.reports.toList() }
    fun footprints() = synchronized(store) { store.footprints.toList() }
    fun patients() = synchronized(store) { store.patients.values.toList() }
    fun patientClasses() = synchronized(store) { store.patientClasses.toList() }
    fun clinicGroups() = synchronized(store) { store.clinicGroups.toList() }
    fun storedObject(key: String) = synchronized(store) { store.objects[key] }
    fun expireSessions(uid: String) = synchronized(store) { store.expireSessions(uid) }

    /** An outside payment (what the Alipay stand-in never does): only a test calls this. */
    fun payOrderExternally(outTradeNo: String) = synchronized(store) { store.markPaid(store.orders.getValue(outTradeNo)) }

    fun isOnline(uid: String) = conns.any { it.uid == uid }

    /** Sends a raw websocket frame to every connection logged in as [uid]. */
    fun push(uid: String, frame: String) = conns.filter { it.uid == uid }.forEach { it.ws?.send(frame) }

    fun push(uid: String, frame: Map<String, Any?>) = push(uid, gson.toJson(frame))

    /** Cuts [uid]'s connections without a close handshake, as a lost network does. */
    fun drop(uid: String) = conns.filter { it.uid == uid }.forEach { c ->
        conns.remove(c)
        // MockWebServer gives no handle on the socket; closing the reader's source closes it.
        val reader = okhttp3.internal.ws.RealWebSocket::class.java.getDeclaredField("reader").apply { isAccessible = true }
        (reader.get(c.ws) as? okhttp3.internal.ws.WebSocketReader)?.source?.close()
    }

    /** Closes [uid]'s connections with a close frame, as a server ending them normally does. */
    fun close(uid: String) = conns.filter { it.uid == uid }.forEach { c -> conns.remove(c); c.ws?.close(1000, null) }

    /** Requests ("GET user/capital/record") the server cuts off unanswered, as a lost network does. */
    val unreachable: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The server's own heartbeat: the client answers it with a ping 30 s later. */
    fun ping(uid: String) = push(uid, mapOf("type" to "ping"))

    fun shareUrl(code: String) = "${baseUrl}share?share=$code"

    // ---------------- HTTP ----------------

    private fun guard(block: () -> MockResponse): MockResponse = try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        MockResponse().setResponseCode(500)
    }

    fun json(body: Any?, status: Int = 200): MockResponse =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    private fun route(r: Req): MockResponse {
        if (r.path == "ws") return MockResponse().withWebSocketUpgrade(Conn())
        if (r.path.startsWith("media/")) return serve(r.path.removePrefix("media/"))
        if (r.path.startsWith("jkzj/")) return serve(r.path.removePrefix("jkzj/"))
        if (r.path == "share") return qrImage(r.raw.requestUrl.toString())
        val key = "${r.method} ${r.path}"
        if (key in unreachable) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        if (key == "POST jkzjapi/app/login" && r.bytes.isEmpty()) return legacy(r, api.smsLogin)
        val handler = api.routes[key] ?: return MockResponse().setResponseCode(404)
        return if (r.path.startsWith("jkzjapi/")) wrapped(r, handler) else legacy(r, handler)
    }

    /** jkzjapi: always HTTP 200 with Wrapper{code,msg,data}; 2000 is success, 401 an expired or unknown login. */
    private fun wrapped(r: Req, handler: (Req) -> Any?): MockResponse = synchronized(store) {
        try {
            json(mapOf("code" to 2000, "msg" to "success", "data" to handler(r)))
        } catch (f: Fail) {
            json(mapOf("code" to if (f.code in 8..11) 401 else 400, "msg" to f.message, "data" to null))
        }
    }

    /**
     * Legacy API: signed headers plus query parameters; the answer is the envelope the app's
     * ResponseConverterFactory reads, {code,msg,data} with code 200 (ErrorCode.NO_ERROR) on success
     * and the error code (e.g. 100 unknown phone, 8-11 token problems) otherwise.
     */
    private fun legacy(r: Req, handler: (Req) -> Any?): MockResponse = synchronized(store) {
        try {
            if (!signed(r)) throw Fail(1, "签名错误")
            json(mapOf("code" to 200, "msg" to "success", "data" to handler(r)))
        } catch (f: Fail) {
            json(mapOf("code" to f.code, "msg" to f.message))
        }
    }

    /**
     * dialog-key as HttpParams makes it: SecrecyMD5Util over the query plus request_time,
     * access_token (and refresh_token). Params the app adds after signing (its second map to
     * HttpParams.getParams: ucode, product_num) travel unsigned, so those may be left out.
     */
    private fun signed(r: Req): Boolean {
        val key = r.h("dialog-key") ?: return false
        val base = HashMap<String, Any>(r.q)
        base["request_time"] = r.h("dialog-time") ?: ""
        base["access_token"] = r.h("dialog-access-token") ?: ""
        r.h("dialog-refresh-token")?.let { base["refresh_token"] = it }
        return listOf(emptyList(), listOf("ucode"), listOf("product_num")).any { unsigned ->
            val m = HashMap(base).apply { unsigned.forEach { remove(it) } }
            SecrecyMD5Util.getObjectSetMD5(m.entries, VersionKey.VERSION_1) == key
        }
    }

    /** The session the request's token names: dialog-access-token (chat token) or the Authorization bearer. */
    fun session(r: Req): Session = store.session(r.h("dialog-access-token")?.takeIf { it.isNotEmpty() } ?: r.bearer())

    /** The logged-in caller; a ucode that is not the session's user is refused. */
    fun me(r: Req): User {
        val s = session(r)
        val ucode = r.q["ucode"]
        if (!ucode.isNullOrEmpty() && ucode != s.uid) throw Fail(11, "登录信息无效")
        return store.user(s.uid)
    }

    /**
     * A share link's own QR code as a PNG: the image a card shows, which scans back to the link. The card
     * crops it to its view (up to 1.6 times as wide as tall), then round: the 240 px code sits in a white
     * square wide enough (240 * 1.6 * √2 < 560) that the circle left keeps all of it, its margin too.
     */
    private fun qrImage(link: String): MockResponse {
        val m = com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240)
        val img = java.awt.image.BufferedImage(560, 560, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val o = (560 - m.width) / 2
        for (x in 0 until 560) for (y in 0 until 560) img.setRGB(x, y, if (x - o in 0 until m.width && y - o in 0 until m.height && m[x - o, y - o]) 0 else 0xFFFFFF)
        val out = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "png", it) }
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(out.toByteArray()))
    }

    private fun serve(key: String): MockResponse = synchronized(store) {
        val o = store.objects[key] ?: return MockResponse().setResponseCode(404)
        MockResponse().setHeader("Content-Type", o.contentType).setBody(okio.Buffer().write(o.bytes))
    }

    // ---------------- OSS ----------------

    /**
     * PUT stores an object (the SDK's signature is not verified, but its key id and security token
     * must be ones base/upload/oss_token issued and not expired); GET serves it back.
     */
    private fun ossRoute(r: Req): MockResponse {
        val key = r.path.removePrefix("$bucket/")
        // Every method other than PUT is answered as a read of the object, with no credential
        // check; real OSS deletes the object on DELETE, which here just returns it, or 404 if it
        // is missing.
        if (r.method != "PUT") return serve(key)
        synchronized(store) {
            val keyId = r.h("Authorization")?.removePrefix("OSS ")?.substringBefore(':')
            val ok = store.ossCredentials.any { it.accessKey == keyId && it.token == r.h("x-oss-security-token") && it.expirationSec > store.nowSec() }
            if (!ok) return MockResponse().setResponseCode(403).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code><Message>invalid credentials</Message><RequestId>${store.token(8)}</RequestId><HostId>$ossEndpoint</HostId></Error>")
            store.objects[key] = StoredObject(r.bytes, r.h("Content-Type") ?: "application/octet-stream")
            val md5 = MessageDigest.getInstance("MD5").digest(r.bytes).joinToString("") { "%02X".format(it) }
            return MockResponse().setHeader("ETag", "\"$md5\"").setHeader("x-oss-request-id", store.token(8))
        }
    }

    // ---------------- websocket ----------------

    inner class Conn : WebSocketListener() {
        var ws: WebSocket? = null
        @Volatile var uid: String? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            ws = webSocket
            conns.add(this)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(store) {
                try {
                    frame(this, JsonParser.parseString(text).asJsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            conns.remove(this)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            conns.remove(this)
        }
    }

    private fun frame(c: Conn, f: JsonObject) {
        fun str(k: String) = f.get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""
        when (str("type")) {
            "ping" -> c.ws?.send(gson.toJson(mapOf("type" to "ping")))
            "login" -> {
                val u = store.users[str("ucode")]
                if (u == null || store.sessions.none { it.uid == u.uid && !it.revoked && it.expiresAt > store.now() }) {
                    c.ws?.send(gson.toJson(mapOf("type" to "login", "code" to 9, "message" to "请先登录")))
                    return
                }
                c.uid = u.uid
                sync(u.uid)
            }
            "say" -> say(c, str("gid"), f.get("ctype")?.asInt ?: 0, str("fake_id"), str("content"), str("attach_name"))
            "enle" -> c.uid?.let { store.member(str("gid"), it)?.viewing = false }
        }
    }

    /** Stores a message, acknowledges it with its msg_id and pushes it to the group's other members. */
    private fun say(c: Conn, gid: String, ctype: Int, fakeId: String, text: String, attach: String) {
        fun ack(code: Int, msgId: String, message: String? = null) =
            c.ws?.send(gson.toJson(mapOf("type" to "say", "code" to code, "data" to mapOf("fake_id" to fakeId, "msg_id" to msgId), "message" to message)))
        val uid = c.uid
        val g = store.groups[gid]
        val refusal = when {
            uid == null -> "请先登录"
            g == null -> "会话不存在"
            ctype !in 10000..10002 -> "消息类型错误"
            store.status(gid, uid) == 2 -> null
            // Open groups without a join limit take whoever speaks; others only their members.
            g.gtype != 2 && g.alevel == 0 -> null.also { store.setMember(g, uid, 2) }
            else -> "你不是该会话的成员"
        }
        if (refusal != null || uid == null || g == null) {
            ack(if (uid == null) 9 else 1, "", refusal)
            return
        }
        val sender = store.user(uid)
        val m = store.addMessage(gid, uid, ctype, gson.toJson(mapOf("c" to text, "attach_name" to attach, "op_uname" to sender.nickname)))
        ack(0, m.id.toString())
        store.activeMembers(gid).filter { it.uid != uid && isOnline(it.uid) }.forEach { mem ->
            push(mem.uid, mapOf(
                "type" to "say_push", "time" to m.createdMs, "rstatus" to mem.status, "is_dnd" to if (mem.messageSet == 0) 1 else 0,
                "extra" to mapOf(
                    "member_info" to mapOf("uid" to uid, "avatar" to sender.avatar, "nickname" to sender.nickname),
                    "ctype" to ctype, "group_info" to api.groupJson(g, mem.uid), "content" to m.content, "msg_id" to m.id.toString()
                )
            ))
            mem.syncedId = m.id
        }
    }

    /** message_sync: what [uid] missed in its groups while offline (others' messages after its last received one). */
    fun sync(uid: String) {
        val extra = store.groups.values.mapNotNull { g ->
            val mem = store.member(g.gid, uid)?.takeIf { it.status == 1 || it.status == 2 } ?: return@mapNotNull null
            val missed = store.messages.filter { it.gid == g.gid && it.id > mem.syncedId && it.uid != uid }
            if (missed.isEmpty()) return@mapNotNull null
            mem.syncedId = missed.last().id
            api.groupJson(g, uid) + ("comment" to missed.map { api.messageJson(it) })
        }
        if (extra.isNotEmpty()) push(uid, mapOf("type" to "message_sync", "extra" to extra))
    }

    /** system_push ctype 10000: a group notice (creation, invitation) to each online member in [to]. */
    fun pushGroupNotice(g: Group, m: Message, c: String, to: List<String>) = to.filter { isOnline(it) }.forEach { uid ->
        push(uid, mapOf(
            "type" to "system_push", "ctype" to 10000, "time" to m.createdMs, "group_info" to api.groupJson(g, uid),
            "extra" to mapOf("msg_id" to m.id.toString(), "op_uid" to m.uid, "ctype" to m.ctype, "op_uname" to store.users[m.uid]?.nickname, "c" to c)
        ))
        store.member(g.gid, uid)?.syncedId = m.id
    }

    /** system_push ctype 201: a new friend (the app then syncs its contacts). */
    fun pushNewFriend(uid: String, friendUid: String) =
        push(uid, mapOf("type" to "system_push", "ctype" to 201, "time" to store.now(), "extra" to mapOf("uid" to friendUid)))

    companion object {
        private const val PASS = "standin"

        /** A self-signed certificate for localhost/127.0.0.1 made by the JDK's keytool, and a trust store holding it. */
        private val tls: Pair<SSLContext, File> by lazy {
            val dir = Files.createTempDirectory("standin-tls").toFile().apply { deleteOnExit() }
            val ks = File(dir, "server.p12")
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val p = ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,dns:oss.standin,dns:*.oss.standin,ip:127.0.0.1",
                "-keystore", ks.path, "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start()
            val out = p.inputStream.readBytes()
            check(p.waitFor() == 0) { String(out) }
            val keyStore = KeyStore.getInstance("PKCS12").apply { ks.inputStream().use { load(it, PASS.toCharArray()) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASS.toCharArray()) }
            val trust = File(dir, "trust.p12")
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("standin", keyStore.getCertificate("standin"))
                trust.outputStream().use { store(it, PASS.toCharArray()) }
            }
            SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) } to trust
        }

        /**
         * Makes clients built afterwards (the OSS SDK's OkHttp) trust the certificate, and lets the
         * SDK's hostname check (it asks HttpsURLConnection's default verifier) accept localhost.
         */
        private val trustOnce: Unit by lazy {
            System.setProperty("javax.net.ssl.trustStore", tls.second.path)
            System.setProperty("javax.net.ssl.trustStorePassword", PASS)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            val previous = HttpsURLConnection.getDefaultHostnameVerifier()
            HttpsURLConnection.setDefaultHostnameVerifier { host, session -> host == "localhost" || previous.verify(host, session) }
        }

        /** Starts the server on the given port (default 8080), prints its URLs and keeps running. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("stand-in server: ${server.baseUrl}  websocket: ${server.socketUrl}  oss: https://${server.ossEndpoint}")
            Thread.currentThread().join()
        }
    }
}
