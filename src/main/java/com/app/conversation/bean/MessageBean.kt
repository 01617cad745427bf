/*
 * Holds one chat message and serves it both as a multi-type list item and as a Parcelable.
 * Constructor fields cover identity, sender, ctype, group, time and send state, while content
 * holds a raw JSON string that the data property parses lazily into Content. getItemType uses
 * ctype and the current BaseApplication.userId to choose one of three view types. Only the nine
 * constructor fields go through the Parcel, in a fixed order that Creator must read back
 * identically.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

import com.app.conversation.base.BaseApplication
import com.zenverio.ws.utils.GsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class MessageBean(
        var id: String,
        @SerializedName("uid")
        var userId: String,
        val ctype: Int,
        @SerializedName("nickname")
        var nickName: String?,
        var gid: String,
        @SerializedName("created_time")
        var createdTime: Long,
        @SerializedName("avatar")
        var userAvatar: String?,
        var status: Int = RECEIVED,
        var readStatus: Int = 0
) : MultiItemEntity, Parcelable {

    @Suppress("PropertyName")
    var fake_id: String? = ""

    var content: String = ""

    /**
     * Parses content with GsonUtils.fromJson on first read and caches the result; if parsing
     * throws or yields null, the field stays null and parsing is retried on the next read.
     */
    var data: Content? = null
        get() {
            if (field == null)
                try {
                    field = GsonUtils.fromJson(content, Content::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            return field
        }

    var uploadProgress: Float = 0f

    /**
     * Example: ctype 10001 sent by another uid gives TYPE_OTHERS, the same ctype from
     * BaseApplication.userId gives TYPE_MY, and ctype 5 gives TYPE_NOTIFY.
     */
    override fun getItemType(): Int {
        return when {
            ctype >= TEXT_MESSAGE -> {
                if (userId == BaseApplication.userId) {
                    TYPE_MY
                } else {
                    TYPE_OTHERS
                }
            }
            else -> {
                TYPE_NOTIFY
            }
        }
    }


    override fun describeContents() = 0

    /**
     * fake_id, content, data and uploadProgress are not written, so after unparceling they are
     * back at their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(userId)
        dest.writeInt(ctype)
        dest.writeString(nickName)
        dest.writeString(gid)
        dest.writeLong(createdTime)
        dest.writeString(userAvatar)
        dest.writeInt(status)
        dest.writeInt(readStatus)
    }

    class Creator : Parcelable.Creator<MessageBean> {
        /**
         * Reads in exactly the order writeToParcel wrote; id, userId and gid are force-unwrapped,
         * so a null written for them throws here.
         */
        override fun createFromParcel(source: Parcel): MessageBean = MessageBean(
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString(),
                source.readString()!!,
                source.readLong(),
                source.readString(),
                source.readInt(),
                source.readInt()
        )

        override fun newArray(size: Int): Array<MessageBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * 消息状态
         */
        const val SENDING = 0

        const val FAILED = 1

        const val RECEIVED = 3

        /**
         * 消息类型
         */

        const val TYPE_MY = 17

        const val TYPE_OTHERS = 18

        const val TYPE_NOTIFY = 19

        /**
         * ctype values from TEXT_MESSAGE upward are chat content; lower values count as
         * notifications.
         */
        const val TEXT_MESSAGE = 10000

        const val IMAGE_MESSAGE = 10001

        const val VIDEO_MESSAGE = 10002

        @JvmField
        val CREATOR: Parcelable.Creator<MessageBean> = Creator()
    }
}
