package com.app.conversation.base

import androidx.annotation.LayoutRes

/**
 * A BaseRefreshFragment whose refresh is the argument-less refresh().
 */
abstract class RefreshFragment(@LayoutRes layoutId: Int) : BaseRefreshFragment(layoutId) {

    open fun refresh() {}

    override fun onRefresh(background: Boolean) = refresh()
}
