/*
 * Carries a patient record of eighteen nullable fields and flattens it into an Android Parcel so
 * it can be passed between components. writeToParcel emits the fields in declaration order. The
 * private Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that
 * same order, so the two sequences must stay in lockstep. Strings go straight through writeString
 * and readString, while each of the six Int? fields uses a flag-then-value encoding.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to 0 or an empty string when omitted, yet null can still be passed
 * explicitly and survives a parcel round trip.
 */
data class PatientInfo(
    val age: Int?=0,
    val birth_date: String?="",
    val create_datetime: String?="",
    val gender: Int?=0,
    val head_img_url: String?="",
    val height: Int?=0,
    val id: Int?=0,
    val id_card: String?="",
    val initial_word: String?="",
    val name: String?="",
    val nickname: String?="",
    val open_id: String?="",
    val patient_type: String?="",
    val phone_num: String?="",
    val address: String?="",
    val status: Int?=0,
    val update_datetime: String?="",
    val weight: Int?=0
) : Parcelable {
    // Nullable ints are stored as a presence flag (0/1) followed by the value
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * The order here must mirror the constructor's reads exactly: adding, removing or reordering a
     * field on one side shifts every later read and corrupts the rebuilt object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, age = 30 writes 1 then 30, while a null age writes only 0, so the reader
        // sees 0 and skips its second readInt.
        if (age == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(age)
        }
        parcel.writeString(birth_date)
        parcel.writeString(create_datetime)
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gender)
        }
        parcel.writeString(head_img_url)
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(id_card)
        parcel.writeString(initial_word)
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeString(open_id)
        parcel.writeString(patient_type)
        parcel.writeString(phone_num)
        parcel.writeString(address)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(update_datetime)
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, and naming the companion
     * CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<PatientInfo> {
        override fun createFromParcel(parcel: Parcel): PatientInfo {
            return PatientInfo(parcel)
        }

        /**
         * newArray only allocates, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<PatientInfo?> {
            return arrayOfNulls(size)
        }
    }
}
