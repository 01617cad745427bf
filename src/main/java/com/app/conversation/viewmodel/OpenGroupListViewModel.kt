/*
 * Supplies paged public group lists, ten items per page, loaded by OpenGroupItemKeyDataSource for
 * a given type and mixid.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.app.conversation.bean.GroupBean
import com.app.conversation.datasource.OpenGroupItemKeyDataSource

/**
 * 公聊大厅viewmodel
 */
class OpenGroupListViewModel : ViewModel() {
    val listCount = MutableLiveData<Int>()
    /**
     * Each call builds a new Pager and a new LiveData, so paging starts again from its first load
     * for every call.
     */
    fun getOpenGroupList(type: String, mixid: String): LiveData<PagingData<GroupBean>> {
        return Pager(
            PagingConfig(pageSize = 10)
        ) {
            OpenGroupItemKeyDataSource(type, mixid)
        }.flow.asLiveData()
    }
}
