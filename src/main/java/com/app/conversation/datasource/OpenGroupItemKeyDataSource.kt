/*
 * Loads open groups for one list type and mixid, one page at a time, with a String cursor. The
 * first load sends an empty last_time. Each later load sends the createTime of the last group in
 * the previous page, converted to a String. Pages come from the list field of the response body,
 * and an empty page ends paging.
 */
package com.app.conversation.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.DiscoveryEntity
import com.app.conversation.bean.GroupBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ImApi
import retrofit2.Response

class OpenGroupItemKeyDataSource(
    val type: String,
    val mixid: String
) : PagingSource<String, GroupBean>() {


    /**
     * A null key makes an invalidation reload from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, GroupBean>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, GroupBean> {
        try {
            val lastTime = params.key ?: ""
            // The page becomes an empty list, which ends paging, when either the body or its list
            // is null.
            val list = getOpenGroups(lastTime).body()?.list ?: listOf()
            // createTime is converted with toString because the PagingSource key type is String.
            return LoadResult.Page(
                data = list, prevKey = null, nextKey = if (list.isNotEmpty()) list.last().createTime.toString() else null
            )
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    private suspend fun getOpenGroups(lastTime: String): Response<DiscoveryEntity> {
        val map = mutableMapOf<String, Any>(
            ParamsKey.ltype to type,
            ParamsKey.last_time to lastTime,
            ParamsKey.mixid to mixid
        )

        // Here the user code goes in a separate common map passed as the second argument to
        // getParams. The headers are built only from the request map, so ucode does not reach
        // getHeader.
        val commonParams = mutableMapOf<String, Any>(
            ParamsKey.ucode to BaseApplication.userCode
        )

        val service = NetClient.getOrCreate(ImApi::class.java)
        val headers = HttpParams.getHeader(map)
        val params = HttpParams.getParams(map, commonParams)
        return service.getOpenGroups(headers, params)
    }
}
