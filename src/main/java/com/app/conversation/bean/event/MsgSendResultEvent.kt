/*
 * Pairs fakeId with a Boolean result; msgId may be null and msg defaults to null.
 */
package com.app.conversation.bean.event

data class MsgSendResultEvent(val fakeId : String, val result : Boolean, val msgId : String?, val msg : String? = null)
