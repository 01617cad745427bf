/*
 * Pairs one group's data with one member's data.
 */
package com.app.conversation.bean

class GroupDetails(
    val group_info: GroupBean,
    val member_info:MemberBean
)
