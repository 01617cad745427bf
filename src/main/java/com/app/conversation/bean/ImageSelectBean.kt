/*
 * Pairs an image URL with a mutable selection flag for picking.
 */
package com.app.conversation.bean

data class ImageSelectBean(
        val url: String,
        var isSelect: Boolean
)
