package com.app.conversation.index

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CreateOpenConversationFragmentArgs(
  val url: String,
  val type: Int,
  val title: String,
  val desc: String,
  val invite: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putInt("type", this.type)
    result.putString("title", this.title)
    result.putString("desc", this.desc)
    result.putInt("invite", this.invite)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    result.set("type", this.type)
    result.set("title", this.title)
    result.set("desc", this.desc)
    result.set("invite", this.invite)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateOpenConversationFragmentArgs {
      bundle.classLoader = CreateOpenConversationFragmentArgs::class.java.classLoader
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __type : Int
      if (bundle.containsKey("type")) {
        __type = bundle.getInt("type")
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __desc : String?
      if (bundle.containsKey("desc")) {
        __desc = bundle.getString("desc")
        if (__desc == null) {
          throw IllegalArgumentException("Argument \"desc\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"desc\" is missing and does not have an android:defaultValue")
      }
      val __invite : Int
      if (bundle.containsKey("invite")) {
        __invite = bundle.getInt("invite")
      } else {
        throw IllegalArgumentException("Required argument \"invite\" is missing and does not have an android:defaultValue")
      }
      return CreateOpenConversationFragmentArgs(__url, __type, __title, __desc, __invite)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateOpenConversationFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __type : Int?
      if (savedStateHandle.contains("type")) {
        __type = savedStateHandle["type"]
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __desc : String?
      if (savedStateHandle.contains("desc")) {
        __desc = savedStateHandle["desc"]
        if (__desc == null) {
          throw IllegalArgumentException("Argument \"desc\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"desc\" is missing and does not have an android:defaultValue")
      }
      val __invite : Int?
      if (savedStateHandle.contains("invite")) {
        __invite = savedStateHandle["invite"]
        if (__invite == null) {
          throw IllegalArgumentException("Argument \"invite\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"invite\" is missing and does not have an android:defaultValue")
      }
      return CreateOpenConversationFragmentArgs(__url, __type, __title, __desc, __invite)
    }
  }
}
