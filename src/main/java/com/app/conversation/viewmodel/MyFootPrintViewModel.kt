/*
 * Provides the user's footprint list as paged data and deletes single footprints on the server.
 * The list comes from MyFootPrintDataSource through a Pager of ten items per page. A deletion
 * reports only a Boolean through deleteResult and never touches the paged flow, so the displayed
 * list changes only when the paging source loads again.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.FootPrintBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.datasource.MyFootPrintDataSource
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MyFootPrintViewModel : ViewModel() {
    //足迹数据流
    val footPrintFlow: Flow<PagingData<FootPrintBean>> = Pager(PagingConfig(pageSize = 10)) {
        MyFootPrintDataSource()
    }.flow.cachedIn(viewModelScope)
    val deleteResult = MutableLiveData<Boolean>()

    /**
     * 删除足迹
     */
    fun deleteFootPrint(data: FootPrintBean) {
        viewModelScope.launch(Dispatchers.IO) {
            val param = mapOf(
                ParamsKey.ucode to BaseApplication.userCode,
                ParamsKey.gid to data.gid,
                ParamsKey.is_delete to 1
            )
            NetClient.getOrCreate(UserApi::class.java)
                .deleteFootPrint(HttpParams.getHeader(param), HttpParams.getParams(param, null))
                .enqueue(object : HttpCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                        // Posts true on any successful response and false on any error; the
                        // returned data is never inspected.
                        deleteResult.postValue(true)
                    }

                    override fun onError(t: Throwable) {
                        deleteResult.postValue(false)
                    }
                })
        }
    }
}
