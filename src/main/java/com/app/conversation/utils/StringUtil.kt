package com.app.conversation.utils

object StringUtil {

    @JvmStatic
    fun isHttp(str: String): Boolean = str.startsWith("http://", true) || str.startsWith("https://", true)

    /**
     * Reads decimal text too, dropping the fraction ("8800.0" -> 8800, "12.5" -> 12); null is 0.
     * Throws NumberFormatException for non-numeric text.
     */
    @JvmStatic
    fun toInt(str: String?): Int = str?.toDouble()?.toInt() ?: 0

    @JvmStatic
    fun toFloat(str: String): Float = str.toFloat()
}
