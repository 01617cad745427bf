/*
 * Callback handed an incoming message as a string; implementations may throw JSONException.
 */
package com.zenverio.ws.monitor

import org.json.JSONException

interface WebSocketMsgReceiveListener {
    @Throws(JSONException::class)
    fun receiveMsg(msg: String)
}
