package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

data class ClassDict(
    val id: Int = 0, val label: String = "", val value: Int = 0,
) :Parcelable{
    /**
     * Describe the kinds of special objects contained in this Parcelable instance's
     * marshaled representation. For example, if the object will include a
     * file descriptor in the output of [.writeToParcel], the return value of this
     * method must include the [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or
     * [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order id, label, value must match the read order in createFromParcel.
        dest.writeInt(id)
        dest.writeString(label)
        dest.writeInt(value)
    }

    class Creator : Parcelable.Creator<ClassDict> {
        override fun createFromParcel(parcel: Parcel): ClassDict {
            // label is written from a non-null String, so readString returns non-null here and the
            // !! holds.
            return ClassDict(parcel.readInt(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ClassDict?> {
            return arrayOfNulls<ClassDict>(size)
        }
    }

    companion object {
        /**
         * Android finds a static CREATOR field by reflection; JvmField exposes this property as
         * that field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ClassDict> = Creator()
    }
}
