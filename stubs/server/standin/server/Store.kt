// Stand-in of the app's backend for tests and local runs: the in-memory state and the rules the
// real backend applies to it (accounts, SMS codes, sessions, friends, groups, messages, wallet,
// orders, clinic staff and patients). StandInServer exposes it over HTTP and a websocket.
package standin.server

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** A refused request: [code] is what the app reads (8/9/10/11 token states, 100 unknown phone). */
class Fail(val code: Int, msg: String) : RuntimeException(msg)

class User(val uid: String, var tel: String) {
    var areaCode = "86"
    var password: String? = null
    var nickname = ""
    var avatar = ""
    var job = ""
    var about = ""
    var birthday = ""
    var msex = 2
    var friendMe = 0L          // fee in fen another user pays to add this user from afar
    var discoverMe = 1         // 0: not found by phone number
    var lat = 0.0
    var lon = 0.0
    var pushToken = ""
    var brand = ""
    var deviceInfo = ""
    var balance = 0L           // wallet, fen
    var aliUid = "0"           // bound Alipay account ("0" = unbound; only a test sets it)
    var roleCode = ""          // clinic staff: "doctor" or "nurse"
    var title = ""
    var deptName = ""
    var forte = ""
    var introduction = ""
    var email = ""
    var qrCode = ""
    val staff get() = roleCode.isNotEmpty()
}

class Session(val uid: String, val access: String, val refresh: String, val chatToken: String, var expiresAt: Long) {
    var refreshExpiresAt = expiresAt
    var revoked = false
}

class SmsCode(val tel: String, val ctype: Int, val code: String, val issuedAt: Long)

class FriendRequest(
    val id: String, val cuid: String, val puid: String, var cstatus: Int, var cc: String,
    val mtype: Int, val mfrom: String, val amountFen: Long, var createdSec: Long
) { var seen = false }

class Group(val gid: String, var gname: String, val gtype: Int, val ownerUid: String, val createdMs: Long, val linkId: String = "") {
    var dtype = ""
    var etype = ""
    var alevel = 0
    var avatar = ""
    var info = ""
    var structAddr = ""
    var addr = ""
    var amapId = ""
    var lonlat = ""
    var lastMsgTime = createdMs
    var qrCode = ""
}

/** status: 1 follow, 2 join, 100 follow cancelled, 101 left. messageSet 1 = notify, 0 = do not disturb. */
class Member(val uid: String, var status: Int, var createdMs: Long) {
    var messageSet = 1
    var topTime = 0L
    var syncedId = 0L          // last message id this member has received
    var viewing = false
}

class Message(val id: Long, val gid: String, val uid: String, val ctype: Int, val content: String, val createdMs: Long)

class Footprint(val uid: String, val gid: String, var createdMs: Long)

/** ftype 1 expense, 2 income (as CashRecordAdapter shows them); ftarget 1 friend fee, 2 withdrawal, 3 refund. */
class CashRecord(val id: Long, val uid: String, val otherUid: String, val msg: String, val timeSec: Long, val ftype: Int, val ftarget: Int, val amountFen: Long)

/** payStatus 0 waiting, 1 paid, 2 failed. payType 0 wallet, 1 wechat, 100 alipay. */
class Order(val outTradeNo: String, val uid: String, val productId: Int, val moneyFen: Long, val payType: Int, val mixdata: String) {
    var payStatus = 0
    var walletFen = 0L
    var requestId: String? = null
}

class Report(val uid: String, val themeId: String, val rtype: Int, val reportType: Int, val reason: String, val timeMs: Long)

class Patient(val id: Int, val openId: String, var name: String) {
    var nickname = ""
    var headImgUrl = ""
    var gender = 0
    var age = 0
    var birthDate = ""
    var phone = ""
    var address = ""
    var idCard = ""
    var patientType = ""
    var status = 1
    var height = 0
    var weight = 0
    var remarkName = ""
    var groupClass = 0
    var doctorUid = ""
    var nurseUid = ""
    var created = Date()
    var updated = Date()
}

class PatientClass(val id: Int, val label: String, val value: Int)

class ClinicGroup(val id: Int, val name: String, val ownerUid: String, val patientIds: List<Int>, val staffUids: List<String>)

class OssCredential(val accessKey: String, val secret: String, val token: String, val expirationSec: Long)

class StoredObject(val bytes: ByteArray, val contentType: String)

class Store {
    var accessTtlMs = 2 * 3600_000L
    var refreshTtlMs = 30 * 24 * 3600_000L

    val users = linkedMapOf<String, User>()
    val sessions = mutableListOf<Session>()
    val smsCodes = mutableListOf<SmsCode>()
    val friends = linkedMapOf<String, MutableMap<String, Long>>()      // uid -> (friend uid -> updated_at ms)
    val friendRequests = mutableListOf<FriendRequest>()
    val groups = linkedMapOf<String, Group>()
    val members = linkedMapOf<String, MutableMap<String, Member>>()    // gid -> (uid -> member)
    val messages = mutableListOf<Message>()
    val footprints = mutableListOf<Footprint>()
    val cashRecords = mutableListOf<CashRecord>()
    val orders = linkedMapOf<String, Order>()
    val reports = mutableListOf<Report>()
    val shareCodes = linkedMapOf<String, Pair<String, String>>()     // code -> (type, id)
    val patients = linkedMapOf<Int, Patient>()
    val patientClasses = mutableListOf(PatientClass(1, "高危", 1), PatientClass(2, "中危", 2), PatientClass(3, "低危", 3))
    val clinicGroups = mutableListOf<ClinicGroup>()
    val ossCredentials = mutableListOf<OssCredential>()
    val objects = linkedMapOf<String, StoredObject>()                 // OSS objects and uploaded files by key

    private val random = SecureRandom()
    private var nextUid = 10001
    private var nextGid = 20001
    private var nextId = 1L

    fun now() = System.currentTimeMillis()
    fun nowSec() = now() / 1000
    fun id() = nextId++
    fun token(n: Int = 16) = ByteArray(n).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    fun dateTime(d: Date) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)

    fun user(uid: String?) = users[uid] ?: throw Fail(1, "用户不存在")
    fun userByTel(tel: String) = users.values.firstOrNull { it.tel == tel }

    fun shareCode(type: String, id: String): String = token(6).also { shareCodes[it] = type to id }

    fun createUser(tel: String, password: String? = null, nickname: String = tel): User {
        if (userByTel(tel) != null) throw Fail(1, "该手机号已注册")
        val u = User((nextUid++).toString(), tel)
        u.password = password
        u.nickname = nickname
        u.qrCode = shareCode("user", u.uid)
        users[u.uid] = u
        return u
    }

    // ---------------- SMS codes ----------------

    /** ctype: 1 register, 2 forgot password, 3 modify password, 4 modify phone, 5 remove account, 6 login. */
    fun issueCode(tel: String, ctype: Int): String {
        if (tel.isBlank()) throw Fail(1, "请输入正确的手机号")
        val registered = userByTel(tel) != null
        when (ctype) {
            1, 4 -> if (registered) throw Fail(1, "该手机号已注册")
            2, 3, 5, 6 -> if (!registered) throw Fail(100, "用户不存在")
            else -> throw Fail(1, "验证码类型错误")
        }
        val code = (1000 + random.nextInt(9000)).toString()
        smsCodes.add(SmsCode(tel, ctype, code, now()))
        return code
    }

    fun lastSmsCode(tel: String) = smsCodes.lastOrNull { it.tel == tel }?.code

    /** The code must be the newest one issued to [tel] for one of [ctypes], at most 10 minutes old. */
    fun checkCode(tel: String, code: String, vararg ctypes: Int) {
        val last = smsCodes.lastOrNull { it.tel == tel && it.ctype in ctypes }
        if (last == null || last.code != code || now() - last.issuedAt > 600_000) throw Fail(1, "验证码错误")
    }

    // ---------------- sessions ----------------

    fun login(u: User): Session {
        val s = Session(u.uid, token(), token(), token(), now() + accessTtlMs)
        s.refreshExpiresAt = now() + refreshTtlMs
        sessions.add(s)
        return s
    }

    /** Resolves an access or chat token: 9 none given, 11 unknown, 8 signed out, 10 expired. */
    fun session(token: String?): Session {
        if (token.isNullOrEmpty()) throw Fail(9, "请先登录")
        val s = sessions.lastOrNull { it.access == token || it.chatToken == token } ?: throw Fail(11, "登录信息无效")
        if (s.revoked || users[s.uid] == null) throw Fail(8, "账号已退出登录")
        if (now() > s.expiresAt) throw Fail(10, "登录已过期")
        return s
    }

    fun refresh(refreshToken: String?, ucode: String?): Session {
        val old = sessions.lastOrNull { !refreshToken.isNullOrEmpty() && it.refresh == refreshToken }
        if (old == null || old.revoked || now() > old.refreshExpiresAt || users[old.uid] == null) throw Fail(11, "登录信息无效")
        if (!ucode.isNullOrEmpty() && ucode != old.uid) throw Fail(11, "登录信息无效")
        old.revoked = true
        return login(users.getValue(old.uid))
    }

    fun expireSessions(uid: String) = sessions.filter { it.uid == uid }.forEach { it.expiresAt = now() - 1 }

    fun removeUser(u: User) {
        users.remove(u.uid)
        sessions.filter { it.uid == u.uid }.forEach { it.revoked = true }
        friends.remove(u.uid)
        friends.values.forEach { it.remove(u.uid) }
        members.values.forEach { it.remove(u.uid) }
    }

    // ---------------- friends ----------------

    fun isFriend(a: String, b: String) = friends[a]?.containsKey(b) == true

    /** Metres between the two users' last reported positions. */
    fun distance(a: User, b: User): Float {
        val r = 6371000.0
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLon = Math.toRadians(b.lon - a.lon)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLon / 2).pow(2)
        return (2 * r * asin(sqrt(h))).toFloat()
    }

    /** A free request is allowed only within 50 metres; from farther away only a paid order creates one. */
    fun applyFriend(me: User, puid: String, mtype: Int, mfrom: String, cc: String, amountFen: Long = 0, paid: Boolean = false): FriendRequest {
        val target = user(puid)
        if (target.uid == me.uid) throw Fail(1, "不能添加自己为好友")
        if (isFriend(me.uid, puid)) throw Fail(1, "已经是好友")
        if (!paid && distance(me, target) > 50) throw Fail(1, "距离超过50米，需付费添加")
        val pending = friendRequests.lastOrNull { it.cuid == me.uid && it.puid == puid && state(it) == 1 }
        if (pending != null && !paid) {
            pending.cc = cc
            pending.createdSec = nowSec()
            pending.seen = false
            return pending
        }
        return FriendRequest(id().toString(), me.uid, puid, 1, cc, mtype, mfrom, amountFen, nowSec()).also { friendRequests.add(it) }
    }

    /** Waiting requests lapse after 7 days. */
    fun state(r: FriendRequest) = if (r.cstatus == 1 && nowSec() - r.createdSec > 7 * 86400) 0 else r.cstatus

    /** vtype 3 accepts (friends both ways, a private conversation, the fee to the target), 2 refuses (fee refunded). */
    fun verifyFriend(me: User, id: String, vtype: Int): FriendRequest {
        val r = friendRequests.firstOrNull { it.id == id && it.puid == me.uid } ?: throw Fail(1, "好友申请不存在")
        if (state(r) != 1) throw Fail(1, "好友申请已处理或已过期")
        when (vtype) {
            3 -> {
                r.cstatus = 3
                val t = now()
                friends.getOrPut(r.cuid) { linkedMapOf() }[r.puid] = t
                friends.getOrPut(r.puid) { linkedMapOf() }[r.cuid] = t
                privateGroup(r.cuid, r.puid) ?: createPrivateGroup(r.cuid, r.puid)
                if (r.amountFen > 0) {
                    me.balance += r.amountFen
                    record(me.uid, r.cuid, "%s 付费添加你为好友", 2, 1, r.amountFen)
                }
            }
            2 -> {
                r.cstatus = 2
                if (r.amountFen > 0) {
                    user(r.cuid).balance += r.amountFen
                    record(r.cuid, me.uid, "%s 拒绝了你的好友申请，费用已退回", 2, 3, r.amountFen)
                }
            }
            else -> throw Fail(1, "操作类型错误")
        }
        return r
    }

    fun deleteFriend(me: User, puid: String) {
        if (!isFriend(me.uid, puid)) throw Fail(1, "对方不是你的好友")
        friends[me.uid]?.remove(puid)
        friends[puid]?.remove(me.uid)
    }

    // ---------------- groups and messages ----------------

    fun group(gid: String?) = groups[gid] ?: throw Fail(1, "会话不存在")
    fun member(gid: String, uid: String) = members[gid]?.get(uid)
    fun status(gid: String, uid: String) = member(gid, uid)?.status ?: 0
    fun activeMembers(gid: String) = members[gid]?.values?.filter { it.status == 1 || it.status == 2 } ?: emptyList()
    fun lastMessageId(gid: String) = messages.lastOrNull { it.gid == gid }?.id ?: 0L

    fun privateGroup(a: String, b: String) = groups.values.firstOrNull {
        it.gtype == 2 && ((it.ownerUid == a && it.linkId == b) || (it.ownerUid == b && it.linkId == a))
    }

    private fun newGroup(gname: String, gtype: Int, owner: String, linkId: String = "") =
        Group((nextGid++).toString(), gname, gtype, owner, now(), linkId).also {
            it.qrCode = shareCode("group", it.gid)
            groups[it.gid] = it
            members[it.gid] = linkedMapOf()
        }

    /** Status 1 follows, 2 joins; a (re)joining member starts receiving from the newest message. */
    fun setMember(g: Group, uid: String, status: Int): Member {
        val m = members.getValue(g.gid).getOrPut(uid) { Member(uid, status, now()) }
        if (m.status != status) m.createdMs = now()
        m.status = status
        m.syncedId = lastMessageId(g.gid)
        return m
    }

    fun createPrivateGroup(a: String, b: String): Group {
        val g = newGroup(user(b).nickname, 2, a, b)
        setMember(g, a, 2)
        setMember(g, b, 2)
        return g
    }

    fun createGroup(me: User, gname: String, gtype: Int, joinUids: List<String>): Group {
        if (gname.isBlank()) throw Fail(1, "会话名称不能为空")
        val invited = joinUids.filter { it != me.uid }.map { user(it) }
        val g = newGroup(gname, gtype, me.uid)
        setMember(g, me.uid, 2)
        invited.forEach { setMember(g, it.uid, 2) }
        return g
    }

    fun addMessage(gid: String, uid: String, ctype: Int, content: String): Message {
        val m = Message(id(), gid, uid, ctype, content, now())
        messages.add(m)
        groups[gid]?.lastMsgTime = m.createdMs
        member(gid, uid)?.let { it.syncedId = m.id }
        return m
    }

    fun visit(uid: String, gid: String) {
        val f = footprints.firstOrNull { it.uid == uid && it.gid == gid }
        if (f == null) footprints.add(Footprint(uid, gid, now())) else f.createdMs = now()
    }

    // ---------------- wallet and orders ----------------

    fun record(uid: String, other: String, msg: String, ftype: Int, ftarget: Int, fen: Long) =
        cashRecords.add(CashRecord(id(), uid, other, msg, nowSec(), ftype, ftarget, fen))

    fun withdraw(me: User, fen: Long) {
        if (fen <= 0) throw Fail(1, "提现金额无效")
        if (fen > me.balance) throw Fail(1, "余额不足")
        me.balance -= fen
        record(me.uid, me.uid, "%s 提现", 1, 2, fen)
    }

    /** A paid order for product 1 becomes the friend request its mixdata describes. */
    fun markPaid(o: Order) {
        if (o.payStatus == 1) return
        o.payStatus = 1
        val mix = com.google.gson.JsonParser.parseString(o.mixdata).asJsonObject
        fun str(k: String) = mix.get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""
        o.requestId = applyFriend(user(o.uid), str("mixid"), str("mtype").toIntOrNull() ?: 1, str("mfrom"), str("cc"), o.moneyFen, paid = true).id
    }

    // ---------------- clinic ----------------

    fun patient(id: String?) = patients[id?.toIntOrNull()] ?: throw Fail(1, "患者不存在")

    fun createPatient(name: String, openId: String? = null): Patient {
        val id = (patients.keys.maxOrNull() ?: 0) + 1
        return Patient(id, openId ?: "o" + token(8), name).also { patients[id] = it }
    }
}
