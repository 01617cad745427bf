/*
 * Carries a List of MessageBean; as a plain class, equality is by reference.
 */
package com.app.conversation.bean.event

import com.app.conversation.bean.MessageBean

class MessageListEvent(val list: List<MessageBean>)
