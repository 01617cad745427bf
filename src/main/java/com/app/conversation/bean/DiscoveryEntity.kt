/*
 * Wraps a mutable list of GroupBean entries in a single object.
 */
package com.app.conversation.bean

data class DiscoveryEntity(val list: MutableList<GroupBean>)
