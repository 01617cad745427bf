/*
 * Takes a scanned URL, reads its share query parameter and asks the server to decode it into a
 * ShareCode. decodeShareCode suspends on the network call, so it must be called from a coroutine.
 */
package com.app.conversation.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.app.conversation.bean.ShareCode
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ConfigApi

class ScanViewModel : ViewModel() {
    suspend fun decodeShareCode(url: String) : ShareCode? {
        val uri : Uri = Uri.parse(url)
        // A URL without a share parameter still sends the request, with an empty code.
        val code = uri.getQueryParameter("share") ?: ""
        val params = mutableMapOf<String, Any>(ParamsKey.code to code)
        val response = NetClient.getOrCreate(ConfigApi::class.java)
            .decodeShareCode(HttpParams.getHeader(params), HttpParams.getParams(params, null))
        // Returns null when the response has no parsed body, such as on an error status.
        return response.body()
    }

}
