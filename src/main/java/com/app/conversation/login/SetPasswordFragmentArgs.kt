/*
 * Holds the three string arguments of the set-password screen, ucode, tel and code, and moves them
 * between the instance, a Bundle and a SavedStateHandle under matching key names.
 * SetPasswordFragment obtains it through navArgs, which reads the arguments Bundle that the
 * person-info action writes with the same three keys. The from-methods check the keys in the order
 * ucode, tel, code and throw IllegalArgumentException at the first one that is missing or null. An
 * instance therefore always carries three non-null strings.
 */
package com.app.conversation.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SetPasswordFragmentArgs(
    val ucode: String,
    val tel: String,
    val code: String
) : NavArgs {
    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Keys written here must stay equal to the ones the from-methods read; renaming only one
        // side makes the round trip throw.
        __result.putString("ucode", this.ucode)
        __result.putString("tel", this.tel)
        __result.putString("code", this.code)
        return __result
    }

    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["ucode"] = this.ucode
        __result["tel"] = this.tel
        __result["code"] = this.code
        return __result
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): SetPasswordFragmentArgs {
            // Sets the class loader before reading so unparcelling uses this app's classes.
            bundle.classLoader = SetPasswordFragmentArgs::class.java.classLoader
            val __ucode : String?
            if (bundle.containsKey("ucode")) {
                __ucode = bundle.getString("ucode")
                // A key that is present but null, as after putString("ucode", null), is rejected
                // here with a message separate from the missing-key case.
                if (__ucode == null) {
                    throw IllegalArgumentException("Argument \"ucode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ucode\" is missing and does not have an android:defaultValue")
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
            val __code : String?
            if (bundle.containsKey("code")) {
                __code = bundle.getString("code")
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            // All three checks passed by this point, so the constructor receives non-null strings.
            return SetPasswordFragmentArgs(__ucode, __tel, __code)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetPasswordFragmentArgs {
            // Applies the same key order and the same missing-key and null-value rules as
            // fromBundle, reading from a SavedStateHandle instead.
            val __ucode : String?
            if (savedStateHandle.contains("ucode")) {
                __ucode = savedStateHandle["ucode"]
                if (__ucode == null) {
                    throw IllegalArgumentException("Argument \"ucode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ucode\" is missing and does not have an android:defaultValue")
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
            val __code : String?
            if (savedStateHandle.contains("code")) {
                __code = savedStateHandle["code"]
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            return SetPasswordFragmentArgs(__ucode, __tel, __code)
        }
    }
}
