/*
 * Carries a user's avatar, id, name and ry_id through a Parcel, and every field may be null.
 * writeToParcel and createFromParcel walk these fields in the same order.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PushUserInfo(
    val avatar: String? = "",
    val id: Int? = 0,
    val name: String? = "",
    val ry_id: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // A presence flag precedes the nullable id; a null id is written as the flag 0 alone
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(ry_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushUserInfo> {
        /**
         * Arguments read left to right, so the id flag is read after avatar, which is where it was
         * written. Flag 0 gives a null id and reads no more, while id 5 arrives as 1 then 5.
         * Strings are read without !!, so null strings survive.
         */
        override fun createFromParcel(parcel: Parcel): PushUserInfo {
            return PushUserInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
