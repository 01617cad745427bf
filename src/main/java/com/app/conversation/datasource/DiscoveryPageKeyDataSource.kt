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
import java.util.LinkedHashMap

/**
 * Paging source for open groups from ImApi.getOpenGroup, using page numbers that start at 1 and
 * only append. Each request sends an empty kname and the page number, with the user code passed as
 * common params.
 */
class DiscoveryPageKeyDataSource : PagingSource<Int, GroupBean>() {
    /**
     * Null makes a refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, GroupBean>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GroupBean> {
        val page = params.key ?: 1
        return try {
            // A null body or missing list counts as an empty page.
            val data = getDiscoveryList(page).body()?.list ?: emptyList()
            // Example: page 3 with items gives next key 4; an empty page gives null, which ends
            // paging.
            val nextKey = if (data.isNotEmpty()) page + 1 else null
            LoadResult.Page(data, prevKey = null, nextKey = nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    private suspend fun getDiscoveryList(page: Int): Response<DiscoveryEntity> {
        val params = LinkedHashMap<String, Any?>()
        params[ParamsKey.kname] = ""
        params[ParamsKey.page] = page
        val commonParams = LinkedHashMap<String, Any?>()
        commonParams[ParamsKey.ucode] = BaseApplication.getUserCode()
        val api = NetClient.getOrCreate(ImApi::class.java)
        val header = HttpParams.getHeader(params)

        val body = HttpParams.getParams(params, commonParams)
        return api.getOpenGroup(header, body)
    }
}
