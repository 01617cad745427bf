/*
 * Loads the current user's own footprints page by page. A footprint's created_time serves as the
 * cursor. The first load sends next=0. Each later load sends the created_time of the last
 * footprint in the previous page. An empty page stops paging, and only forward paging is
 * supported.
 */
package com.app.conversation.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.FootPrintBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.UserApi

class MyFootPrintDataSource : PagingSource<Long, FootPrintBean>() {
    /** A refresh (after a delete) loads again from the newest footprint. */
    override fun getRefreshKey(state: PagingState<Long, FootPrintBean>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, FootPrintBean> {
        try {
            val lastTime = params.key ?: 0
            // A null body counts as an empty page, so nextKey becomes null and no further load
            // runs.
            val list = getMyFootPrint(lastTime)?: listOf()
            return LoadResult.Page(data = list,
                prevKey = null, nextKey = if(list.isNotEmpty()) list.last().created_time else null)
        }catch (e: Exception){
            // Every exception goes to ExceptionHandler.dealException before it is returned as a
            // paging error. The other two sources here only return the error.
            ExceptionHandler.dealException(e)
            return LoadResult.Error(e)
        }
    }

    private suspend fun getMyFootPrint(lastTime: Long): List<FootPrintBean>? {
        // The request carries only the user code and the cursor. No group id is sent.
        val map = mapOf<String, Any>(
            ParamsKey.ucode to BaseApplication.userCode,
            ParamsKey.next to lastTime
        )

        val service = NetClient.getOrCreate(UserApi::class.java)
        val headers = HttpParams.getHeader(map)
        val params = HttpParams.getParams(map, null)
        return service.getMyFootPrint(headers, params).body()
    }

}
