/*
 * Backs a patient detail screen with one LiveData stream per request: patient details by user id
 * or by IM open id, a remark update, a group class update and the group class list. All request
 * methods except getGroupClassList post a loading state first. Each then passes its stream to
 * launchObserve with a block that converts the userApi response through WrapperConvert.
 */
package com.app.conversation.hospital

import androidx.lifecycle.MutableLiveData
import com.app.conversation.base.BaseViewModel
import com.app.conversation.bean.ClassDict
import com.app.conversation.bean.PatientInfo
import com.app.conversation.http.N
import com.app.conversation.http.RequestState
import com.app.conversation.http.WrapperConvert
import com.tamsiree.rxkit.RxDataTool
import unnamed.PatientInfoFull

class PatientDetailViewModel : BaseViewModel() {


    /**
     * Two detail streams carry different payload types: PatientInfoFull when looked up by user id,
     * PatientInfo when looked up by open id.
     */
    val patientDetailByUserId = MutableLiveData<RequestState<PatientInfoFull>>()

    val patientDetailByOpenId = MutableLiveData<RequestState<PatientInfo>>()


    val patientRemark =  MutableLiveData<RequestState<Any>>()

    fun patientRemark(id: String,remark:String) {
        patientRemark.postValue(RequestState.loading())
        val map = mutableMapOf<String, Any>()
        map["patient_id"]=id
        map["remark_name"]=remark
        launchObserve(patientRemark) {
            WrapperConvert<Any>().convertReq(N.userApi.patientRemark(map))
        }
    }

    val updateGroupClass =  MutableLiveData<RequestState<Any>>()


    fun updateGroupClass(patientId: String,groupValue:String) {
        updateGroupClass.postValue(RequestState.loading())
        val map = mutableMapOf<String, Any>()
        map["patient_id"]=patientId
        map["group_class_value"]=groupValue
        launchObserve(updateGroupClass) {
            WrapperConvert<Any>().convertReq(N.userApi.updateGroupClass(map))
        }
    }


    fun getPatientDetailByUserId(patientUserId: String) {
        patientDetailByUserId.postValue(RequestState.loading())
        launchObserve(patientDetailByUserId) {
            WrapperConvert<PatientInfoFull>().convertReq(N.userApi.getPatientDetail(patientUserId))
        }
    }
    // 不查询 uid 为数字的用户
    fun getPatientDetailByOpenId(patientOpenId: String) {
        // For a numeric id the method returns before posting loading, so patientDetailByOpenId
        // keeps its previous value and observers get no new callback.
        if(RxDataTool.isInteger(patientOpenId)){
            return
        }
        patientDetailByOpenId.postValue(RequestState.loading())
        launchObserve(patientDetailByOpenId) {
            WrapperConvert<PatientInfo>().convertReq(N.userApi.getPatientInfoByImOpenId(patientOpenId))
        }
    }



    val groupClassList =  MutableLiveData<RequestState<List<ClassDict>>>()


    /**
     * Unlike the other requests, this one posts no loading state first.
     */
    fun getGroupClassList() {
        launchObserve(groupClassList) {
            WrapperConvert<List<ClassDict>>().convertReq(N.userApi.getPatientClassDict())
        }
    }


}
