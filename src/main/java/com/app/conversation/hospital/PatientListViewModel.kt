/*
 * Exposes two patient lists to observers as request states. Each getter first posts a loading
 * state, then hands the matching LiveData and a fetch block to launchObserve, where WrapperConvert
 * turns the server wrapper into a success or error state.
 */
package com.app.conversation.hospital

import androidx.lifecycle.MutableLiveData
import com.app.conversation.base.BaseViewModel
import com.app.conversation.bean.PatientInfo
import com.app.conversation.http.N
import com.app.conversation.http.RequestState
import com.app.conversation.http.WrapperConvert

class PatientListViewModel : BaseViewModel() {

    val todayAddReq = MutableLiveData<RequestState<List<PatientInfo>?>>()

    val allPatientReq = MutableLiveData<RequestState<List<PatientInfo>?>>()

    fun getTodayAdd() {
        todayAddReq.postValue(RequestState.loading())
        launchObserve(todayAddReq) {
            WrapperConvert<List<PatientInfo>>().convertReq(N.userApi.patientToday())
        }
    }

    fun getAllPatient() {
        allPatientReq.postValue(RequestState.loading())
        launchObserve(allPatientReq) {
            WrapperConvert<List<PatientInfo>>().convertReq(N.userApi.patientAll())
        }
    }

}
