/*
 * Holds two optional counters and parcels each nullable Int as a presence flag followed by its
 * value, so the reader must consume the same pairs in the same order.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

data class TodayCount(
    val today_add_num: Int? = 0,
    val total_num: Int? = 0,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TodayCount> {
        override fun createFromParcel(parcel: Parcel): TodayCount {
            // Reads the fields in writeToParcel's order; a flag of 0 gives null and consumes no
            // value.
            return TodayCount(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TodayCount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            today_add_num?.let {
                dest.writeInt(1)
                dest.writeInt(today_add_num)
            } ?: it.writeInt(0)
            total_num?.let {
                dest.writeInt(1)
                dest.writeInt(total_num)
            } ?: it.writeInt(0)
        }
    }
}
