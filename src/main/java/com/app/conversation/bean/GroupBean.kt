/*
 * Describes a chat group that Gson fills from JSON, with SerializedName mapping the snake_case
 * keys, and that can be sent through an Android Parcel. Only the eight constructor values are
 * written and read back, in one fixed order. Fields declared in the class body come back at their
 * defaults after a parcel round trip.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupBean(
    val gid: String,// 群ID
    var gname: String,// 群名称
    val gtype: Int,// 群类型
    @SerializedName("created_time")
    val createTime: Long,
    var avatar: String,// 群头像
    @SerializedName("last_msg_time")
    var lasMsgTime: Long,// 最后一条消息创建时间
    @SerializedName("link_gname")
    val linkName: String?,// 关联群名称（如果有）
    @SerializedName("link_id")
    val linkId: String?,// 关联ID
) : Parcelable {
    var alevel: Int = 0// 是否管理员
    var dnd: Int = 0
    var hide: Int = 0
    var unReadNum: Int = 0// 未读消息
    /**
     * True only when hide is exactly 1; any other value counts as not hidden.
     */
    val isHide:Boolean
        get() = hide ==1
    @SerializedName("last_msg")
    var lastMsg: MessageBean? = null

    var uid: String = ""
    var info: String = ""
    var dtype: String = ""

    /**
     * The write order here must match the read order in createFromParcel field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(gid)
            writeString(gname)
            writeInt(gtype)
            writeLong(createTime)
            writeString(avatar)
            writeLong(lasMsgTime)
            writeString(linkName)
            writeString(linkId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupBean> {
        override fun createFromParcel(parcel: Parcel): GroupBean {
            // gid, gname and avatar are read with a non-null assertion, so a null stored for any
            // of them throws here.
            return GroupBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GroupBean?> {
            return arrayOfNulls(size)
        }
    }
}
