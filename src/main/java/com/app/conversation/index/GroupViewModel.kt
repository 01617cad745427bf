package com.app.conversation.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.GroupDetails
import com.app.conversation.bean.GroupWithLastMsg
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.repo.GroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupViewModel(
    private val groupRepository: GroupRepository,
) : ViewModel() {
    private val pageSize = 10

    //最近联系人 (cached in the view model, so a list fragment re-created on rotation can submit it again)
    val groupList: LiveData<PagingData<GroupWithLastMsg>> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
        ),
        pagingSourceFactory = { groupRepository.getGroups().asPagingSourceFactory(Dispatchers.IO)() }
    ).flow.cachedIn(viewModelScope).asLiveData()

    val groupDetails = MutableLiveData<GroupDetails>()

    /**
     * 列表点击删除
     */
    fun deleteItem(groupBean: GroupBean) {
        // Runs off the main thread and is cancelled with viewModelScope if the ViewModel is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            groupRepository.hideGroup(groupBean)
        }
    }

    suspend fun isLocalGroup(gid: String) = groupRepository.isLocalGroup(gid)

    fun getGroupDetails(gid: String) {
        // The handler body is empty, so a failed request is dropped and groupDetails keeps its
        // previous value.
        viewModelScope.launch(Dispatchers.IO + ExceptionHandler.exceptionHandler {

        }) {
            groupRepository.getGroupDetails(gid)?.let {
                // postValue because this runs on an IO thread. A null result posts nothing.
                groupDetails.postValue(it)
            }
        }
    }

    fun insertGroup(groupBean: GroupBean) {
        viewModelScope.launch(Dispatchers.IO) {
            groupRepository.insertGroup(groupBean)
        }
    }

    fun updateGroup(group: GroupBean) {
        viewModelScope.launch(Dispatchers.IO) {
            groupRepository.update(group)
        }
    }
}
