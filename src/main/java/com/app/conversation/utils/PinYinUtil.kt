/*
 * Character tests: isHanYu matches the CJK range U+4E00–U+9FA5, and isLetter matches only ASCII
 * letters.
 */
package com.app.conversation.utils

object PinYinUtil {

    fun isHanYu(char: Char): Boolean {
        return char.toString().matches("[\\u4E00-\\u9FA5]+".toRegex())
    }

    fun isLetter(char: Char): Boolean {
        return char in 'a'..'z' || char in 'A'..'Z'
    }
}
