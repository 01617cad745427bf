/*
 * Carries one friend request between screens through a Parcel. writeToParcel and createFromParcel
 * walk the fields in the same order, so a field added to one must be added to the other at the
 * same place.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One friend request. The c* fields are the requester, the p* fields the target.
 * cstatus: 0 expired, 1 waiting, 2 refused, 3 accepted. created_time is in seconds.
 */
data class NewFriendInfo(
    val id: String = "",
    val cuid: String? = null,
    val puid: String? = null,
    var cstatus: Int = 0,
    val avatar: String? = null,
    val cavatar: String? = null,
    val nickname: String? = null,
    val cnikename: String? = null,
    val cc: String? = null,
    val amount: String? = null,
    val created_time: Long = 0L
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is never null when written, and reading it back falls back to "" if the parcel holds
        // null.
        dest.writeString(id)
        dest.writeString(cuid)
        dest.writeString(puid)
        dest.writeInt(cstatus)
        dest.writeString(avatar)
        dest.writeString(cavatar)
        dest.writeString(nickname)
        dest.writeString(cnikename)
        dest.writeString(cc)
        dest.writeString(amount)
        dest.writeLong(created_time)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<NewFriendInfo> {
        override fun createFromParcel(source: Parcel) = NewFriendInfo(
            source.readString() ?: "",
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong()
        )

        /**
         * The slots start as null, and Android fills them.
         */
        override fun newArray(size: Int): Array<NewFriendInfo?> = arrayOfNulls(size)
    }
}
