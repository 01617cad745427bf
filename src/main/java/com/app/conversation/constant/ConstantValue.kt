package com.app.conversation.constant

/**
 * Codes repeat across groups: 1 is both TYPE_CODE_REGISTER and TYPE_CODE_CREATE_GROUP, so a value
 * has meaning only within its group.
 */
object ConstantValue {
    //SDK 响应码
    val CHAT_CODE_SUCCESS = 0

    //验证码类型(1.注册 2重置密码 3.修改密码 4.修改手机号 5.注销页面验证 6.登录)
    val TYPE_CODE_REGISTER = 1
    val TYPE_CODE_FORGET_PASSWORD = 2
    val TYPE_CODE_MODIFY_PASSWORD = 3
    val TYPE_CODE_MODIFY_PHONE = 4
    val TYPE_CODE_LOGOUT = 5
    val TYPE_CODE_LOGIN = 6

    //会话来源(0.结构化会话 1.虚拟会话 2.私聊会话)
    val STRUCT_CONVERSATION = 0
    val VIRTUAL_CONVERSATION = 1
    val PRIVATE_CONVERSATION = 2

    //群状态 0.正常
    val STATUS_NORMAL = 0

    //允许用户加入次数 0.无限制 1.限制一次
    val GROUP_JOIN_NO_LIMIT = 0
    val GROUP_JOIN_LIMIT = 1

    val FRIEND_STATUS_OUTDATE = 0
    val STATUS_FOLLOW = 1
    val STATUS_JOIN = 2
    val STATUS_FOLLOW_CANCEL = 100
    val STATUS_JOIN_LEAVE = 101
    val STATUS_JOIN_LEAVE_WITHOUT_WORD = 103

    //会话设置 0.关闭 1.开启
    val MESSAGE_SET_OFF = 0
    val MESSAGE_SET_ON = 1

    //1.男 2.女
    val MALE = 1
    val FEMALE = 2

    //加好友来源 1. 身份卡
    // 2.手机联系人
    val ADD_FRIEND_BY_CARD = 1
    val ADD_FRIEND_BY_CONTACT = 2
    /**
     * 0 is a third source not in the list above.
     */
    val ADD_FRIEND_BY_CONVERSATION = 0

    //1.等待验证 2.已拒绝 3.已添加
    val FRIEND_STATUS_WAITING = 1
    val FRIEND_STATUS_REFUSED = 2
    val FRIEND_STATUS_RECEIVED = 3

    //更新好友状态类型 2.拒绝 3.通过
    val ACTION_REFUSED_FRIEND = 2
    val ACTION_ACCEPT_FRIEND = 3

    val GROUP_PRIVATE = 2

    //支付结果 1.支付成功 2.支付失败
    val PAY_SUCCESS = 1
    val PAY_FAIL = 2

    //1微信 100 支付宝
    val PAY_WAITING = 0
    val PAY_BY_ALIPAY = 100
    val PAY_BY_WECHAT = 1
    /**
     * Wallet shares 0 with PAY_WAITING, so a bare 0 cannot tell these apart.
     */
    val PAY_BY_WALLET = 0

    val TYPE_CODE_NEW_FRIEND = 201
    val TYPE_CODE_CREATE_GROUP = 1

    @JvmStatic
    val USER_PROTOCOL = "https://app.example/docs/user_protocol.html"
    @JvmStatic
    val LEGAL_PRIVACY = "https://app.example/docs/legal_privacy.html"
    @JvmStatic
    val HAS_AGREE_POLICY = "HAS_AGREE_POLICY"
    @JvmStatic
    val POLICY_CURRENT_VERSION = 1
}
