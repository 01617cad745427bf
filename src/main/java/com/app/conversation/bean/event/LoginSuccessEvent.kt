/*
 * Fieldless class; instances differ only by reference, carrying no data at all.
 */
package com.app.conversation.bean.event

class LoginSuccessEvent {
    // 登录成功事件
}
