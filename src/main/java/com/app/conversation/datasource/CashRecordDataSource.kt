/*
 * Paging source for withdrawal records, keyed by record id. Each load sends the user code and the
 * last id already seen to PayApi.getCashRecord. The id of the last returned record becomes the key
 * for the next page. Paging only appends, and a refresh always starts from the beginning.
 */
package com.app.conversation.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.CashRecord
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.PayApi
import java.util.ArrayList
import java.util.HashMap

class CashRecordDataSource : PagingSource<String, CashRecord>() {

    /**
     * Null makes a refresh reload from a null key, which is the first page.
     */
    override fun getRefreshKey(state: PagingState<String, CashRecord>): String? {
        return null
    }


    override suspend fun load(params: LoadParams<String>): LoadResult<String, CashRecord> {
        // The first load has no key and sends an empty id.
        var key = params.key ?: ""
        // A failed request becomes LoadResult.Error, which paging shows as a load error.
        var records = try { getCashRecord(key) } catch (e: Exception) { return LoadResult.Error(e) } ?: emptyList()
        // Example: a page whose last record has id "57" makes the next request send id "57"; an
        // empty page ends paging.
        val nextKey:String?  = if (records.isNotEmpty()) records.last().id else null
        return LoadResult.Page(records, prevKey = null, nextKey = nextKey)
    }

    private suspend fun getCashRecord(id:String): List<CashRecord>?{
        val queryParams = HashMap<String, Any?>()
        queryParams[ParamsKey.ucode] = BaseApplication.getUserCode()
        queryParams[ParamsKey.id] = id
        val apiService = NetClient.getOrCreate(PayApi::class.java)
        val header = HttpParams.getHeader(queryParams)
        val params = HttpParams.getParams(queryParams, null)
        // Retrofit gives a null body for a non-2xx response, so the list becomes empty and paging
        // stops without an error.
        val response = apiService.getCashRecord(header, params).body()
        return response?.record

    }

    private fun getData(key: String): List<CashRecord>? {

        val list = ArrayList<CashRecord>()
        (0..10).forEach {
            val num = "${key.toInt() + it}"
            list.add(
                CashRecord(
                    (key.toInt() + it).toString(),
                    "",
                    "14", "测试用户$num", "你好添加了", System.currentTimeMillis(), 1, 1, 100f
                )
            )
        }
        return list
    }

    data class RecordEntity(val record: List<CashRecord>)
}
