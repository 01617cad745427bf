/*
 * Holds an uploaded file's metadata and makes it Parcelable by hand. writeToParcel writes all
 * sixteen fields in declaration order, and Creator.createFromParcel reads them back in that same
 * order, so the two lists must always change together. CREATOR exposes that Creator to the Android
 * framework.
 */
package com.app.conversation.bean

import android.os.Parcel
import android.os.Parcelable

data class FileUpload(
    val create_datetime: String? = "",
    val creator: String? = "",
    val creator_name: String? = "",
    val dept_belong_id: String? = "",
    val description: String? = "",
    val engine: String? = "",
    val file_url: String? = "",
    val id: Int? = 0,
    val md5sum: String? = "",
    val mime_type: String? = "",
    val modifier: String? = "",
    val modifier_name: String? = "",
    val name: String? = "",
    val size: Int? = 0,
    val update_datetime: String? = "",
    val url: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    /**
     * writeString can carry null, so null text fields come back as null after unparcelling, not as
     * the "" defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(create_datetime)
        dest.writeString(creator)
        dest.writeString(creator_name)
        dest.writeString(dept_belong_id)
        dest.writeString(description)
        dest.writeString(engine)
        dest.writeString(file_url)
        // Nullable ints are written as a presence flag followed by the value
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(md5sum)
        dest.writeString(mime_type)
        dest.writeString(modifier)
        dest.writeString(modifier_name)
        dest.writeString(name)
        // Same flag scheme as id: null writes a lone 0, while a value is written as two ints, e.g.
        // size 2048 writes 1 then 2048.
        if (size == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        dest.writeString(update_datetime)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<FileUpload> {
        /**
         * Arguments are positional, so each read must match the write order, with the flag read
         * before the value for id and size; any mismatch shifts every later field.
         */
        override fun createFromParcel(source: Parcel): FileUpload = FileUpload(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null,
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<FileUpload?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileUpload> = Creator()
    }
}
