/*
 * Carries a group through a Parcel. Only gid is required; the name, info, avatar, alevel and dtype
 * may be null. writeToParcel and createFromParcel must keep the same field order.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SimpleGroupBean(
    val gid: String,
    val gname: String?,
    val info: String?,
    val avatar: String?,
    val alevel: Int?,
    val dtype: String?
) : Parcelable {

    /**
     * gid is non-null by its type, so the !! on read holds for any parcel this method wrote.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gid)
        parcel.writeString(gname)
        parcel.writeString(info)
        parcel.writeString(avatar)
        // A presence flag precedes the nullable alevel; a null alevel is written as the flag 0 alone
        if (alevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(alevel)
        }
        parcel.writeString(dtype)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleGroupBean> {
        override fun createFromParcel(parcel: Parcel): SimpleGroupBean {
            // Only gid is forced non-null with !!. The alevel flag is read after avatar, matching
            // the write order. Flag 0 yields null and reads nothing more, while alevel 3 is read
            // as 1 then 3.
            return SimpleGroupBean(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SimpleGroupBean?> {
            return arrayOfNulls(size)
        }
    }
}
