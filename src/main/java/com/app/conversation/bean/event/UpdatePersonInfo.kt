/*
 * Bodyless marker type apart from its comment, declaring no properties or methods.
 */
package com.app.conversation.bean.event

class UpdatePersonInfo {
    // 更新个人信息事件
}
