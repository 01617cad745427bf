/*
 * Marker type with no properties; any two instances hold identical (empty) state.
 */
package com.app.conversation.bean.event

class LogoutEvent {
    // 退出登录事件
}
