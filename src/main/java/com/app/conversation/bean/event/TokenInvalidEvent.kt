/*
 * No-field class whose meaning lies entirely in its type name.
 */
package com.app.conversation.bean.event

class TokenInvalidEvent {
    // 令牌无效事件
}
