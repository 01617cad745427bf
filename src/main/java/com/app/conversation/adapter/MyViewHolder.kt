/*
 * A base holder that inflates the given layout with the parent's context without attaching it, and
 * leaves binding of possibly null data to subclasses.
 */
package com.app.conversation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder

abstract class MyViewHolder<T>(parent: ViewGroup,layoutResId:Int) : BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {
    abstract fun bindTo(data: T?)
}
