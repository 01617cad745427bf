/*
 * Builds the navigation action from the open-conversation screen to the creation screen, packing
 * the five form values into a Bundle under fixed keys. Because both the constructor and the data
 * class are private, callers can only use the companion factory, which returns the plain
 * NavDirections interface.
 */
package com.app.conversation.index

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.conversation.R

class OpenConversationFragmentDirections private constructor() {
  private data class ActionOpenConversationFragmentToCreateOpenConversationFragment(
    public val url: String,
    public val type: Int,
    public val title: String,
    public val desc: String,
    public val invite: Int,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_openConversationFragment_to_createOpenConversationFragment

    /**
     * A new Bundle is built on each read, so changes made to a returned Bundle are not kept.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putInt("type", this.type)
        result.putString("title", this.title)
        result.putString("desc", this.desc)
        result.putInt("invite", this.invite)
        return result
      }
  }

  public companion object {
    /**
     * The argument order is url, type, title, desc, invite; the fragment's call passes avatarUrl
     * first.
     */
    public fun actionOpenConversationFragmentToCreateOpenConversationFragment(
      url: String,
      type: Int,
      title: String,
      desc: String,
      invite: Int,
    ): NavDirections =
        ActionOpenConversationFragmentToCreateOpenConversationFragment(url, type, title, desc,
        invite)
  }
}
