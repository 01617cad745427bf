package com.app.conversation.index

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Carries the two navigation arguments for the withdraw screen. The writers store them under the
 * keys "cash" and "isBind", and the companion readers expect exactly those keys back.
 */
data class WithdrawFragmentArgs(
  val cash: Float,
  val isBind: Boolean
) : NavArgs {
  /**
   * Round trip: fromBundle(args.toBundle()) rebuilds an equal data-class instance, for example
   * cash 12.5f with isBind true.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putFloat("cash", this.cash)
    result.putBoolean("isBind", this.isBind)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("cash", this.cash)
    result.set("isBind", this.isBind)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WithdrawFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = WithdrawFragmentArgs::class.java.classLoader
      val __cash : Float
      // Neither key has a default, so a bundle missing either one throws IllegalArgumentException
      // instead of falling back to getFloat's 0f or getBoolean's false.
      if (bundle.containsKey("cash")) {
        __cash = bundle.getFloat("cash")
      } else {
        throw IllegalArgumentException("Required argument \"cash\" is missing and does not have an android:defaultValue")
      }
      val __isBind : Boolean
      if (bundle.containsKey("isBind")) {
        __isBind = bundle.getBoolean("isBind")
      } else {
        throw IllegalArgumentException("Required argument \"isBind\" is missing and does not have an android:defaultValue")
      }
      return WithdrawFragmentArgs(__cash, __isBind)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WithdrawFragmentArgs {
      // Read as nullable because a SavedStateHandle can hold an explicit null under a present key.
      // Both that case and a missing key throw.
      val __cash : Float?
      if (savedStateHandle.contains("cash")) {
        __cash = savedStateHandle["cash"]
        if (__cash == null) {
          throw IllegalArgumentException("Argument \"cash\" of type float does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cash\" is missing and does not have an android:defaultValue")
      }
      val __isBind : Boolean?
      if (savedStateHandle.contains("isBind")) {
        __isBind = savedStateHandle["isBind"]
        if (__isBind == null) {
          throw IllegalArgumentException("Argument \"isBind\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isBind\" is missing and does not have an android:defaultValue")
      }
      // Every null path above throws, so __cash and __isBind are smart-cast to non-null here.
      return WithdrawFragmentArgs(__cash, __isBind)
    }
  }
}
