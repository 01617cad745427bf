// Stand-in of the app's backend for tests and local runs: the HTTP endpoints the app calls, keyed
// "METHOD path", and the JSON shapes of the app's beans. Legacy endpoints take the signed query of
// HttpParams and answer the bare bean; jkzjapi endpoints take JSON bodies and StandInServer wraps
// what they return in Wrapper{code,msg,data}.
package standin.server

import java.util.Calendar
import kotlin.math.roundToLong
import net.sourceforge.pinyin4j.PinyinHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody

class Api(private val server: StandInServer) {
    private val store get() = server.store
    private val ok = emptyMap<String, Any>()

    // ---------------- bean shapes ----------------

    fun userInfo(u: User, viewer: User?, gid: String? = null): Map<String, Any?> {
        val m = gid?.let { store.member(it, u.uid) }
        return mapOf(
            "uid" to u.uid, "nickname" to u.nickname, "avatar" to u.avatar, "job" to u.job, "about" to u.about,
            "birthday" to u.birthday, "msex" to u.msex, "tel" to if (viewer === u) u.tel else null,
            "area_code" to if (viewer === u) u.areaCode else null, "friend_me" to u.friendMe.toString(),
            "qr" to server.shareUrl(u.qrCode), "status" to (m?.status ?: 0), "message_set" to m?.messageSet
        )
    }

    fun loginResult(u: User, s: Session) = mapOf(
        "access" to s.access, "refresh" to s.refresh, "chat_token" to s.chatToken, "userId" to u.uid, "ucode" to u.uid,
        "name" to u.nickname, "avatar" to u.avatar, "title" to u.title, "forte" to u.forte, "introduction" to u.introduction,
        "qr_code" to server.shareUrl(u.qrCode), "user_type" to if (u.staff) 1 else 0,
        "role_info" to if (u.staff) listOf(mapOf("id" to if (u.roleCode == "doctor") 1 else 2, "key" to u.roleCode, "name" to roleName(u))) else emptyList()
    )

    private fun roleName(u: User) = if (u.roleCode == "doctor") "医生" else "护士"

    private fun contact(u: User, me: User) = mapOf(
        "uid" to u.uid, "nickname" to u.nickname, "avatar" to u.avatar, "tel" to u.tel, "type" to 3,
        "friend" to if (store.isFriend(me.uid, u.uid)) 1 else 0, "status" to 0, "updated_at" to (store.friends[me.uid]?.get(u.uid) ?: 0L),
        "registered" to 1
    )

    /** GroupBean as [viewer] sees it: a private conversation is named and pictured after the other side. */
    fun groupJson(g: Group, viewer: String): Map<String, Any?> {
        val other = if (g.gtype == 2) store.users[if (viewer == g.ownerUid) g.linkId else g.ownerUid] else null
        val m = store.member(g.gid, viewer)
        return mapOf(
            "gid" to g.gid, "gname" to (other?.nickname ?: g.gname), "gtype" to g.gtype, "created_time" to g.createdMs,
            "avatar" to (other?.avatar ?: g.avatar), "last_msg_time" to g.lastMsgTime,
            "link_gname" to if (g.gtype == 2) store.users[g.ownerUid]?.nickname ?: "" else "", "link_id" to g.linkId,
            "alevel" to g.alevel, "dnd" to if (m?.messageSet == 0) 1 else 0, "hide" to 0, "unReadNum" to 0,
            "last_msg" to store.messages.lastOrNull { it.gid == g.gid }?.let { messageJson(it) },
            "uid" to g.ownerUid, "info" to g.info, "dtype" to g.dtype
        )
    }

    fun messageJson(m: Message): Map<String, Any?> {
        val u = store.users[m.uid]
        return mapOf(
            "id" to m.id.toString(), "uid" to m.uid, "ctype" to m.ctype, "nickname" to u?.nickname, "gid" to m.gid,
            "created_time" to m.createdMs, "avatar" to u?.avatar, "content" to m.content, "status" to 3, "readStatus" to 0
        )
    }

    private fun memberBean(u: User, status: Int, time: Long) =
        mapOf("uid" to u.uid, "status" to status, "nickname" to u.nickname, "avatar" to u.avatar, "job" to u.job, "created_time" to time)

    private fun friendInfo(r: FriendRequest): Map<String, Any?> {
        val c = store.users[r.cuid]
        val p = store.users[r.puid]
        return mapOf(
            "id" to r.id, "cuid" to r.cuid, "puid" to r.puid, "cstatus" to store.state(r), "avatar" to p?.avatar,
            "cavatar" to c?.avatar, "nickname" to p?.nickname, "cnikename" to c?.nickname, "cc" to r.cc,
            "amount" to if (r.amountFen == 0L) "0" else "%.2f".format(r.amountFen / 100.0), "created_time" to r.createdSec
        )
    }

    private fun initial(name: String): String {
        val c = name.firstOrNull() ?: return "#"
        val letter = if (Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN)
            PinyinHelper.toHanyuPinyinStringArray(c)?.firstOrNull()?.firstOrNull() else c
        return letter?.takeIf { it.isLetter() }?.uppercase() ?: "#"
    }

    private fun doctor(u: User) = mapOf(
        "id" to u.uid.toInt(), "name" to u.nickname, "avatar" to u.avatar, "gender" to u.msex, "title" to u.title,
        "dept_name" to u.deptName, "forte" to u.forte, "introduction" to u.introduction, "email" to u.email,
        "mobile" to u.tel, "qr_code" to server.shareUrl(u.qrCode), "role_code" to u.roleCode, "initial_word" to initial(u.nickname)
    )

    private fun patientInfo(p: Patient) = mapOf(
        "id" to p.id, "open_id" to p.openId, "name" to p.name, "nickname" to p.nickname, "head_img_url" to p.headImgUrl,
        "gender" to p.gender, "age" to p.age, "birth_date" to p.birthDate, "phone_num" to p.phone, "address" to p.address,
        "id_card" to p.idCard, "patient_type" to p.patientType, "status" to p.status, "height" to p.height, "weight" to p.weight,
        "initial_word" to initial(p.name), "create_datetime" to store.dateTime(p.created), "update_datetime" to store.dateTime(p.updated)
    )

    private fun staffList() = store.users.values.filter { it.staff }

    private fun today(p: Patient) = Calendar.getInstance().let { now ->
        val c = Calendar.getInstance().apply { time = p.created }
        c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /** Keyset page, newest first: [next] 0 starts at the newest, otherwise items older than it. */
    private fun <T> page(items: Iterable<T>, next: Long, size: Int, key: (T) -> Long) =
        items.sortedByDescending(key).filter { next <= 0 || key(it) < next }.take(size)

    private fun me(r: Req) = server.me(r)

    private fun owned(r: Req): Pair<User, Group> {
        val me = me(r)
        val g = store.group(r.s("gid"))
        if (g.ownerUid != me.uid) throw Fail(1, "只有群主可以修改")
        return me to g
    }

    private fun setGroupFields(g: Group, r: Req) {
        r.q["gname"]?.let { if (it.isBlank()) throw Fail(1, "会话名称不能为空") else g.gname = it }
        r.q["dtype"]?.let { g.dtype = it }
        r.q["etype"]?.let { g.etype = it }
        r.q["alevel"]?.let { g.alevel = r.i("alevel") }
        r.q["avatar"]?.let { g.avatar = it }
        r.q["info"]?.let { g.info = it }
        r.q["struct_addr"]?.let { g.structAddr = it }
        r.q["addr"]?.let { g.addr = it }
        r.q["amap_id"]?.let { g.amapId = it }
        r.q["lonlat"]?.let { g.lonlat = it }
    }

    /** A notice row (ctype 1 created, 2 invited) stored in the group and pushed to the members it names. */
    private fun notice(g: Group, op: User, ctype: Int, targets: List<User>) {
        val c = if (ctype == 1) "${op.nickname} 创建了会话" else "${op.nickname} 邀请 ${targets.joinToString(",") { it.nickname }} 加入了会话"
        val content = server.gson.toJson(mapOf("c" to c, "op_uname" to op.nickname, "target_unames" to targets.map { it.nickname }))
        val m = store.addMessage(g.gid, op.uid, ctype, content)
        server.pushGroupNotice(g, m, c, targets.map { it.uid })
    }

    private fun updateDevice(u: User, r: Req) {
        r.q["push_token"]?.let { u.pushToken = it }
        r.q["brand"]?.let { u.brand = it }
        r.q["device_info"]?.let { u.deviceInfo = it }
        r.q["lat"]?.toDoubleOrNull()?.let { u.lat = it }
        r.q["lon"]?.toDoubleOrNull()?.let { u.lon = it }
    }

    /** POST jkzjapi/app/login with the query of LoginApi.loginBySms: a UserTokenBean. */
    val smsLogin: (Req) -> Any? = { r ->
        store.checkCode(r.s("tel"), r.s("code"), 6)
        val u = store.userByTel(r.s("tel")) ?: throw Fail(100, "用户不存在")
        updateDevice(u, r)
        val s = store.login(u)
        mapOf(
            "code" to "200", "user" to mapOf("ucode" to u.uid, "uid" to u.uid),
            "token" to mapOf("access_token" to s.access, "expires_at" to s.expiresAt / 1000, "refresh_token" to s.refresh, "chat_token" to s.chatToken)
        )
    }

    val routes: Map<String, (Req) -> Any?> = mapOf(
        // ---------------- account ----------------
        "POST base/verify/code" to { r ->
            val code = store.issueCode(r.s("tel"), r.i("ctype"))
            // The code is only printed to the console, not sent to the phone by SMS.
            println("[stand-in server] SMS code for ${r.s("tel")} (ctype ${r.i("ctype")}): $code")
            ok
        },
        "POST base/verify/check" to { r -> store.checkCode(r.s("tel"), r.s("code"), r.i("ctype")); ok },
        "GET user/register/check" to { r ->
            val u = store.userByTel(r.s("tel"))
            mapOf("is_exists" to if (u != null) 1 else 0, "inited_pwd" to if (u?.password != null) 1 else 0)
        },
        "POST user/register/done" to { r ->
            store.checkCode(r.s("tel"), r.s("code"), 1)
            if (r.s("nickname").isBlank()) throw Fail(1, "请设置昵称")
            val u = store.createUser(r.s("tel"), nickname = r.s("nickname"))
            u.areaCode = r.s("area_code").ifEmpty { "86" }
            u.msex = r.i("msex", 2)
            u.job = r.s("job"); u.about = r.s("about"); u.avatar = r.s("avatar"); u.birthday = r.s("birthday")
            updateDevice(u, r)
            loginResult(u, store.login(u))
        },
        "POST user/profile/pwd" to { r ->
            if (r.s("pwd").isEmpty()) throw Fail(1, "请设置密码")
            val u = if (r.i("init") == 1) {
                store.user(r.s("ucode")).also { if (it.tel != r.s("tel")) throw Fail(1, "手机号不匹配") }
                    .also { store.checkCode(r.s("tel"), r.s("code"), 1) }
            } else {
                (store.userByTel(r.s("tel")) ?: throw Fail(100, "用户不存在")).also { store.checkCode(r.s("tel"), r.s("code"), 2, 3) }
            }
            u.password = r.s("pwd")
            ok
        },
        "POST jkzjapi/app/login" to { r ->
            val u = store.userByTel(r.j("phoneNumber"))
            if (u == null || u.password == null || u.password != r.j("password")) throw Fail(1, "手机号或密码错误")
            loginResult(u, store.login(u))
        },
        "GET user/login/auto" to { r ->
            val s = store.refresh(r.h("dialog-refresh-token"), r.q["ucode"])
            val u = store.user(s.uid)
            updateDevice(u, r)
            loginResult(u, s)
        },
        "POST user/profile/logout" to { r -> server.session(r).also { me(r) }.revoked = true; ok },
        "POST user/profile/remove" to { r ->
            val me = me(r)
            if (r.s("tel") != me.tel) throw Fail(1, "手机号不匹配")
            store.checkCode(me.tel, r.s("code"), 5)
            store.removeUser(me)
            ok
        },
        "POST user/profile/tel" to { r ->
            val me = me(r)
            if (me.password != r.s("pwd")) throw Fail(1, "密码错误")
            if (store.userByTel(r.s("tel")) != null) throw Fail(1, "该手机号已注册")
            store.checkCode(r.s("tel"), r.s("code"), 4)
            me.tel = r.s("tel")
            me.areaCode = r.s("area_code").ifEmpty { me.areaCode }
            ok
        },

        // ---------------- config ----------------
        "GET base/soft/config" to { _ ->
            mapOf("timestamp" to store.nowSec(), "vdomain" to server.mediaBaseUrl, "socket_url" to server.socketUrl, "protocol" to null, "privacy" to null)
        },
        "GET base/code/decode" to { r ->
            val (type, id) = store.shareCodes[r.s("code")] ?: throw Fail(1, "无效的二维码")
            val sim = if (type == "user") store.users[id]?.nickname else store.groups[id]?.gname
            mapOf("decode" to mapOf("type" to type, "id" to id, "sim" to (sim ?: "")), "goto" to server.shareUrl(r.s("code")))
        },
        "GET base/upload/oss_token" to { r ->
            // Registration asks before a login exists (no ucode yet); the upload itself checks the credential.
            if (r.s("ucode").isNotEmpty()) me(r)
            // Random strings made here instead of an Alibaba Cloud STS credential, each kept in
            // store.ossCredentials with an expiry 3600 s after issue.
            val c = OssCredential("STS." + store.token(8), store.token(), store.token(24), store.nowSec() + 3600)
            store.ossCredentials.add(c)
            mapOf("bucket" to server.bucket, "endpoint" to server.ossEndpoint, "access_key" to c.accessKey,
                "access_secret" to c.secret, "token" to c.token, "expiration" to c.expirationSec)
        },
        "GET user/profile/latlon" to { r ->
            val me = me(r)
            me.lat = r.s("lat").toDoubleOrNull() ?: throw Fail(1, "位置无效")
            me.lon = r.s("lon").toDoubleOrNull() ?: throw Fail(1, "位置无效")
            ok
        },

        // ---------------- profile ----------------
        "POST user/profile/home" to { r ->
            val me = me(r)
            val u = store.user(r.s("scan_uid"))
            mapOf("member" to userInfo(u, me), "qr" to server.shareUrl(u.qrCode),
                "group_info" to store.privateGroup(me.uid, u.uid)?.let { groupJson(it, me.uid) })
        },
        "POST user/profile/detail" to { r ->
            val me = me(r)
            mapOf("profile" to userInfo(me, me), "social" to mapOf("discover_me" to me.discoverMe, "lat" to me.lat, "lon" to me.lon))
        },
        "POST user/profile/update" to { r ->
            val me = me(r)
            r.q["nickname"]?.let { if (it.isBlank()) throw Fail(1, "请设置昵称") else me.nickname = it }
            r.q["msex"]?.let { me.msex = r.i("msex") }
            r.q["job"]?.let { me.job = it }
            r.q["about"]?.let { me.about = it }
            r.q["avatar"]?.let { me.avatar = it }
            r.q["birthday"]?.let { me.birthday = it }
            ok
        },
        "POST user/profile/social" to { r ->
            val me = me(r)
            r.q["discover_me"]?.let { me.discoverMe = r.i("discover_me") }
            r.q["friend_me"]?.let { me.friendMe = r.l("friend_me").coerceAtLeast(0) }
            ok
        },
        "POST user/profile/friend_me" to { r -> me(r).friendMe = r.l("friend_me").coerceAtLeast(0); ok },
        "POST user/profile/report" to { r ->
            val me = me(r)
            if (r.s("theme_id").isEmpty()) throw Fail(1, "举报对象为空")
            store.reports.add(Report(me.uid, r.s("theme_id"), r.i("rtype"), r.i("report_type"), r.s("reason"), store.now()))
            ok
        },
        "POST user/profile/pugs" to { r ->
            val me = me(r)
            page(store.footprints.filter { it.uid == me.uid && store.groups[it.gid] != null }, r.l("next"), 10) { it.createdMs }.map {
                val g = store.group(it.gid)
                val gj = groupJson(g, me.uid)
                mapOf("uid" to me.uid, "gid" to g.gid, "gname" to gj["gname"], "gtype" to g.gtype, "created_time" to it.createdMs,
                    "avatar" to gj["avatar"], "info" to g.info)
            }
        },
        "POST im/groups/footprint" to { r ->
            val me = me(r)
            if (r.i("is_delete") == 1) store.footprints.removeIf { it.uid == me.uid && it.gid == r.s("gid") }
            ok
        },

        // ---------------- contacts and friends ----------------
        "GET user/contact/friend" to { r ->
            val me = me(r)
            store.friends[me.uid].orEmpty().filter { it.value > r.l("updated_at") }.keys.mapNotNull { store.users[it] }.map { contact(it, me) }
        },
        "GET user/contact/find" to { r ->
            val me = me(r)
            r.csv("phone").map { tel ->
                val u = store.userByTel(tel)?.takeIf { it !== me && (it.discoverMe == 1 || store.isFriend(me.uid, it.uid)) }
                if (u == null) mapOf("tel" to tel, "uid" to "", "nickname" to "", "avatar" to "", "friend" to 0, "registered" to 0, "type" to 2)
                else contact(u, me) + mapOf("tel" to tel, "type" to 2)
            }
        },
        "GET user/contact/new" to { r ->
            val me = me(r)
            page(store.friendRequests.filter { it.cuid == me.uid || it.puid == me.uid }, r.l("created_time"), Int.MAX_VALUE) { it.createdSec }
                .onEach { if (it.puid == me.uid) it.seen = true }.map { friendInfo(it) }
        },
        "POST user/contact/count" to { r ->
            val me = me(r)
            val unseen = store.friendRequests.filter { it.puid == me.uid && !it.seen && store.state(it) == 1 }
            mapOf("count" to unseen.size, "avatar" to (unseen.lastOrNull()?.let { store.users[it.cuid]?.avatar } ?: ""))
        },
        "GET user/friend/distance" to { r ->
            val me = me(r)
            val u = store.user(r.s("puid"))
            val d = store.distance(me, u)
            mapOf("distance" to d, "need_pay" to if (d > 50) 1 else 0, "pay" to u.friendMe / 100f, "wallet" to me.balance / 100f)
        },
        "GET user/friend/apply" to { r ->
            val fr = store.applyFriend(me(r), r.s("puid"), r.i("mtype"), r.s("mfrom"), r.s("cc"))
            mapOf("id" to fr.id)
        },
        "GET user/friend/verify" to { r ->
            val fr = store.verifyFriend(me(r), r.s("id"), r.i("vtype"))
            if (fr.cstatus == 3) {
                server.pushNewFriend(fr.cuid, fr.puid)
                server.pushNewFriend(fr.puid, fr.cuid)
            }
            mapOf("id" to fr.id, "cstatus" to fr.cstatus)
        },
        "POST user/friend/del" to { r -> store.deleteFriend(me(r), r.s("puid")); ok },

        // ---------------- wallet and orders ----------------
        "POST user/profile/capital" to { r ->
            val me = me(r)
            mapOf("uid" to me.uid, "openid" to "", "amount" to me.balance.toString(), "wechat" to "", "wx_time" to "", "ap_time" to "", "ali_uid" to me.aliUid)
        },
        "GET user/profile/ali" to { r -> mapOf("url" to "apiname=com.alipay.account.auth&app_name=standin&target_id=${me(r).uid}") },
        "GET user/capital/record" to { r ->
            val me = me(r)
            mapOf("record" to page(store.cashRecords.filter { it.uid == me.uid }, r.l("id"), 10) { it.id }.map {
                val other = store.users[it.otherUid]
                mapOf("id" to it.id.toString(), "avatar" to (other?.avatar ?: ""), "uid" to it.otherUid, "nickname" to (other?.nickname ?: ""),
                    "msg" to it.msg, "time" to it.timeSec, "ftype" to it.ftype, "ftarget" to it.ftarget, "amount" to it.amountFen / 100f)
            })
        },
        "POST user/profile/withdrawals" to { r ->
            store.withdraw(me(r), (r.s("amount").toDoubleOrNull() ?: 0.0).roundToLong())
            ok
        },
        "POST order/product/buy" to { r ->
            val me = me(r)
            if (r.i("product_id") != 1) throw Fail(1, "商品不存在")
            val mix = runCatching { com.google.gson.JsonParser.parseString(r.s("mixdata")).asJsonObject }.getOrNull() ?: throw Fail(1, "订单信息错误")
            val target = store.user(mix.get("mixid")?.asString)
            if (target === me || store.isFriend(me.uid, target.uid)) throw Fail(1, "已经是好友")
            val o = Order("T${store.nowSec()}${store.id()}", me.uid, 1, target.friendMe * r.i("product_num", 1), r.i("pay_type"), r.s("mixdata"))
            if (o.payType == 0 && o.moneyFen > me.balance) throw Fail(1, "余额不足")
            store.orders[o.outTradeNo] = o
            if (o.payType == 0 && o.moneyFen > 0) {
                me.balance -= o.moneyFen
                o.walletFen = o.moneyFen
                store.record(me.uid, target.uid, "付费添加 %s 为好友", 1, 1, o.moneyFen)
            }
            if (o.payType == 0 || o.moneyFen == 0L) store.markPaid(o)
            // The ali request is an unsigned order string with no real app id, while Alipay's app
            // pay needs one signed by the merchant.
            mapOf("pay_type" to o.payType, "pay_status" to o.payStatus, "out_trade_no" to o.outTradeNo, "money" to o.moneyFen / 100f,
                "money_use_wallet" to o.walletFen / 100f,
                "ali" to if (o.payType == 100 && o.payStatus == 0) mapOf("request" to
                    "app_id=standin&method=alipay.trade.app.pay&out_trade_no=${o.outTradeNo}&total_amount=${"%.2f".format(o.moneyFen / 100.0)}") else null)
        },
        "POST order/product/check" to { r ->
            val me = me(r)
            val o = store.orders[r.s("out_trade_no")]?.takeIf { it.uid == me.uid } ?: throw Fail(1, "订单不存在")
            mapOf("pay_status" to o.payStatus, "out_trade_no" to o.outTradeNo)
        },

        // ---------------- groups and messages ----------------
        "POST im/groups/create" to { r ->
            val me = me(r)
            val g = store.createGroup(me, r.s("gname"), r.i("gtype", 1), r.csv("join_uids"))
            setGroupFields(g, r)
            notice(g, me, 1, r.csv("join_uids").filter { it != me.uid }.map { store.user(it) })
            groupJson(g, me.uid)
        },
        "POST im/groups/update" to { r -> val (me, g) = owned(r); setGroupFields(g, r); groupJson(g, me.uid) },
        "GET im/groups/simple" to { r ->
            val me = me(r)
            val g = store.group(r.s("gid"))
            val m = store.member(g.gid, me.uid)
            listOf(mapOf("group_info" to groupJson(g, me.uid),
                "member_info" to mapOf("status" to (m?.status ?: 0), "message_set" to (m?.messageSet ?: 1), "top_time" to (m?.topTime ?: 0L))))
        },
        "GET im/groups/msg" to { r ->
            val me = me(r)
            val g = store.group(r.s("gid"))
            if (g.gtype == 2 && store.status(g.gid, me.uid) !in 1..2) throw Fail(1, "无权查看该会话")
            mapOf("comments" to page(store.messages.filter { it.gid == g.gid }, r.l("last_time"), 20) { it.createdMs }.map { messageJson(it) })
        },
        "POST im/groups/view" to { r ->
            val me = me(r)
            val g = store.group(r.s("gid"))
            if (r.i("atype") == 1) store.visit(me.uid, g.gid)
            store.member(g.gid, me.uid)?.viewing = r.i("atype") == 1
            ok
        },
        "POST im/groups/hot" to { r ->
            val viewer = me(r).uid
            val open = store.groups.values.filter { it.gtype != 2 && it.gname.contains(r.s("kname")) }.sortedByDescending { it.lastMsgTime }
            mapOf("list" to open.drop((r.i("page", 1) - 1) * 20).take(20).map { groupJson(it, viewer) })
        },
        "POST im/groups/lists" to { r ->
            // ltype 1: groups [mixid] created, 2: groups it joined, otherwise open groups of type (dtype) [mixid].
            val me = me(r)
            val mixid = r.s("mixid")
            val list = store.groups.values.filter { g ->
                g.gtype != 2 && when (r.s("ltype")) {
                    "1" -> g.ownerUid == mixid
                    "2" -> store.status(g.gid, mixid) == 2
                    else -> g.dtype == mixid
                }
            }
            mapOf("list" to page(list, r.l("last_time"), 20) { it.createdMs }.map { groupJson(it, me.uid) })
        },
        "POST im/groups/detail" to { r ->
            val me = me(r)
            val g = store.group(r.s("gid"))
            val all = store.members[g.gid]!!.values
            fun users(status: Int) = all.filter { it.status == status }.sortedByDescending { it.createdMs }.mapNotNull { store.users[it.uid] }
            val follow = users(1)
            val join = users(2)
            val pug = store.footprints.filter { it.gid == g.gid }.sortedByDescending { it.createdMs }.mapNotNull { store.users[it.uid] }
            mapOf("group_info" to groupJson(g, me.uid), "user" to userInfo(me, me, g.gid),
                "follow" to follow.take(5).map { userInfo(it, me, g.gid) }, "follow_count" to follow.size,
                "join" to join.take(5).map { userInfo(it, me, g.gid) }, "join_count" to join.size,
                "pug" to pug.take(5).map { userInfo(it, me, g.gid) }, "pug_count" to pug.size, "qr" to server.shareUrl(g.qrCode))
        },
        "POST im/groups/members" to { r ->
            me(r)
            val g = store.group(r.s("gid"))
            val status = if (r.i("type") == 0) 1 else 2
            page(store.members[g.gid]!!.values.filter { it.status == status }, r.l("next"), 20) { it.createdMs }
                .mapNotNull { m -> store.users[m.uid]?.let { memberBean(it, m.status, m.createdMs) } }
        },
        "POST im/groups/pugs" to { r ->
            me(r)
            val g = store.group(r.s("gid"))
            page(store.footprints.filter { it.gid == g.gid }, r.l("next"), 20) { it.createdMs }
                .mapNotNull { f -> store.users[f.uid]?.let { memberBean(it, store.status(g.gid, it.uid), f.createdMs) } }
        },
        "POST im/groups/join" to { r ->
            val me = me(r)
            val g = store.group(r.s("gid"))
            if (r.i("jtype") == 0) {
                if (g.gtype == 2) throw Fail(1, "私聊不能关注")
                if (store.status(g.gid, me.uid) == 2) throw Fail(1, "你已加入该会话")
                store.setMember(g, me.uid, 1)
            } else {
                val uids = r.csv("join_uids").ifEmpty { listOf(me.uid) }
                val selfJoin = uids == listOf(me.uid) && g.gtype != 2 && g.alevel == 0
                if (!selfJoin && store.status(g.gid, me.uid) != 2) throw Fail(1, "你不是该会话的成员")
                val added = uids.map { store.user(it) }.filter { store.status(g.gid, it.uid) != 2 }
                added.forEach { store.setMember(g, it.uid, 2) }
                if (added.isNotEmpty()) notice(g, me, 2, added.filter { it !== me })
            }
            ok
        },
        "POST im/groups/leave" to { r ->
            val me = me(r)
            val g = store.group(r.s("gid"))
            val leaveUid = r.s("leave_uid").takeIf { it.isNotEmpty() && it != "0" } ?: me.uid
            if (r.i("jtype") == 0) {
                if (store.status(g.gid, me.uid) != 1) throw Fail(1, "你没有关注该会话")
                store.member(g.gid, me.uid)!!.status = 100
            } else {
                if (leaveUid != me.uid && g.ownerUid != me.uid) throw Fail(1, "只有群主可以移除成员")
                if (store.status(g.gid, leaveUid) != 2) throw Fail(1, "不是该会话的成员")
                store.member(g.gid, leaveUid)!!.status = 101
            }
            ok
        },
        "POST im/groups/top_mset" to { r ->
            val me = me(r)
            val m = store.member(r.s("gid"), me.uid)?.takeIf { it.status == 1 || it.status == 2 } ?: throw Fail(1, "你不是该会话的成员")
            m.messageSet = when (r.i("type")) {
                3 -> 1
                1 -> 0
                else -> throw Fail(1, "设置类型错误")
            }
            ok
        },

        // ---------------- clinic (jkzjapi, Wrapper) ----------------
        "GET jkzjapi/app/user_detail" to { r -> me(r); doctor(store.user(r.s("user_id"))) },
        "POST jkzjapi/app/user/edit" to { r ->
            val me = me(r)
            r.json.get("email")?.let { me.email = r.j("email") }
            r.json.get("title")?.let { me.title = r.j("title") }
            r.json.get("forte")?.let { me.forte = r.j("forte") }
            r.json.get("introduction")?.let { me.introduction = r.j("introduction") }
            r.json.get("avatar")?.let { me.avatar = r.j("avatar") }
            null
        },
        "POST jkzjapi/system/file/" to { r ->
            val me = me(r)
            val reader = MultipartReader(r.bytes.toResponseBody((r.h("Content-Type") ?: "").toMediaType()))
            var file: Pair<String, ByteArray>? = null
            var type = "application/octet-stream"
            var key = ""
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val bytes = part.body.readByteArray()
                if (name == "file") {
                    file = (Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file") to bytes
                    part.headers["Content-Type"]?.let { type = it }
                } else if (name == "key") key = String(bytes)
            }
            val (fileName, bytes) = file ?: throw Fail(1, "没有上传文件")
            val id = store.id()
            val path = "jkzj/$id/${key.ifEmpty { fileName }}"
            store.objects[path] = StoredObject(bytes, type)
            val time = store.dateTime(java.util.Date())
            mapOf("id" to id, "name" to fileName, "size" to bytes.size, "mime_type" to type, "engine" to "local",
                "md5sum" to java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) },
                "file_url" to server.mediaBaseUrl + path, "url" to server.mediaBaseUrl + path, "description" to "",
                "creator" to me.uid, "creator_name" to me.nickname, "modifier" to me.uid, "modifier_name" to me.nickname,
                "dept_belong_id" to "", "create_datetime" to time, "update_datetime" to time)
        },
        "GET jkzjapi/app/patient_count" to { r ->
            me(r)
            mapOf("today_add_num" to store.patients.values.count { today(it) }, "total_num" to store.patients.size)
        },
        "GET jkzjapi/app/doctor_and_nurse" to { r -> me(r); staffList().map { doctor(it) } },
        "GET jkzjapi/app/patients" to { r -> me(r); store.patients.values.map { patientInfo(it) } },
        "GET jkzjapi/app/patient_today" to { r -> me(r); store.patients.values.filter { today(it) }.map { patientInfo(it) } },
        "GET jkzjapi/app/patient_and_user" to { r ->
            me(r)
            staffList().map {
                mapOf("id" to it.uid.toInt(), "open_id" to "", "name" to it.nickname, "remark_name" to "", "head_img_url" to it.avatar,
                    "initial_word" to initial(it.nickname), "is_patient" to 0)
            } + store.patients.values.map {
                mapOf("id" to it.id, "open_id" to it.openId, "name" to it.name, "remark_name" to it.remarkName, "head_img_url" to it.headImgUrl,
                    "initial_word" to initial(it.name), "is_patient" to 1)
            }
        },
        "GET jkzjapi/app/patients_class" to { r ->
            me(r)
            store.patientClasses.map { c -> mapOf(c.label to store.patients.values.filter { it.groupClass == c.value }.map { patientInfo(it) }) }
        },
        "GET jkzjapi/app/patient_detail" to { r ->
            me(r)
            val p = store.patient(r.s("patient_id"))
            patientInfo(p) + mapOf("doctor_name" to (store.users[p.doctorUid]?.nickname ?: ""), "nurse_name" to (store.users[p.nurseUid]?.nickname ?: ""),
                "remark_name" to p.remarkName, "patient_group" to p.groupClass, "medical_list" to emptyList<Any>())
        },
        "POST jkzjapi/app/patient_detail" to { r ->
            me(r)
            val p = store.patient(r.j("patient_id"))
            if (r.j("remark_name").isBlank()) throw Fail(1, "备注不可为空")
            p.remarkName = r.j("remark_name")
            p.updated = java.util.Date()
            null
        },
        "GET jkzjapi/app/patient_detail_by_openid" to { r ->
            me(r)
            patientInfo(store.patients.values.firstOrNull { it.openId == r.s("open_id") } ?: throw Fail(1, "患者不存在"))
        },
        "GET jkzjapi/app/patient_class_dict" to { r -> me(r); store.patientClasses.map { mapOf("id" to it.id, "label" to it.label, "value" to it.value) } },
        "POST jkzjapi/app/patient/update_group_class" to { r ->
            me(r)
            val p = store.patient(r.j("patient_id"))
            val value = r.j("group_class_value").toIntOrNull()
            if (store.patientClasses.none { it.value == value }) throw Fail(1, "分组不存在")
            p.groupClass = value!!
            p.updated = java.util.Date()
            null
        },
        "GET jkzjapi/app/group_info" to { r ->
            val me = me(r)
            val id = r.q["group_id"]
            store.clinicGroups.filter { if (id != null) it.id.toString() == id else me.uid in it.staffUids }.map { g ->
                mapOf("id" to g.id, "group_name" to g.name, "member_list" to
                    g.staffUids.mapNotNull { store.users[it] }.map {
                        mapOf("id" to it.uid.toInt(), "name" to it.nickname, "open_id" to it.uid, "head_img_url" to it.avatar, "initial_word" to initial(it.nickname))
                    } + g.patientIds.mapNotNull { store.patients[it] }.map {
                        mapOf("id" to it.id, "name" to it.name, "open_id" to it.openId, "head_img_url" to it.headImgUrl, "initial_word" to initial(it.name))
                    })
            }
        },
        "POST jkzjapi/app/group_info" to { r ->
            val me = me(r)
            if (r.j("group_name").isBlank()) throw Fail(1, "群名称不能为空")
            val patients = r.j("member_ids").split(',').filter { it.isNotBlank() }.map { store.patient(it.trim()).id }
            val staff = r.j("doctor_member_ids").split(',').filter { it.isNotBlank() }.map { store.user(it.trim()).uid }
            store.clinicGroups.add(ClinicGroup((store.clinicGroups.maxOfOrNull { it.id } ?: 0) + 1, r.j("group_name"), me.uid, patients, (listOf(me.uid) + staff).distinct()))
            null
        },
        "GET jkzjapi/wechat/check_online" to { r ->
            me(r)
            val p = store.patients.values.firstOrNull { it.openId == r.s("open_id") } ?: throw Fail(1, "患者不存在")
            mapOf("open_id" to p.openId, "online" to 0)
        },
        "GET jkzjapi/app/system_push_user" to { r ->
            me(r)
            staffList().map { mapOf("id" to it.uid.toInt(), "name" to it.nickname, "avatar" to it.avatar, "ry_id" to it.uid) }
        },
    )
}
