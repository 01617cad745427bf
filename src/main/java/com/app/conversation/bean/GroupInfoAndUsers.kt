/*
 * Holds a group name, id and member list and sends them through an Android Parcel. Each nullable
 * Int or list is written as a flag: 0 for null, or 1 followed by the value. createFromParcel reads
 * the flags back in the same order, so both sides must change together, and the nested Member uses
 * the same scheme.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

data class GroupInfoAndUsers(
    val group_name: String? = "",
    val id: Int? = 0,
    val member_list: List<Member?>? = listOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(group_name)
        
        // An id of 5 is written as the ints 1, 5; a null id is written as a single 0.
        id?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        
        // A list [m, null] is written as 1, 2, then 1 and m's fields, then 0, so null entries keep
        // their places.
        member_list?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            
            it.forEach {
                it?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
            }
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupInfoAndUsers> {

        override fun createFromParcel(parcel: Parcel): GroupInfoAndUsers = GroupInfoAndUsers(
            parcel.readString(),
            parcel.readInt().run { if(this == 0) null else parcel.readInt() },
            if(parcel.readInt() == 0) null else
                mutableListOf<Member?>().apply {
                    // The stored count drives the loop. A count of zero gives an empty list, which
                    // differs from the null list that a 0 flag gives.
                    var max = parcel.readInt()
                    while(max-- > 0) {
                        add(if(parcel.readInt() == 0) null else Member.createFromParcel(parcel))
                    }
                }
                
        )

        override fun newArray(size: Int): Array<GroupInfoAndUsers?> = arrayOfNulls(size)

    }

    data class Member(
        val head_img_url: String? = "",
        val id: Int? = 0,
        val initial_word: String? = "",
        val name: String? = "",
        val open_id: String? = ""
    ) : Parcelable {

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(head_img_url)

            // Uses the same 1-then-value or lone-0 scheme as the outer id, written between the
            // first string and the last three strings.
            id?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: run {
                dest.writeInt(0)
            }
            
            dest.writeString(initial_word)
            dest.writeString(name)
            dest.writeString(open_id)
        }

        companion object CREATOR : Parcelable.Creator<Member> {

            override fun createFromParcel(parcel: Parcel): Member = Member(
                parcel.readString(),
                parcel.readInt().run { if(this == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Member?> = arrayOfNulls(size)

        }

    }

}
