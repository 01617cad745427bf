/*
 * Holds one video entry for a multi-type list; an Int path gives item type 0, any other path type
 * 1.
 */
package com.app.conversation.media

import com.chad.library.adapter.base.entity.MultiItemEntity

data class VideoBean(val path: Any,
                     var duration: Long,
                     val parentName: String) : MultiItemEntity
{
    var size: Long = 0

    override fun getItemType(): Int = if (this.path !is Int) 1 else 0
}
