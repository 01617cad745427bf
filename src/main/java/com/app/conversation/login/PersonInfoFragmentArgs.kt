/*
 * Holds the two string arguments, code and tel, that the person-info screen receives, and converts
 * them to and from a Bundle or a SavedStateHandle under the same key names. The to-methods write
 * both values. The from-methods read them back and throw IllegalArgumentException when a key is
 * absent or maps to null, so a built instance always holds two non-null strings. The key strings
 * here must match the ones the sender writes, or reading fails.
 */
package com.app.conversation.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PersonInfoFragmentArgs(
    val code: String,
    val tel: String
) : NavArgs {
    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("code", this.code)
        __result.putString("tel", this.tel)
        return __result
    }

    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["code"] = this.code
        __result["tel"] = this.tel
        return __result
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): PersonInfoFragmentArgs {
            // Sets the class loader before any read so the Bundle unparcels its contents with this
            // app's classes.
            bundle.classLoader = PersonInfoFragmentArgs::class.java.classLoader
            val __code : String?
            if (bundle.containsKey("code")) {
                __code = bundle.getString("code")
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __tel : String?
            if (bundle.containsKey("tel")) {
                __tel = bundle.getString("tel")
                if (__tel == null) {
                    throw IllegalArgumentException("Argument \"tel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tel\" is missing and does not have an android:defaultValue")
            }
            // Reaching this line means both checks passed, so both smart-cast values are non-null.
            return PersonInfoFragmentArgs(__code, __tel)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PersonInfoFragmentArgs {
            // Mirrors fromBundle key by key, with the same missing-key and null-value rules,
            // reading through contains and the indexing get.
            val __code : String?
            if (savedStateHandle.contains("code")) {
                __code = savedStateHandle["code"]
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __tel : String?
            if (savedStateHandle.contains("tel")) {
                __tel = savedStateHandle["tel"]
                if (__tel == null) {
                    throw IllegalArgumentException("Argument \"tel\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tel\" is missing and does not have an android:defaultValue")
            }
            return PersonInfoFragmentArgs(__code, __tel)
        }
    }
}
