/*
 * Provides paged group member lists for a group id and type, loading 10 items per page through
 * GroupMemberDataSource.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.app.conversation.bean.GroupMemberBean
import com.app.conversation.datasource.GroupMemberDataSource
import kotlinx.coroutines.flow.Flow

class GroupMemberViewModel : ViewModel() {

    /**
     * Each call creates a separate Pager whose cache lives in viewModelScope, so repeated calls
     * for the same gid and type do not share loaded pages.
     */
    fun getGroupMember(gid: String, type : Int): Flow<PagingData<GroupMemberBean>> {

        return Pager(
            PagingConfig(10),
            pagingSourceFactory = {
                GroupMemberDataSource(gid,type)
            }
        ).flow.cachedIn(viewModelScope)

    }


}
