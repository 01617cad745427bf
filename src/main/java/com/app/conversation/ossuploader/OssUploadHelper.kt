/*
 * Uploads local files to OSS under a generated object name while keeping an STS token current. On
 * construction it reads the cached token JSON from SPUtils. If that is empty or within 60 seconds
 * of expiry, it fetches a new token from the server, saves it and passes it to setOssToken.
 * setOssToken builds the OssUploader and registers a callback that serves the token's credentials.
 * upload refuses to run while the token is missing or near expiry, starting a refresh and
 * reporting failure instead. Token and uploader are assigned inside coroutines, so an upload right
 * after construction may find neither set yet.
 */
package com.app.conversation.ossuploader

import android.text.TextUtils
import com.app.conversation.base.BaseApplication
import com.app.conversation.base.VZMD5
import com.app.conversation.bean.OSSTokenBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ConfigApi
import com.app.conversation.utils.DateUtil
import com.app.conversation.utils.FileUtils
import com.zenverio.ws.utils.FyLog
import com.zenverio.ws.utils.GsonUtils
import com.app.conversation.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OssUploadHelper {
    val TAG = "OssUploadHelper"
    private var ossUploader: OssUploader? = null
    /**
     * Written asynchronously by setOssToken; upload reads it for the expiry check and the logged
     * URL.
     */
    private var ossToken: OSSTokenBean? = null

    interface OnUploadFileListener {
        fun uploadProgress(currentSize: Long, totalSize: Long)
        fun uploadSuccess(url: String)
        fun uploadFailed(msg: String?)
    }

    init {
        initOSSToken()
    }

    private fun initOSSToken() {
        val ossTokenJson = SPUtils.get(ParamsKey.oss_token_file, ParamsKey.oss_token_value, "").toString()
        if (TextUtils.isEmpty(ossTokenJson)) {
            initOssTokenFromService()
            return
        }
        val ossTokenBean = GsonUtils.fromJson(ossTokenJson, OSSTokenBean::class.java)
        val timestamp = System.currentTimeMillis() / 1000//秒级别的时间戳
        // expiration is in seconds, and 60 or fewer seconds left counts as expired: expiration
        // 1000 at timestamp 940 gives 940 > 940, false, so a new token is fetched.
        if (ossTokenBean.expiration - 60 > timestamp) setOssToken(ossTokenBean) else initOssTokenFromService()
    }

    private fun initOssTokenFromService() {
        val paramsJsonObjectMap: MutableMap<String, Any> = HashMap()
        val paramsNormalObjectMap: MutableMap<String, Any> = HashMap()
        paramsNormalObjectMap[ParamsKey.ucode] = BaseApplication.getUserCode()
        // onError is empty, so a failed fetch leaves the previous or absent token in place until a
        // later upload triggers another request.
        GlobalScope.launch(Dispatchers.IO) {
            NetClient.getOrCreate(ConfigApi::class.java).getOssToken(
                    HttpParams.getHeader(paramsJsonObjectMap), HttpParams.getParams(paramsJsonObjectMap, paramsNormalObjectMap)
            )
                    .enqueue(object : HttpCallback<OSSTokenBean>() {
                        override fun onSuccess(data: OSSTokenBean?) {
                            if (data != null) {
                                // Persisted first so a later OssUploadHelper can reuse it without
                                // a network call while it is still valid.
                                SPUtils.put(ParamsKey.oss_token_file, ParamsKey.oss_token_value, GsonUtils.toJson(data))
                                setOssToken(data)
                                FyLog.d(TAG, "bucket=" + data.bucket + ", endpoint=" + data.endpoint)
                            }
                        }

                        override fun onError(t: Throwable) {
                        }
                    })
        }
    }

    fun setOssToken(ossToken: OSSTokenBean?) {
        if (ossToken != null) {
            // Assignments run in a coroutine, so ossToken and ossUploader are not necessarily set
            // when this call returns.
            GlobalScope.launch {
                this@OssUploadHelper.ossToken = ossToken
                ossUploader = OssUploader.getInstance(BaseApplication.getAppContext(), ossToken.bucket, ossToken.endpoint)
                ossUploader?.initTokenCallback(object : OssUploader.OssTokenCallback {
                    // Called whenever the SDK needs credentials; the seconds expiration goes
                    // through DateUtil.strToMills and is formatted as yyyy-MM-dd'T'HH:mm:ss.
                    override fun getToken(): OssToken {
                        val keyId = ossToken.access_key
                        val keySecret = ossToken.access_secret
                        val securityToken = ossToken.token
                        val expirationInGMTFormat = DateUtil.format("yyyy-MM-dd'T'HH:mm:ss", DateUtil.strToMills(ossToken.expiration.toString()))
                        return OssToken(keyId, keySecret, securityToken, expirationInGMTFormat)
                    }
                })
            }
        }
    }

    fun upload(filePath: String, listener: OnUploadFileListener?) {
        //空校验
        if (TextUtils.isEmpty(filePath)) {
            FyLog.d(TAG, "上传的文件路径为空")
            return
        }
        //时效性校验
        val timeStamp = System.currentTimeMillis() / 1000 //获取秒级别的时间戳
        // Inverse of the initOSSToken test: with expiration 1000 at timestamp 940, 940 < 940 is
        // false, so the upload proceeds here, although initOSSToken would refetch.
        if (ossToken == null || ossToken!!.expiration - 60 < timeStamp) { //需要重新请求token
            initOssTokenFromService()
            // Failure is reported at once rather than after the refresh, so the caller must call
            // upload again.
            listener?.uploadFailed("token out of date")
            FyLog.d(TAG, "重新请求token")
        } else {
            val fileSuffix = FileUtils.getFileSuffix(filePath)
            // User code plus current millis, hashed, names the object; two uploads by one user in
            // the same millisecond get the same name.
            val key = BaseApplication.getUserCode() + System.currentTimeMillis()
            val suffix = VZMD5.encrypt(key)
            //objectName不能以路径分隔符/开始
            val objectName = "club" + "/" + DateUtil.format("yyyy-MM-dd", System.currentTimeMillis()) + "/" + suffix + "." + fileSuffix
            FyLog.d(TAG, "objectName=$objectName")
            // If the uploader is not yet built, nothing is uploaded and the listener is never
            // called.
            ossUploader?.let {
                it.upload(objectName, filePath, object : OssUploader.OnUploadListener {
                    override fun onSuccess() {
                        // The full URL is only logged; the listener receives objectName, not this
                        // path.
                        val path = "http://" + ossToken?.bucket + "." + ossToken?.endpoint + "/" + objectName
                        FyLog.d(TAG, "path=$path")
                        listener?.uploadSuccess(objectName)
                    }

                    override fun onFailure(exceptionMessage: String) {
                        listener?.uploadFailed(exceptionMessage)
                    }
                }, object : OssUploader.OnUploadProgressListener {
                    // Progress counts are forwarded unchanged.
                    override fun onProgress(currentSize: Long, totalSize: Long) {
                        listener?.uploadProgress(currentSize, totalSize)
                    }
                })
            }
        }
    }
}
