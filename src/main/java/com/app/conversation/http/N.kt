/*
 * Holds one service interface per API area, each obtained from NetClient.getOrCreate on first
 * access and then reused.
 */
package com.app.conversation.http

import com.app.conversation.http.api.ConfigApi
import com.app.conversation.http.api.ContactsApi
import com.app.conversation.http.api.ImApi
import com.app.conversation.http.api.LoginApi
import com.app.conversation.http.api.PayApi
import com.app.conversation.http.api.UserApi

object N {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still run the
     * initializer once per property.
     */
    val loginApi by lazy {
        NetClient.getOrCreate(LoginApi::class.java)
    }


    val imApi by lazy {
        NetClient.getOrCreate(ImApi::class.java)
    }


    val configApi by lazy {
        NetClient.getOrCreate(ConfigApi::class.java)
    }


    val contactsApi by lazy {
        NetClient.getOrCreate(ContactsApi::class.java)
    }

    val payApi by lazy {
        NetClient.getOrCreate(PayApi::class.java)
    }

    val userApi by lazy {
        NetClient.getOrCreate(UserApi::class.java)
    }
}
