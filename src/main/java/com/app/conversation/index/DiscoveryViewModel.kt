package com.app.conversation.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.app.conversation.bean.GroupBean
import com.app.conversation.datasource.DiscoveryPageKeyDataSource

class DiscoveryViewModel : ViewModel() {

    /**
     * Pages of 20 with a null starting key; the factory builds a fresh source on each
     * invalidation, since a source cannot be reused. The pages are cached in the view model, so a
     * fragment re-created on rotation can submit them again.
     */
    val discoveryList: LiveData<PagingData<GroupBean>> = Pager(
        PagingConfig(20),
        null,
        { DiscoveryPageKeyDataSource() }
    ).flow.cachedIn(viewModelScope).asLiveData()

}
