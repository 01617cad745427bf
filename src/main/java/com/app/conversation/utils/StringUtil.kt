package com.app.conversation.utils

object StringUtil {

    @JvmStatic
    fun isHttp(str: String): Boolean = str.startsWith("http://", true) || str.startsWith("https://", true)

    /**
     * Throws NumberFormatException for null or non-numeric text.
     */
    @JvmStatic
    fun toInt(str: String?): Int = Integer.parseInt(str)

    @JvmStatic
    fun toFloat(str: String): Float = str.toFloat()
}
