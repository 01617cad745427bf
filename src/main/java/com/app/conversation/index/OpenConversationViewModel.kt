/*
 * Runs the create-group and edit-group screens. It builds the list of conversation types from app
 * resources and sends create or update requests for a group. Each request reports loading, success
 * and error states through LiveData fields that the screen observes. When the avatar argument
 * names an existing local file, the request uploads it first and then calls itself again with the
 * value the upload returns. Requests run on the IO dispatcher inside viewModelScope, and a
 * successful response is also written to GroupRepository.
 */
package com.app.conversation.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.OpenConversationTypeBean
import com.app.conversation.bean.SimpleGroupBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.RequestState
import com.app.conversation.http.api.ImApi
import com.app.conversation.ossuploader.OssUploadHelper
import com.app.conversation.repo.GroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * groupRepository is the local group store that both requests write to after the server answers.
 */
class OpenConversationViewModel(val groupRepository: GroupRepository) : ViewModel() {

    //新建群聊时的请求状态
    val createConversationResult: MutableLiveData<RequestState<String?>> by lazy {
        // On success this holds the new group's gid, or an empty string when the response body is
        // null.
        MutableLiveData<RequestState<String?>>()
    }

    //选择不同的创建会话时，会话的类型及描述
    val chooseType: MutableLiveData<OpenConversationTypeBean> by lazy {
        MutableLiveData<OpenConversationTypeBean>()
    }

    //编辑群信息
    val groupBean: MutableLiveData<SimpleGroupBean> by lazy {
        MutableLiveData<SimpleGroupBean>()
    }

    //更新群信息时的请求状态
    val updateGroupResult = MutableLiveData<RequestState<Boolean?>>()

    /**
     * One helper serves both createConversation and updateConversation uploads.
     */
    private val ossUploadHelper = OssUploadHelper()

    /**
     * A picked photo is a local file no one else can load: it is uploaded first and [send] gets
     * the name the upload gives back. A failed upload sends nothing, as with the user's own photo.
     */
    private fun upload(avatar: String, send: (String) -> Unit) =
        ossUploadHelper.upload(avatar, object : OssUploadHelper.OnUploadFileListener {
            override fun uploadSuccess(url: String) = send(url)

            // Nothing is posted here, and loading is only posted after the upload step, so on
            // failure observers see no state change at all.
            override fun uploadFailed(msg: String?) {
            }

            override fun uploadProgress(currentSize: Long, totalSize: Long) {
            }
        })


    /**
     * 创建会话时，会话的类型
     */
    fun getConversationTypeList(): List<OpenConversationTypeBean> {
        val resources = BaseApplication.appContext.resources
        // The title, description and icon arrays are read by the same index, so the description
        // and icon arrays must have at least as many entries as the title array.
        val typeArray = resources.getStringArray(R.array.conversation_type_title)
        val descArray = resources.getStringArray(R.array.conversation_type_desc)
        val iconArray = resources.obtainTypedArray(R.array.conversation_type_icon)

        val result = ArrayList<OpenConversationTypeBean>()
        // Type ids start at 1, so the first title in the array becomes type 1 and the third
        // becomes type 3.
        for (index in typeArray.indices) {
            result.add(
                OpenConversationTypeBean(
                    index + 1, iconArray.getResourceId(index, 0),
                    typeArray[index], descArray[index]
                )
            )
        }
        // The TypedArray is recycled only after every icon id has been read, because it cannot be
        // used once recycled.
        iconArray.recycle()
        return result
    }


    /**
     * 创建群聊
     */
    fun createConversation(gtype:Int,gname: String, avatar: String, dtype: Int, join_uids: String, alevel: Int, info: String) {
        // For example, an existing "/sdcard/a.jpg" is uploaded and this method is called again
        // with the returned value. That value is not a local file, so the second call goes on to
        // the request.
        if (File(avatar).exists()) return upload(avatar) { createConversation(gtype, gname, it, dtype, join_uids, alevel, info) }
        createConversationResult.postValue(RequestState.loading())
        // The LinkedHashMap hands the keys to HttpParams in the order they are written below.
        val params = linkedMapOf<String, Any>()
        params[ParamsKey.ucode] = BaseApplication.userCode
        params[ParamsKey.join_uids] = join_uids//uid
        params[ParamsKey.gtype] = gtype
        params[ParamsKey.etype] = ""
        params[ParamsKey.dtype] = dtype
        params[ParamsKey.gname] = gname
        params[ParamsKey.gid] = ""
        params[ParamsKey.alevel] = alevel
        params[ParamsKey.avatar] = avatar
        params[ParamsKey.struct_addr] = "" //详细地址，地图地址信息
        params[ParamsKey.info] = info //关于群的信息描述
        params[ParamsKey.amap_id] = ""
        params[ParamsKey.addr] = "" //地址汉字
        params[ParamsKey.lonlat] = "" //经纬度
        // Any exception thrown in the block, including a network failure, is routed to this
        // handler, which posts an error.
        viewModelScope.launch(Dispatchers.IO + ExceptionHandler.exceptionHandler {
            createConversationResult.postValue(RequestState.error())
        }) {
            val header = HttpParams.getHeader(params)
            val body = HttpParams.getParams(params, null)
            val createResponse =
                NetClient.getOrCreate(ImApi::class.java).createGroup(header, body)
            // A non-successful response posts an error, so observers leave the loading state.
            if (!createResponse.isSuccessful) return@launch createConversationResult.postValue(RequestState.error())
            val data = createResponse.body()
            // A null body skips the local insert but still ends in success with an empty gid.
            data?.also {
                groupRepository.insertGroup(it)
            }
            createConversationResult.postValue(RequestState.success(data?.gid ?: ""))
        }
    }



    /**
     * 更新群聊
     */
    fun updateConversation(
        gid:String,
        gname: String,
        avatar: String,
        dtype: Int,
        alevel: Int,
        info: String
    ) {
        if (File(avatar).exists()) return upload(avatar) { updateConversation(gid, gname, it, dtype, alevel, info) }
        updateGroupResult.postValue(RequestState.loading())
        // This map allows null values, unlike the Any map in createConversation.
        val params = linkedMapOf<String, Any?>().apply {
            put(ParamsKey.gid, gid)
            put(ParamsKey.ucode, BaseApplication.userCode)
            put(ParamsKey.etype,"")
            put(ParamsKey.dtype, dtype)
            put(ParamsKey.gname, gname)
            put(ParamsKey.alevel, alevel)
            put(ParamsKey.avatar, avatar)
            put(ParamsKey.struct_addr, "")//详细地址，地图地址信息
            put(ParamsKey.info, info)//关于群的信息描述
            put(ParamsKey.amap_id,"" )
            put(ParamsKey.addr,"")//地址汉字
            put(ParamsKey.lonlat, "")//经纬度
        }

        // Exceptions here post an error on updateGroupResult in the same way as in
        // createConversation.
        viewModelScope.launch(Dispatchers.IO + ExceptionHandler.exceptionHandler {
            updateGroupResult.postValue(RequestState.error())
        }) {
            val header = HttpParams.getHeader(params)
            val body = HttpParams.getParams(params, null)
            val updateResponse =
                NetClient.getOrCreate(ImApi::class.java).updateGroup(header,body)
            val data = updateResponse.body()
            if (data != null) {
                // Only a group already cached locally is edited and saved again; the server
                // response is used only as a non-null check.
                groupRepository.getGroup(gid)?.apply{
                    this.gname = gname
                    this.info = info
                    this.alevel = alevel
                    this.avatar = avatar
                    // dtype is stored as its string form, so 2 is saved as "2".
                    this.dtype = dtype.toString()
                    groupRepository.insertGroup(this)
                }
            }
            // An error status or empty body posts an error; success is posted even when the group
            // is not in the local repository and nothing is saved.
            updateGroupResult.postValue(if (data != null) RequestState.success(true) else RequestState.error())
        }
    }


}
