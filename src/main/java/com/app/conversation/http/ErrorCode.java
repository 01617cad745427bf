package com.app.conversation.http;

/**
 * 服务器错误码定义
 */
public class ErrorCode
{

    /******************* 默认错误code *************************/
    /** 没有错误 */
    public static final int NO_ERROR = 200;
    /******************* 用户错误code *************************/
    /** 找不到用户 */
    public static final int USER_INFO_NOT_EXIST = 100;
    /** 用户被登出 */
    public static final int USER_LOGOUT = 8;

    /** 用户未登录 */
    public static final int NEED_LOGIN = 9;

    /** 用户刷新TOKEN */
    public static final int USER_REFRESH_TOKEN = 10;
    /** 用户TOKEN失效 */
    public static final int USER_TOKEN_INVALID = 11;

}
