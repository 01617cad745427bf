/*
 * Pairs an uploaded file's returned URL with the caller-supplied id.
 */
package com.app.conversation.index

data class UploadResult(val path: String, val id: String)
