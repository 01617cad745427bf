/*
 * Retrofit service for contact lists, friend discovery and friend requests; each call takes a
 * header map and a query map and returns a Call, except getFriends, which suspends.
 */
package com.app.conversation.http.api

import com.app.conversation.bean.ApplyFriendBean
import com.app.conversation.bean.ContactBean
import com.app.conversation.bean.NewFriendInfo
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * This is needed so the Map parameters compile without wildcards, which Retrofit refuses.
 */
@JvmSuppressWildcards
interface ContactsApi {

    /**
     * This suspends and returns the Response unthrown on HTTP errors, so the caller checks
     * isSuccessful before reading the list.
     */
    @GET("user/contact/friend")
    suspend fun getFriends(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<List<ContactBean>>


    @GET("user/contact/find")
    fun findContacts(@HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>):Call<List<ContactBean>>

    /**
     * 距离加好友
     */
    @GET("user/friend/distance")
    fun addFriendDistance(@HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>):Call<ApplyFriendBean>

    /**
     * The Call is single-use; a second execute or enqueue on the same instance throws, so a
     * refresh needs a new call from this method.
     */
    @GET("user/contact/new")
    fun getNewFriends(@HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>): Call<List<NewFriendInfo>>

    @GET("user/friend/apply")
    fun addFriend(@HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>): Call<Any>


    @GET("user/friend/verify")
    fun friendVerify(@HeaderMap headers: Map<String, Any>, @QueryMap params: Map<String, Any>): Call<Any>

}
