/*
 * Hashes a string to hex MD5. Each byte formats as two digits, so -1 gives "ff" and 10 gives "0a",
 * and the 16 bytes give 32 characters.
 */
package com.app.conversation.base

import java.security.MessageDigest

object VZMD5 {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of src.
     */
    @JvmStatic
    fun encrypt(src: String): String =
        MessageDigest.getInstance("MD5").digest(src.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
