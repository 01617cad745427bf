/*
 * Folder record; count and select stay mutable, defaulting to 0 and false.
 */
package com.app.conversation.bean

data class FolderBean(
    val name : String,
    val path : String,
    val cover : String,
    var count : Int = 0,
    var select : Boolean = false)
