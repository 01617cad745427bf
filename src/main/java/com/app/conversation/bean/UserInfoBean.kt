/*
 * Moves a user profile between screens through a Parcel, field by field in declaration order.
 * Nullable strings go through writeString and readString, which keep null. The two nullable Ints
 * use writeValue and readValue, so a missing value comes back as null instead of 0.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The IM user profile (the user/profile endpoints). An empty uid marks the "add" slot in avatar lists.
 * msex: 1 male, 2 female. friend_me: add-friend fee in fen. status: group relation (1 follow, 2 join).
 */
data class UserInfoBean(
    var uid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var job: String? = null,
    var about: String? = null,
    var birthday: String? = null,
    var msex: Int? = null,
    var tel: String? = null,
    var area_code: String? = null,
    var friend_me: String? = null,
    var qr: String? = null,
    var status: Int = 0,
    var message_set: Int? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(nickname)
        dest.writeString(avatar)
        dest.writeString(job)
        dest.writeString(about)
        dest.writeString(birthday)
        // writeValue stores a type tag before the value, so null and 0 stay distinct; the matching
        // readValue must sit at the same position.
        dest.writeValue(msex)
        dest.writeString(tel)
        dest.writeString(area_code)
        dest.writeString(friend_me)
        dest.writeString(qr)
        // status is a non-null Int with a default of 0, so writeInt is enough.
        dest.writeInt(status)
        dest.writeValue(message_set)
    }

    companion object CREATOR : Parcelable.Creator<UserInfoBean> {
        /**
         * readValue needs no special class loader for a boxed Int, and the cast turns a stored
         * null back into a null field.
         */
        override fun createFromParcel(source: Parcel) = UserInfoBean(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<UserInfoBean?> = arrayOfNulls(size)
    }
}
