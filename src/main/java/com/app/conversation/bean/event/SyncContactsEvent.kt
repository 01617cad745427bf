/*
 * Empty class used purely as a type tag, holding no state.
 */
package com.app.conversation.bean.event

class SyncContactsEvent {
    // 同步通讯录事件
}
