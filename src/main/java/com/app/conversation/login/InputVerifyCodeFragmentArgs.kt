/*
 * Carries the phone number and code type handed to the verify-code screen, and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "tel" and "codeType". The to-methods
 * write both values. The from-methods read them back and throw IllegalArgumentException when a key
 * is missing or tel is null, so a round trip through either container gives back an equal
 * instance.
 */
package com.app.conversation.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InputVerifyCodeFragmentArgs(
  val tel: String,
  val codeType: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("tel", this.tel)
    result.putInt("codeType", this.codeType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("tel", this.tel)
    result.set("codeType", this.codeType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InputVerifyCodeFragmentArgs {
      // The class loader is set before any read so the Bundle unparcels its contents with this
      // app's classes.
      bundle.setClassLoader(InputVerifyCodeFragmentArgs::class.java.classLoader)
      val __tel : String?
      if (bundle.containsKey("tel")) {
        __tel = bundle.getString("tel")
        if (__tel == null) {
          throw IllegalArgumentException("Argument \"tel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tel\" is missing and does not have an android:defaultValue")
      }
      val __codeType : Int
      // getInt returns 0 for an absent key, so this containsKey check is the only thing that turns
      // a missing code type into an error instead of a silent 0.
      if (bundle.containsKey("codeType")) {
        __codeType = bundle.getInt("codeType")
      } else {
        throw IllegalArgumentException("Required argument \"codeType\" is missing and does not have an android:defaultValue")
      }
      return InputVerifyCodeFragmentArgs(__tel, __codeType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InputVerifyCodeFragmentArgs {
      val __tel : String?
      if (savedStateHandle.contains("tel")) {
        __tel = savedStateHandle["tel"]
        if (__tel == null) {
          throw IllegalArgumentException("Argument \"tel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tel\" is missing and does not have an android:defaultValue")
      }
      val __codeType : Int?
      if (savedStateHandle.contains("codeType")) {
        __codeType = savedStateHandle["codeType"]
        // Unlike the Bundle path, the handle can hold an explicit null under "codeType", so the
        // boxed value is checked before it is unboxed into the constructor.
        if (__codeType == null) {
          throw IllegalArgumentException("Argument \"codeType\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"codeType\" is missing and does not have an android:defaultValue")
      }
      return InputVerifyCodeFragmentArgs(__tel, __codeType)
    }
  }
}
