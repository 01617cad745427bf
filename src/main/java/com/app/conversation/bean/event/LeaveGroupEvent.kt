/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.app.conversation.bean.event

class LeaveGroupEvent {
    // 离开群聊事件
}
