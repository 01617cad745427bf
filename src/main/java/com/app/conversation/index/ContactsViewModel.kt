/*
 * Serves contact screens through LiveData: server lists come straight from the user API, stored
 * contacts come from the repository, and each remaining action sends a request and posts its
 * outcome into a matching LiveData field instead of returning it. Callers therefore observe a
 * field first (imGroupCreate, updateList, addFriendResult, newFriendInfo, verifyResult,
 * newContactsMessage) and then call the action that fills it. Actions that report progress post a
 * loading state before the request and success or error from the callback; postValue lets the
 * IO-thread callbacks set these fields. hasContacts is re-queried whenever regetHasContact is
 * called.
 */
package com.app.conversation.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.app.conversation.base.BaseApplication
import com.app.conversation.base.BaseViewModel
import com.app.conversation.bean.ContactBean
import com.app.conversation.bean.DoctorOrNurse
import com.app.conversation.bean.NewContactsMessage
import com.app.conversation.bean.NewFriendInfo
import com.app.conversation.bean.PatientInfo
import com.app.conversation.bean.People
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.N
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.Wrapper
import com.app.conversation.http.WrapperConvert
import com.app.conversation.http.api.ContactsApi
import com.app.conversation.http.api.UserApi
import com.app.conversation.repo.ContactsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactsViewModel(private val repository: ContactsRepository) : BaseViewModel() {
    /**
     * 创建群聊
     */
    fun createImGroup(patientIds: String, doctorNurseIds: String, groupName: String) {
        // Loading is posted before the request starts, so an observer of imGroupCreate shows
        // progress before any result arrives.
        imGroupCreate.postValue(RequestState.loading())
        // Both id arguments are passed through as the caller's strings; nothing here splits or
        // checks them.
        val params = mutableMapOf<String, Any>(
            "member_ids" to patientIds,
            "doctor_member_ids" to doctorNurseIds,
            "group_name" to groupName
        )
        launchObserve(imGroupCreate) {
            WrapperConvert<Any>().convertReq(N.userApi.createGroupInfo(params))
        }
    }

    fun getDoctorAndNurseFromServer(): LiveData<Wrapper<List<DoctorOrNurse>>> {
        return N.userApi.getDoctorAndNurseLiveData()
    }

    fun getPatientFromServer(): LiveData<Wrapper<List<PatientInfo>>> {
        return N.userApi.getPatientAllLiveData()
    }

    /**
     * A getter, not a stored value, so every read calls getPeopleAllLiveData again.
     */
    val allPeopleFromServer: LiveData<Wrapper<List<People>>> get() {
        return N.userApi.getPeopleAllLiveData()
    }

    fun getContactsFromDB(type: Int): LiveData<List<ContactBean>> {
        return repository.getContacts(type)
    }

    /**
     * Starting with Unit makes hasContacts query the database as soon as it is first observed,
     * without a call to regetHasContact.
     */
    private val hasContactsCheck = MutableLiveData(Unit)

    /**
     * Asks the database again; hasContacts' observers get the new result.
     */
    fun regetHasContact() {
        hasContactsCheck.value = Unit
    }

    /**
     * switchMap drops the previous inner liveData on each new trigger, and repository.hasContacts
     * runs on the IO dispatcher.
     */
    val hasContacts = hasContactsCheck.switchMap {
        liveData(Dispatchers.IO) {
            emit(repository.hasContacts())
        }
    }
    val imGroupCreate = MutableLiveData<RequestState<Any>>()

    /**
     * Created on first access, so a screen that never reads it never allocates it.
     */
    val newFriendInfo by lazy {
        MutableLiveData<List<NewFriendInfo>>()
    }
    val verifyResult by lazy {
        MutableLiveData<RequestState<Map<String, Any>>>()
    }
    /**
     * findContacts posts one list per batch, so each post replaces the previous batch's list
     * rather than adding to it.
     */
    val updateList = MutableLiveData<List<ContactBean>>()
    val selectContacts by lazy {
        MutableLiveData<List<ContactBean>>()
    }
    val addFriendResult = MutableLiveData<RequestState<String>>()

    val newContactsMessage:MutableLiveData<NewContactsMessage> = MutableLiveData<NewContactsMessage>()

    fun findContacts(nums: MutableList<String>) {
        // Query the server in batches of at most 100 numbers
        while (nums.isNotEmpty()) {
            // With 250 numbers the loop makes three requests of 100, 100 and 50 numbers.
            val batch = nums.take(100)
            // removeAll drops every occurrence of the batch's values, so a number repeated later
            // in the list is also removed and is not sent twice.
            nums.removeAll(batch)
            viewModelScope.launch(Dispatchers.IO) {
                val joinedNums = StringBuilder()
                batch.forEach {
                    joinedNums.append(it)
                    joinedNums.append(",")
                }
                // The batch is never empty inside the loop, so the trailing comma always exists
                // and is cut off: "a,b," becomes "a,b".
                val params = mutableMapOf<String, Any>(
                    ParamsKey.ucode to BaseApplication.userCode, ParamsKey.phone to joinedNums.substring(0, joinedNums.length - 1)
                )
                NetClient.getOrCreate(ContactsApi::class.java)
                    .findContacts(
                        HttpParams.getHeader(params), HttpParams.getParams(params, null)
                    ).enqueue(object : HttpCallback<List<ContactBean>>() {
                        override fun onSuccess(data: List<ContactBean>?) {
                            updateList.postValue(data!!)
                        }

                        override fun onError(t: Throwable) {

                        }
                    })
            }
        }
    }

    /**
     * text defaults to empty and is sent under the "cc" key.
     */
    fun addFriend(puid: String, mtype: Int, mfrom: String, text: String = "") {
        addFriendResult.postValue(RequestState.loading())
        val params = mutableMapOf(
            ParamsKey.puid to puid,
            ParamsKey.mtype to mtype,
            ParamsKey.mfrom to mfrom,
            ParamsKey.ucode to BaseApplication.userCode,
            "cc" to text
        )
        viewModelScope.launch(Dispatchers.IO) {
            NetClient.getOrCreate(ContactsApi::class.java).addFriend(
                HttpParams.getHeader(params), HttpParams.getParams(params, null)
            ).enqueue(object : HttpCallback<Any>(silence = false) {
                override fun onSuccess(data: Any?) {
                    // Success carries puid so the observer can tell which person the request was
                    // for.
                    addFriendResult.postValue(RequestState.success(puid))
                }

                override fun onError(t: Throwable) {
                    addFriendResult.postValue(RequestState.error())
                }
            })
        }
    }

    fun newFriendList(time: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // time is sent as created_time; the reply list is posted as received, null included.
            val params = mutableMapOf(
                ParamsKey.ucode to BaseApplication.userCode, ParamsKey.created_time to time
            )
            NetClient.getOrCreate(ContactsApi::class.java).getNewFriends(
                HttpParams.getHeader(params), HttpParams.getParams(params, null)
            ).enqueue(object :
                HttpCallback<List<NewFriendInfo>>() {
                override fun onSuccess(data: List<NewFriendInfo>?) {
                    newFriendInfo.postValue(data)
                }

                override fun onError(t: Throwable) {

                }
            })
        }
    }

    fun verifyFriend(id: String, vtype: Int, mark: String = "") {
        // Loading is posted on the calling thread before the IO coroutine starts.
        verifyResult.postValue(RequestState.loading())
        viewModelScope.launch(Dispatchers.IO) {
            val params = mutableMapOf(
                ParamsKey.ucode to BaseApplication.userCode, ParamsKey.id to id, ParamsKey.vtype to vtype, "cc" to mark
            )
            NetClient.getOrCreate(ContactsApi::class.java).friendVerify(
                HttpParams.getHeader(params), HttpParams.getParams(params, null)
            ).enqueue(object :
                HttpCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    // Success carries the request map itself, so the observer gets back the id,
                    // vtype and mark it sent.
                    verifyResult.postValue(RequestState.success(params))
                }

                override fun onError(t: Throwable) {
                    verifyResult.postValue(RequestState.error())
                }
            })
        }
    }

    fun getNewContactsMessages(){
        viewModelScope.launch(Dispatchers.IO) {
            val params = mutableMapOf(
                ParamsKey.ucode to BaseApplication.userCode
            )

            NetClient.getOrCreate(UserApi::class.java).getContactsMessages(
                HttpParams.getHeader(params), HttpParams.getParams(params, null)
            ).enqueue(object : HttpCallback<NewContactsMessage>() {
                override fun onSuccess(data: NewContactsMessage?) {
                    // A null reply is ignored, so newContactsMessage keeps its previous value.
                    data?.let {
                        newContactsMessage.postValue(it)
                    }
                }

                override fun onError(t: Throwable) {}
            })
        }
    }
}
