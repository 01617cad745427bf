/*
 * Maps the refresh hook onto one no-argument refresh(). It also calls refresh() when a hidden
 * fragment is shown again, which onResume does not report.
 */
package com.app.conversation.base

import androidx.annotation.LayoutRes

/**
 * A BaseRefreshFragment whose refresh is the argument-less refresh(), run each time its tab is shown again.
 */
abstract class RefreshFragment(@LayoutRes layoutId: Int) : BaseRefreshFragment(layoutId) {

    open fun refresh() {}

    override fun onRefresh(background: Boolean) = refresh()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refresh()
    }
}
