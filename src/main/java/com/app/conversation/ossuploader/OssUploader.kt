/*
 * Uploads local files to, and deletes objects from, an Alibaba Cloud OSS bucket through an
 * OSSClient that reaches the configured endpoint over HTTPS. Credentials come from a shared
 * OssTokenProvider, and upload does nothing until initTokenCallback has given that provider a
 * callback. upload picks the content type from the file suffix, forwards byte progress and reports
 * success or an error message through optional listeners. delete turns a public object URL back
 * into an object key by removing the host prefix built by getHost. Each getInstance call builds a
 * new uploader and client, and none is cached.
 */
package com.app.conversation.ossuploader

import android.content.Context
import android.util.Log

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.app.conversation.utils.FileUtils
import com.zenverio.ws.utils.FyLog

import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from getInstance; the context is used only to
 * build the OSSClient.
 */
class OssUploader private constructor(context: Context, private val bucket: String, private val endPoint: String) {

    companion object {

        const val BUCKET = "example-bucket"

        const val END_POINT = "oss-cn-beijing.aliyuncs.com"

        const val HTTPS = "https://"

        @JvmStatic
        fun getInstance(context: Context): OssUploader {
            // Uses the companion's default bucket and endpoint.
            return OssUploader(context, BUCKET, END_POINT)
        }

        @JvmStatic
        fun getInstance(context: Context, bucket: String, endpoint: String): OssUploader {
            return OssUploader(context, bucket, endpoint)

        }
    }

    /**
     * Starts with a null callback, and that field is the state upload checks before sending
     * anything.
     */
    private val tokenProvider = OssTokenProvider(null)
    private var oss = OSSClient(context, HTTPS + endPoint, tokenProvider, ClientConfiguration())

    /**
     * Must run before upload, or every upload returns early; a later call replaces the token
     * source for all later requests on this instance.
     */
    fun initTokenCallback(callback: OssTokenCallback) {
        tokenProvider.callback = callback
    }

    /**
     * Returns without calling either listener when the key is null or empty or no token callback
     * is set; otherwise the result arrives later through the async OSS callback.
     */
    fun upload(objectKey: String?, localFilePath: String, uploadListener: OnUploadListener?, progressListener: OnUploadProgressListener? = null) {
        if (objectKey.isNullOrEmpty()) {
            Log.w("AsyncPutObject", "ObjectNull")
            return
        }
        // Uploading needs a token source
        if (tokenProvider.callback == null) {
            FyLog.d("com.app.conversation.ossuploader.OssUploader", "token callback is null.")
            return
        }

        val metadata = ObjectMetadata()
        val suffix = FileUtils.getFileSuffix(localFilePath)
        // The content type comes from the suffix of the local path, not from the object key.
        metadata.contentType = FileUtils.getFileContentType(suffix)
        FyLog.d("ossuploader", metadata.contentType)

        val put = PutObjectRequest(bucket, objectKey, localFilePath, metadata)

        // Passes byte counts straight through; a null progressListener just drops them.
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            progressListener?.onProgress(currentSize, totalSize)
        }

        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult?) {
                uploadListener?.onSuccess()
                FyLog.d("Oss-Aliyun", "image upload success, ETag = ${result?.eTag}, RequestId = ${result?.requestId}")
            }


            // The message is empty if both exceptions are null; if both are set, the service
            // exception's text wins because it is assigned last.
            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                var exceptionMessage = ""
                clientException?.also {
                    it.printStackTrace()
                    exceptionMessage = it.toString()
                }

                serviceException?.also {
                    Log.e("ErrorCode", it.errorCode)
                    Log.e("RequestId", it.requestId)
                    Log.e("HostId", it.hostId)
                    Log.e("RawMessage", it.rawMessage)
                    exceptionMessage = it.toString()
                }

                uploadListener?.onFailure(exceptionMessage)
                FyLog.d("Oss-Aliyun", "upload failure $exceptionMessage")
            }
        })
    }

    interface OnUploadListener {

        fun onSuccess()

        fun onFailure(exceptionMessage: String)
    }

    interface OnUploadProgressListener {

        fun onProgress(currentSize: Long, totalSize: Long)
    }

    fun delete(url: String?, listener: OnDeleteListener? = null) {
        // A null or empty URL returns at once and never calls the listener.
        url ?: return
        if (url.isEmpty()) return

        val objectKey = url.replace(getHost(), "")

        val delete = DeleteObjectRequest(bucket, objectKey)

        oss.asyncDeleteObject(delete, object : OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> {
            override fun onSuccess(request: DeleteObjectRequest?, result: DeleteObjectResult?) {
                listener?.onSuccess()
            }

            // Failure details are dropped, and only the fact of failure reaches the listener.
            override fun onFailure(request: DeleteObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                listener?.onFailure()
            }

        })
    }

    interface OnDeleteListener {
        fun onSuccess()
        fun onFailure()
    }

    interface OssTokenCallback {

        fun getToken(): OssToken?
    }

    fun getHost() = StringBuffer(HTTPS).append(bucket).append(".").append(endPoint).append("/").toString()

}
