/*
 * Fetches a user's profile and deletes a friend over the network, posting each request's
 * RequestState (loading, then success or error) to its own LiveData. Requests are built on the IO
 * dispatcher and their HttpCallback handlers post results with postValue. After a friend is
 * deleted on the server, local data for that friend is cleared too.
 */
package com.app.conversation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.BaseApplication
import com.app.conversation.base.BaseViewModel
import com.app.conversation.bean.ContactBean
import com.app.conversation.bean.UserProfile
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.N
import com.app.conversation.http.RequestState
import com.app.conversation.repo.ChatRepository
import com.app.conversation.repo.ContactsRepository
import com.app.conversation.repo.GroupRepository
import com.app.conversation.utils.UserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class UserProfileViewModel(private val repository: ContactsRepository) : BaseViewModel() {

    val userProfile = MutableLiveData<RequestState<UserProfile?>>()
    val delFriendResult = MutableLiveData<RequestState<Boolean?>>()

    fun getUserProfile(uid: String) {
        userProfile.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val bodyMap = mutableMapOf<String, Any>()
            // The requested uid goes in the body under scan_uid, while the current user's code is
            // passed only as an extra param.
            bodyMap[ParamsKey.scan_uid] = uid
            val params = mutableMapOf<String, Any>()
            params[ParamsKey.ucode] = BaseApplication.getUserCode()
            N.userApi.getUserProfile(
                HttpParams.getHeader(bodyMap), HttpParams.getParams(bodyMap, params)
            ).enqueue(object : HttpCallback<UserProfile?>() {
                override fun onSuccess(data: UserProfile?) {
                    // The qr sits on the outer profile, so it is copied onto member; if the viewed
                    // uid is the signed-in user's own id, that member is also saved locally.
                    data?.member?.let {
                        it.qr = data.qr
                        if (BaseApplication.getUserId() == uid) {
                            UserUtil.saveUserInfo(it)
                        }
                    }
                    // Success is posted even when data or member is null.
                    userProfile.postValue(RequestState.success(data))
                }

                override fun onError(t: Throwable) {
                    userProfile.postValue(RequestState.error())
                }
            })
        }
    }

    fun delFriend(puid: String) {
        delFriendResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val bodyMap = mutableMapOf<String, Any>()
            // Unlike getUserProfile, the user code goes in the body here, and no extra params are
            // passed.
            bodyMap[ParamsKey.ucode] = BaseApplication.getUserCode()
            bodyMap[ParamsKey.puid] = puid
            N.userApi.deleteFriend(
                HttpParams.getHeader(bodyMap), HttpParams.getParams(bodyMap, null)
            ).enqueue(object : HttpCallback<Any?>() {
                override fun onSuccess(data: Any?) {
                    // Local cleanup runs in its own coroutine and is not awaited, so success may
                    // be posted before it finishes.
                    delFriendLocal(puid)
                    delFriendResult.postValue(RequestState.success(true))
                }

                override fun onError(t: Throwable) {
                    delFriendResult.postValue(RequestState.error())
                }
            })
        }
    }

    private fun delFriendLocal(uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.delContact(ContactBean().also { it.uid = uid })
            val groupRepository: GroupRepository by KoinJavaComponent.inject<GroupRepository>(
                GroupRepository::class.java
            )
            // Without a private group between the two users, the method stops after removing the
            // contact.
            val privateGroup = groupRepository.getPrivateGroup(BaseApplication.getUserId(), uid)
                ?: return@launch
            val chatRepository: ChatRepository by KoinJavaComponent.inject<ChatRepository>(
                ChatRepository::class.java
            )
            // Messages are removed by the group's gid before the group itself is deleted.
            chatRepository.deleteMessages(privateGroup.gid)
            groupRepository.deleteGroup(privateGroup)
        }
    }

}
