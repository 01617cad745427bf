package com.app.conversation.constant

/**
 * Endpoint paths, grouped by server module. The paths are const val so they can be used as
 * annotation arguments; the base URLs are plain val.
 */
object UrlConst {

    val BASE_URL = "https://api.conversation.example"

    // On the backend's host, which the setting conversation.baseUrl names as it does for BASE_URL.
    val BASE_AVATAR_URL = (System.getProperty("conversation.baseUrl")?.trimEnd('/') ?: BASE_URL) + "/jkzj"

    val DEFAULT_AVATAR =
        "https://cdn.conversation.example/default_avatar.png"

    val APK_DOWNLOAD = "www.baidu.com"

    /************************ user ***********************/
    //登录接口 密码登录/短信登录/自动登录
    const val LOGIN_BY_SMS = "jkzjapi/app/login" //短信登录
    /**
     * Same path as LOGIN_BY_SMS. The two constants differ only by name, so changing one path
     * leaves the other untouched.
     */
    const val LOGIN_BY_PASSWORD = "jkzjapi/app/login" //密码登录
    const val AUTO_REFRESH_TOKEN = "user/login/auto" //自动登录 再次获取token
    //获取验证码
    const val GET_VERIFY_CODE = "base/verify/code"
    //校验验证码
    const val CHECK_VERIFY_CODE = "base/verify/check"
    //检查手机号是否注册
    const val CHECK_PHONE = "user/register/check"
    //设置密码
    const val REGISTER = "user/register/done"
    //找回密码、修改密码
    const val SET_PASSWORD = "user/profile/pwd"
    //获取个人信息
    const val USER_PROFILE = "user/profile/home"
    const val USER_PROFILE_PAY = "user/profile/friend_me" //查询更多信息（支付功能）
    const val USER_DETAIL = "user/profile/detail" // 查询用户信息
    //修改/更新个人信息
    const val UPDATE_USER_INFO = "user/profile/update"
    const val MY_WALLET = "user/profile/capital" //钱包基本信息
    const val CASH_WITHDRAW = "user/profile/withdrawals" //提现
    const val UPLOAD_LOCATION = "user/profile/latlon" //保存用户当前位置信息
    const val UPDATE_SOCIAL = "user/profile/social" //修改朋友圈展示信息
    const val MODIFY_PHONE = "user/profile/tel" //修改/更换手机号码
    const val CASH_RECORD = "user/capital/record" //提现记录
    const val BIND_ALIPAY = "user/profile/ali" //绑定支付宝

    /************************ user 好友相关 ***********************/
    const val ADD_FRIEND = "user/friend/apply" //申请添加好友
    const val FRIEND_LIST = "user/contact/friend" //好友列表
    const val GET_CONTACTS_MESSAGES = "user/contact/count" //获取未读好友信息
    const val FRIEND_NEW_LIST = "user/contact/new" //新朋友列表
    const val FIND_CONTACTS = "user/contact/find" //查询通讯录好友
    const val FRIEND_VERIFY = "user/friend/verify" //验证好友
    const val DELETE_FRIEND = "user/friend/del" //删除好友
    const val ADD_FRIEND_DISTANCE="user/friend/distance" //查寻当前用户位置

    /************************ base ***********************/
    const val GET_SOFT_CONFIG = "/base/soft/config" //获取软件相关配置（邀请我消息）
    const val GET_OSS_TOKEN = "base/upload/oss_token" //获取阿里云上传图片 token
    const val DECODE_SHARE_CODE = "/base/code/decode" //解析扫码信息


    /************************ im ***********************/
    //创建群
    const val CREATE_GROUP = "im/groups/create"
    //群相关信息 如群成员 头像等等基本信息
    const val GROUP_SIMPLE = "im/groups/simple"
    //开放群列表
    const val GET_OPEN_GROUP = "im/groups/hot"
    //添加群/ 加入群
    const val GROUP_JOIN = "im/groups/join"
    //所有群列表
    const val OPEN_GROUP_LIST = "/im/groups/lists"
    //判断是否加入群
    const val VIEW_GROUP = "im/groups/view"
    //群详细信息
    const val GROUP_DETAIL = "im/groups/detail"
    //群设置
    const val GROUP_SET="/im/groups/top_mset"
    //退群
    const val GROUP_LEAVE="/im/groups/leave"
    //修改群资料
    const val GROUP_UPDATE="/im/groups/update"
    //删除群聊天记录
    const val DELETE_FOOTPRINT="/im/groups/footprint"
    //群聊天记录
    const val MSG_LIST="/im/groups/msg"
    //获取脚印
    const val GROUP_FOOTPRINTS="im/groups/pugs"
    //查群成员
    const val GROUP_MEMBER="/im/groups/members"
    //用户脚印
    const val MY_FOOTPRINT="/user/profile/pugs"

    // 支付获取订单信息
    const val PAY_INFO="order/product/buy"
    const val PAY_CHECK="order/product/check" //检查支付情况
}
