/*
 * Holds one person's record and moves it through a Parcel, where writeToParcel and
 * createFromParcel use the same fixed order for all seven fields.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class People(
    val head_img_url: String = "",
    val id: Int = 0,
    val initial_word: String = "",
    val is_patient: Int = 0,
    val name: String = "",
    val open_id: String = "",
    val remark_name: String = ""
) : Parcelable {

    /**
     * The order written here must match the read order in createFromParcel, because reordering
     * either side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(head_img_url)
        parcel.writeInt(id)
        parcel.writeString(initial_word)
        parcel.writeInt(is_patient)
        parcel.writeString(name)
        parcel.writeString(open_id)
        parcel.writeString(remark_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<People> {
        override fun createFromParcel(parcel: Parcel): People {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            // Each string is forced non-null with !!, so a parcel holding a null string throws
            // here.
            return People(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<People?> {
            return arrayOfNulls(size)
        }
    }
}
