/*
 * Immutable holder for an Int discover_me value and lat/lon doubles.
 */
package com.app.conversation.bean

data class UserSocialBean (
    val discover_me : Int,
    val lat : Double,
    val lon : Double
)
