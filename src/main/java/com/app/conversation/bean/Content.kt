/*
 * Carries a content record that Gson fills through the SerializedName keys and that Android passes
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the seven
 * constructor properties in one fixed order, because a Parcel stores no field names. localPath is
 * declared outside the constructor, so data-class equality and copy also ignore it.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * target_gname, op_uname and target_unames have no SerializedName, so their JSON keys are the
 * property names exactly as written.
 */
data class Content(
    @SerializedName("c")
    val text: String?,
    @SerializedName("job")
    val profile: String?,
    @SerializedName("attach_name")
    var attachName: String? = null,
    @SerializedName("origin_name")
    var originName: String?=null,
    var target_gname: String? = null,
    var op_uname: String? = null,
    var target_unames: MutableList<String>? = null
): Parcelable {
    // 本地路径，不写入 Parcel
    var localPath: String? = null

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Content> {
            override fun createFromParcel(source: Parcel): Content {
                // Reads in writeToParcel's order, so reordering either side shifts values into the
                // wrong properties.
                return Content(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(profile)
        dest.writeString(attachName)
        dest.writeString(originName)
        dest.writeString(target_gname)
        dest.writeString(op_uname)
        dest.writeStringList(target_unames)
    }
}
