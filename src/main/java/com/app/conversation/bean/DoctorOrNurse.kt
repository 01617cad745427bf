/*
 * Holds a doctor or nurse record whose properties are all nullable, with an empty-string or 0
 * default, and which Android passes as a Parcelable. writeToParcel and the CREATOR companion must
 * walk all thirteen properties in one order, and each nullable Int is preceded by a presence flag.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

import com.app.conversation.utils.toRealAvatar

data class DoctorOrNurse(
        val avatar: String? = "",
        val dept_name: String? = "",
        val email: String? = "",
        val forte: String? = "",
        val introduction: String? = "",
        val gender: Int? = 0,
        val id: Int? = 0,
        val mobile: String? = "",
        val name: String? = "",
        val qr_code: String? = "",
        val role_code: String? = "",
        val title: String? = "",
        val initial_word: String?= ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(dept_name)
        dest.writeString(email)
        dest.writeString(forte)
        dest.writeString(introduction)
        // 可空 Int 先写入是否存在的标记
        if (gender == null) {
            dest.writeInt(0)
        } else {
            // For example, gender = 2 writes 1 and then 2, while null writes only 0, so the reader
            // must check the flag before reading a value.
            dest.writeInt(1)
            dest.writeInt(gender)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(mobile)
        dest.writeString(name)
        dest.writeString(qr_code)
        dest.writeString(role_code)
        dest.writeString(title)
        dest.writeString(initial_word)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<DoctorOrNurse> {
        override fun createFromParcel(parcel: Parcel): DoctorOrNurse {
            // Each nullable Int reads its flag inline and reads a second int only when the flag is
            // non-zero, which keeps the stream aligned for the strings that follow.
            return DoctorOrNurse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DoctorOrNurse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Computed on every access, and neither stored nor parcelled.
     */
    val realAvatar get() = avatar.toRealAvatar()
}
