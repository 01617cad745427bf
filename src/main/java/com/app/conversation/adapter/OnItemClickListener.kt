/*
 * Callback pair for a list item being tapped or deleted.
 */
package com.app.conversation.adapter

interface OnItemClickListener<T> {
  fun onItemClick(data: T)
  fun onDelete(data: T)
}
