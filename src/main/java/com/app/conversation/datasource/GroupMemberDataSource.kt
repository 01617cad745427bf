/*
 * Loads a group's members, or the group's footprints, from the server one page at a time, and
 * picks the endpoint from type. load starts with key 0. It passes the key as the next parameter.
 * It takes the created_time of the last item in each page as the key for the following page. An
 * empty page sets nextKey to null, which ends paging. prevKey is always null, so paging only moves
 * forward.
 */
package com.app.conversation.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.GroupMemberBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ImApi
import com.app.conversation.index.GroupMemberActivity

/**
 * Description : 群成员
 */
class GroupMemberDataSource(val gid: String, val type: Int) : PagingSource<Long, GroupMemberBean>() {
    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, GroupMemberBean> {
        val lastTime = params.key ?: 0
        // A failed request becomes LoadResult.Error, which paging shows as a load error.
        val list = try {
            // Footprints are fetched only when type equals GroupMemberActivity.TYPE_FOOTPRINT.
            // Every other type fetches members, and type is also sent in that request.
            if (type == GroupMemberActivity.TYPE_FOOTPRINT) {
                getFootprints(lastTime)
            } else {
                getGroupMember(lastTime)
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        } ?: listOf()
        // For example, if the last member in a page has created_time 1700, the next load sends
        // next=1700.
        val nextKey = if (list.isNotEmpty()) list.last().created_time else null
        return LoadResult.Page(data = list, prevKey = null, nextKey = nextKey)
    }

    override fun getRefreshKey(state: PagingState<Long, GroupMemberBean>): Long? {
        // With no refresh key, an invalidation reloads from key 0, the first page.
        return null
    }

    private suspend fun getGroupMember(key: Long): List<GroupMemberBean>? {
        // The same map feeds both the header builder and the parameter builder, so any key added
        // here reaches both.
        val map = mutableMapOf<String, Any>(
            ParamsKey.ucode to BaseApplication.userCode,
            ParamsKey.gid to gid,
            ParamsKey.next to key,
            ParamsKey.type to type
        )
        val service = NetClient.getOrCreate(ImApi::class.java)
        val headers = HttpParams.getHeader(map)
        val params = HttpParams.getParams(map, null)
        return service.getGroupMember(headers, params).body()
    }

    private suspend fun getFootprints(key: Long): List<GroupMemberBean>? {
        // Unlike the member request, this map leaves out type.
        val map = mutableMapOf<String, Any>(
            ParamsKey.ucode to BaseApplication.userCode,
            ParamsKey.gid to gid,
            ParamsKey.next to key
        )
        val service = NetClient.getOrCreate(ImApi::class.java)
        val headers = HttpParams.getHeader(map)
        val params = HttpParams.getParams(map, null)
        return service.getGroupFootprints(headers, params).body()
    }

}
