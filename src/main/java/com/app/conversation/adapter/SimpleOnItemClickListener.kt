/*
 * No-op base, so callers override only the callback they need.
 */
package com.app.conversation.adapter

open class SimpleOnItemClickListener<T> : OnItemClickListener<T> {
  override fun onItemClick(data: T) {
  
  }
  
  override fun onDelete(data: T) {
  
  }
}
