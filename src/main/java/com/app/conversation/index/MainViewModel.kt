package com.app.conversation.index

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.app.conversation.repo.GroupRepository
import org.koin.java.KoinJavaComponent

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Resolved lazily from Koin on first use instead of being passed through the constructor.
     */
    private val groupRepository by KoinJavaComponent.inject<GroupRepository>(GroupRepository::class.java)

    /**
     * 获取未读消息数
     */
    fun getUnreadCount(): LiveData<Int> = groupRepository.unReadCount
}
