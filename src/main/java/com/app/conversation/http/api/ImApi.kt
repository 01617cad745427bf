/*
 * Retrofit service for group chat: message lists, group create, update, join, leave and view,
 * member and footprint lists, and open-group discovery. Every method passes caller-built headers
 * and query parameters, and most use POST with no body. Suspend methods hand back the Response for
 * the caller to check. Call methods leave the threading to the caller through execute or enqueue.
 */
package com.app.conversation.http.api

import com.app.conversation.bean.DiscoveryEntity
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.GroupDetails
import com.app.conversation.bean.GroupDetailsBean
import com.app.conversation.bean.GroupMemberBean
import com.app.conversation.bean.MessageListEntity
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface ImApi {

    /**
     * Because of the leading slash, this and the other slash-prefixed paths ignore any path
     * segment in the base URL, unlike im/groups/hot or im/groups/detail.
     */
    @GET("/im/groups/msg")
    suspend fun getMsgList(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<MessageListEntity>

    @POST("/im/groups/update")
    suspend fun updateGroup(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<GroupBean>

    @POST("/im/groups/leave")
    fun leaveGroup(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>

    @POST("/im/groups/top_mset")
    fun setGroup(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>


    /**
     * This and getOpenGroup both parse into DiscoveryEntity, but they hit different endpoints, and
     * only this one has a leading slash.
     */
    @POST("/im/groups/lists")
    suspend fun getOpenGroups(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<DiscoveryEntity>

    @POST("im/groups/hot")
    suspend fun getOpenGroup(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<DiscoveryEntity>

    /**
     * getGroupFootprints uses the same List<GroupMemberBean> element type, so one list adapter can
     * show members or footprints.
     */
    @POST("/im/groups/members")
    suspend fun getGroupMember(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<List<GroupMemberBean>>

    @POST("im/groups/detail")
    fun viewGroupDetail(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<GroupDetailsBean>

    /**
     * 创建群
     */
    @POST("im/groups/create")
    suspend fun createGroup(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<GroupBean>

    @POST("im/groups/join")
    fun joinGroup(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>

    @POST("im/groups/view")
    fun viewGroup(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Call<Any>

    @POST("im/groups/pugs")
    suspend fun getGroupFootprints(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<List<GroupMemberBean>>

    /**
     * This is a GET that returns a list, so the caller picks the wanted entry even when only one
     * group is queried.
     */
    @GET("im/groups/simple")
    suspend fun getGroupDetails(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ): Response<List<GroupDetails>>


}
