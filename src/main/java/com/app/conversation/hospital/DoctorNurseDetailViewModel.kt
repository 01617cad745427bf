/*
 * Backs a doctor or nurse detail screen with three independent requests, each reporting its
 * progress and result through its own LiveData field. A caller observes a field and then calls the
 * matching method, which passes that field to launchObserve along with the request.
 */
package com.app.conversation.hospital

import androidx.lifecycle.MutableLiveData
import com.app.conversation.base.BaseViewModel
import com.app.conversation.bean.DoctorOrNurse
import com.app.conversation.bean.FileUpload
import com.app.conversation.http.N
import com.app.conversation.http.RequestState
import com.app.conversation.http.WrapperConvert
import com.app.conversation.utils.toMultipartBodyPart
import java.io.File
import okhttp3.MultipartBody

class DoctorNurseDetailViewModel : BaseViewModel() {

    val tx = MutableLiveData<RequestState<FileUpload>>()
    /**
     * Unlike the other two calls, this one posts no loading state itself before launching.
     */
    fun fileUploadTx(file: File) {
        launchObserve(tx) {
            // The form carries the file as a part named file, plus a key field set to the file's
            // bare name.
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(file.toMultipartBodyPart("file"))
                .addFormDataPart("key", file.name)
                .build()
            WrapperConvert<FileUpload>().convertReq(N.userApi.fileUpload(body))
        }
    }


    val editUserInfo = MutableLiveData<RequestState<Any>>()
    fun editUserInfo(
        email: String?,
        title: String?,
        forte: String?,
        introduction: String?,
        avatar: String?,
    ) {
        editUserInfo.postValue(RequestState.loading())
        // Only non-null arguments are sent, and avatar is also left out when blank, so an email of
        // "" is sent but an avatar of "" is not.
        val params = mutableMapOf<String, Any>()
        email?.let {
            params["email"] = it
        }
        title?.let {
            params["title"] = it
        }
        forte?.let {
            params["forte"] = it
        }
        introduction?.let {
            params["introduction"] = it
        }
        if (!avatar.isNullOrBlank()){
            params["avatar"]=avatar
        }
        launchObserve(editUserInfo) {
            WrapperConvert<Any>().convertReq(N.userApi.userEdit(params))
        }
    }

    val userDetail = MutableLiveData<RequestState<DoctorOrNurse>>()
    fun getUserDetail(userId: String) {
        userDetail.postValue(RequestState.loading())
        launchObserve(userDetail) {
            WrapperConvert<DoctorOrNurse>().convertReq(N.userApi.getUserDetail(userId))
        }
    }
}
