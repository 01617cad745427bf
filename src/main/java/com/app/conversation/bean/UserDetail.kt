/*
 * Pairs a user's profile info with social info, either possibly null.
 */
package com.app.conversation.bean

data class UserDetail(
    val profile: UserInfoBean?,
    val social: UserSocialBean?
)
