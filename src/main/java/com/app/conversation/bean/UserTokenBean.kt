/*
 * Immutable holder nesting a User (ucode, uid) and a Token (access_token, refresh_token,
 * expires_at) under a code string.
 */
package com.app.conversation.bean

data class UserTokenBean (
    val code: String,
    val user: User,
    val token: Token
) {
    data class User(
        val ucode : String,
        val uid : String
    )
    data class Token(
        val access_token : String,
        val expires_at : Long,
        val refresh_token : String
    )

}
