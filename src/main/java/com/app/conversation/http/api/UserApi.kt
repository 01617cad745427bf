/*
 * Retrofit service for two API families. The jkzjapi methods use typed @Query or @Body arguments,
 * return Wrapper envelopes, and send no header map. The user and im methods take caller-built
 * header and query maps and return Call objects or a Response. Within the jkzjapi family, several
 * endpoints have both a Call form for callback code and a suspend form for coroutines. The
 * LiveData methods only work if the Retrofit instance has a call adapter factory for LiveData.
 */
package com.app.conversation.http.api

import androidx.lifecycle.LiveData
import com.app.conversation.bean.ClassDict
import com.app.conversation.bean.DoctorOrNurse
import com.app.conversation.bean.FileUpload
import com.app.conversation.bean.FootPrintBean
import com.app.conversation.bean.GroupInfoAndUsers
import com.app.conversation.bean.NewContactsMessage
import com.app.conversation.bean.PatientInfo
import com.app.conversation.bean.People
import com.app.conversation.bean.PushUserInfo
import com.app.conversation.bean.TodayCount
import com.app.conversation.bean.UserDetail
import com.app.conversation.bean.UserProfile
import com.app.conversation.bean.WalletBean
import com.app.conversation.http.Wrapper
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import unnamed.PatientInfoFull

/**
 * This is needed so the Map parameters compile without wildcard types.
 */
@JvmSuppressWildcards
interface UserApi {
    /**
     * 聊天室信息
     */
    @GET("jkzjapi/app/group_info")
    fun groupInfoCall(@Query("group_id")group_id:String): Call<Wrapper<List<GroupInfoAndUsers>>>

    /**
     * This is the same GET path as groupInfoCall, but it sends no group_id, so the server receives
     * no query parameter.
     */
    @GET("jkzjapi/app/group_info")
    suspend fun getGroupInfo(): Wrapper<List<GroupInfoAndUsers>>

    /**
     * This POST to the group_info path sends a body map that the configured converter serializes.
     */
    @POST("jkzjapi/app/group_info")
    suspend fun createGroupInfo(@Body map: Map<String, Any>):Wrapper<Any>



    @GET ("jkzjapi/app/doctor_and_nurse")
    /**
     * Retrofit has no built-in LiveData support, so without a matching call adapter factory,
     * creating this method fails with an IllegalArgumentException.
     */
    fun getDoctorAndNurseLiveData():LiveData<Wrapper<List<DoctorOrNurse>>>

    /**
     * This is a suspend form that throws HttpException on a non-2xx status. getUserDetailCall hits
     * the same endpoint as a single-use Call, and the user/profile/detail method later shares the
     * name but not the path.
     */
    @GET("jkzjapi/app/user_detail")
    suspend fun getUserDetail(@Query("user_id")user_id:String): Wrapper<DoctorOrNurse>

    @GET("jkzjapi/app/user_detail")
    fun getUserDetailCall(@Query("user_id")user_id:String): Call<Wrapper<DoctorOrNurse>>



    @GET ("jkzjapi/app/patients")
    fun getPatientAllLiveData():LiveData<Wrapper<List<PatientInfo>>>

    @GET ("jkzjapi/app/patient_and_user")
    fun getPeopleAllLiveData():LiveData<Wrapper<List<People>>>

    @GET ("jkzjapi/app/patients_class")
    /**
     * Each list element is a map from a string key to a list of patients.
     */
    suspend fun getPatientsClass():Wrapper<List<Map<String, List<PatientInfo>>>>


    /**
     * user_id, patient_id and open_id are non-null Strings, so the query parameter is always sent.
     */
    @GET("jkzjapi/app/patient_detail")
    suspend fun getPatientDetail(@Query("patient_id")patient_id:String): Wrapper<PatientInfoFull>

    /**
     * 获得病人的 class 列表：高、中、低危
     * */
    @GET("jkzjapi/app/patient_class_dict")
    suspend fun getPatientClassDict(): Wrapper<List<ClassDict>>

    /**
     * 通过 IM open_id 获得病人信息
     * */
    @GET("jkzjapi/app/patient_detail_by_openid")
    fun getPatientInfoByImOpenIdCall(@Query("open_id") open_id:String): Call<Wrapper<PatientInfo>>


    /**
     * 通过 IM open_id 获得病人信息
     * */
    @GET("jkzjapi/app/patient_detail_by_openid")
    suspend fun getPatientInfoByImOpenId(@Query("open_id") open_id:String): Wrapper<PatientInfo>

    /**
     * This and the next two POST methods send their maps as converter-serialized bodies and return
     * untyped Wrapper content.
     */
    @POST("jkzjapi/app/patient/update_group_class")
    suspend fun updateGroupClass(@Body map: Map<String, Any>):Wrapper<Any>

    @POST("jkzjapi/app/patient_detail")
    suspend fun patientRemark(@Body map: Map<String, Any>):Wrapper<Any>

    @POST("jkzjapi/app/user/edit")
    suspend fun userEdit(@Body map: Map<String, Any>):Wrapper<Any>

    /**
     * 获得病人列表
     * */
    @GET("jkzjapi/app/patients")
   suspend fun patientAll():Wrapper<List<PatientInfo>>


    /**
     * 获得今日病人
     * */
    @GET("jkzjapi/app/patient_today")
    suspend fun patientToday():Wrapper<List<PatientInfo>>


    /**
     * 文件上传
     *
     */
    @POST("jkzjapi/system/file/")
    suspend fun fileUpload(@Body params: RequestBody):Wrapper<FileUpload>



    /**
     * The Call is single-use and must be executed or enqueued by the caller.
     */
    @GET("jkzjapi/wechat/check_online")
    fun checkOnlineCall(@Query("open_id")open_id:String): Call<Wrapper<Any>>

    /**
     * 今日统计
     * */
    @GET("jkzjapi/app/patient_count")
     suspend fun todayCount():Wrapper<TodayCount>


    /**
     * This takes no arguments and sends no query parameters.
     */
    @GET("jkzjapi/app/system_push_user")
    fun systemPushUser():Call<Wrapper<List<PushUserInfo>>>

    /**
     * 获取我的钱包
     * */
    @POST("user/profile/capital")
    fun getMyWallet(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<WalletBean>

    /**
     * 获取个人资料主页
     * */
    @POST("user/profile/home")
    fun getUserProfile(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<UserProfile>

    /**
     * 获取通讯录新朋友消息
     * */
    @POST("user/contact/count")
    fun getContactsMessages(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<NewContactsMessage>


    /**
     * 更新个人资料
     * */
    @POST("user/profile/update")
    fun updateUserProfile(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>

    /**
     * 举报
     * */
    @POST("user/profile/report")
    fun report(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>

    /**
     * 解除绑定
     * */
    @POST("user/profile/remove")
    fun remove(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>

    /**
     * 退出登录
     * */
    @POST("user/profile/logout")
    fun logout(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>


    /**
     * 支付设置
     * */
    @POST("user/profile/friend_me")
    fun setUserProfilePay(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>

    /**
     * This returns a Response, so HTTP errors do not throw. deleteFootPrint posts to an im path
     * rather than a user path.
     */
    @POST("/user/profile/pugs")
    suspend fun getMyFootPrint(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Response<List<FootPrintBean>>

    /**
     * 删除足迹
     * */
    @POST("/im/groups/footprint")
    fun deleteFootPrint(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>

    /**
     * 删除好友
     *  */
    @POST("user/friend/del")
    fun deleteFriend(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>


    /**
     * 个人资料
     * */
    @POST("user/profile/social")
    fun updateSocial(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>

    /**
     * 更换号码
     * */
    @POST("user/profile/tel")
    fun modifyPhone(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<Any>


    /**获取个人/用户个人信息
     * */
    @POST("user/profile/detail")
    fun getUserDetail(
        @HeaderMap headers: Map<String, Any>,
        @QueryMap params: Map<String, Any>
    ):Call<UserDetail>

}
