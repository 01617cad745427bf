/*
 * Uploads one local file through OssUploadHelper and reports the outcome as a RequestState in
 * uploadPath. A success carries the returned URL paired with the caller's id.
 */
package com.app.conversation.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.conversation.http.RequestState
import com.app.conversation.ossuploader.OssUploadHelper

class UploadFileViewModel : ViewModel() {

    /**
     * postValue is used for every update, and it may be called from any thread.
     */
    val uploadPath by lazy { MutableLiveData<RequestState<UploadResult>>() }

    private val ossUploadHelper = OssUploadHelper()

    fun upload(path: String?, id: String) {
        if (path != null) {
            ossUploadHelper.upload(path, object : OssUploadHelper.OnUploadFileListener {
                override fun uploadSuccess(url: String) {
                    // The caller's id is echoed back so an observer can tell which of several
                    // uploads finished.
                    uploadPath.postValue(RequestState.success(UploadResult(url, id)))
                }

                override fun uploadFailed(msg: String?) {
                    uploadPath.postValue(RequestState.error())
                }

                // Progress updates are ignored.
                override fun uploadProgress(currentSize: Long, totalSize: Long) {
                }

            })
        } else {
            // A null path is reported as an error without starting an upload.
            uploadPath.postValue(RequestState.error())
        }
    }
}
