/*
 * Wraps a mutable list of messages under the name comments.
 */
package com.app.conversation.bean

class MessageListEntity(val comments: MutableList<MessageBean>)
