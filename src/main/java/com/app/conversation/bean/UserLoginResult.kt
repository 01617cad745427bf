/*
 * Models a login response with tokens, profile strings, a nullable list of roles and a user type,
 * and makes both it and the nested RoleInfo Parcelable. Strings go through writeString directly,
 * while nullable ints and the list carry a 0/1 presence flag. createFromParcel must read the
 * fields in exactly the order writeToParcel writes them.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

data class UserLoginResult(
    val access: String? = "",
    val avatar: String? = "",
    val chat_token: String? = "",
    val forte: String? = "",
    val introduction: String? = "",
    val name: String? = "",
    val qr_code: String? = "",
    val refresh: String? = "",
    val role_info: List<RoleInfo?>? = listOf(),
    val title: String? = "",
    val userId: String? = "",
    val user_type: Int? = 0,
) : Parcelable {
    data class RoleInfo(
        val id: Int? = 0,
        val key: String? = "",
        val name: String? = ""
    ): Parcelable{
        companion object CREATOR : Parcelable.Creator<RoleInfo> {
            override fun createFromParcel(parcel: Parcel): RoleInfo {
                return RoleInfo(
                   if (parcel.readInt() ==0) null else parcel.readInt(),
                   parcel.readString(),
                   parcel.readString(),
               )
            }

            override fun newArray(size: Int): Array<RoleInfo?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
             // The let writes flag 1 before the outer call writes id, because arguments are
             // evaluated first; id 5 gives 1, 5, while a null id gives a single 0.
             dest.writeInt(id?.let { dest.writeInt(1); id } ?: 0)
             dest.writeString(key)
             dest.writeString(name)
        }

    }

    companion object CREATOR : Parcelable.Creator<UserLoginResult> {
        override fun createFromParcel(parcel: Parcel): UserLoginResult {
           return UserLoginResult(
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               if (parcel.readInt()==0) null else parcel.readInt().let { size ->
                   ArrayList<RoleInfo?>(size).apply {
                       for (i in 0 until size) {
                           // RoleInfo is read inline from the same parcel, so its fields take the
                           // next values directly.
                           add(if (parcel.readInt() == 0) null else RoleInfo.CREATOR.createFromParcel(parcel))
                       }
                   }
               },
               parcel.readString(),
               parcel.readString(),
               if (parcel.readInt()==0) null else parcel.readInt(),
           )
        }

        override fun newArray(size: Int): Array<UserLoginResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(access)
        dest.writeString(avatar)
        dest.writeString(chat_token)
        dest.writeString(forte)
        dest.writeString(introduction)
        dest.writeString(name)
        dest.writeString(qr_code)
        dest.writeString(refresh)
        role_info?.let { list->
            dest.writeInt(1)
            // For example, [null, RoleInfo(3, "a", "b")] writes 1, 2, 0, 1, 1, 3, "a", "b", and an
            // empty list writes 1, 0.
            list.size.also {size->
                dest.writeInt(size)
                (0 until size).forEach { idx->
                    if(list[idx]==null){
                        dest.writeInt(0)
                        // Acts as a continue, so a null element contributes only its 0 flag.
                        return@forEach
                    }else{
                        dest.writeInt(1)
                        list[idx]?.writeToParcel(dest,flags)
                    }
                }
            }
        } ?: dest.writeInt(0)
        dest.writeString(title)
        dest.writeString(userId)
        // Uses the same flag pattern as RoleInfo.id: 1 then the type, or a lone 0 when it is null.
        dest.writeInt(user_type?.let { data-> dest.writeInt(1); data } ?: 0)
    }


}
