/*
 * Tells a list item where it sits within its alphabet section.
 */
package com.app.conversation.bean

/**
 * One sticky alphabet section: its key letter and title, the section's length and an item's
 * position inside it.
 */
class GroupInfo(val groupId: Char, val title: String?) {
    var groupLength: Int = 0
    var position: Int = 0

    fun isFirstViewInGroup() = position == 0

    /**
     * Example: a length of 5 makes position 4 the last. A length of 0 makes no position last.
     */
    fun isLastViewInGroup() = position == groupLength - 1
}
