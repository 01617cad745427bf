/*
 * Loads today's count and one user's details, each into its own LiveData of RequestState. Each
 * method first posts a loading state, then passes that LiveData to launchObserve with a block that
 * converts the API response through WrapperConvert.
 */
package com.app.conversation.index

import androidx.lifecycle.MutableLiveData
import com.app.conversation.base.BaseViewModel
import com.app.conversation.bean.DoctorOrNurse
import com.app.conversation.bean.TodayCount
import com.app.conversation.http.N
import com.app.conversation.http.RequestState
import com.app.conversation.http.WrapperConvert

class MineViewModel : BaseViewModel() {

    val countResult = MutableLiveData<RequestState<TodayCount>>()
    val userDetail = MutableLiveData<RequestState<DoctorOrNurse>>()


    fun todayCount(){
        countResult.postValue(RequestState.loading())
        launchObserve(countResult){
            WrapperConvert<TodayCount>().convertReq(N.userApi.todayCount())
        }
    }


    /**
     * userId goes to getUserDetail unchanged, and it is not checked here.
     */
    fun userDetail(userId: String){
        userDetail.postValue(RequestState.loading())
        launchObserve(userDetail) {
            WrapperConvert<DoctorOrNurse>().convertReq(N.userApi.getUserDetail(userId))
        }
    }

}
