/*
 * Single-method callback that hands a path string to its implementer.
 */
package com.app.conversation.media.record

interface FilePathListener {
    fun getPath(path: String)
}
