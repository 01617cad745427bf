/*
 * onResume calls onRefresh(true) on every resume, the first one included, whenever
 * needAutoRefresh() returns true; the default of false turns this off.
 */
package com.app.conversation.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A tab page that refreshes itself in the background each time it is shown again, when
 * needAutoRefresh() says so.
 */
abstract class BaseRefreshFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    abstract fun onRefresh(background: Boolean)

    open fun needAutoRefresh(): Boolean = false

    override fun onResume() {
        super.onResume()
        if (needAutoRefresh()) onRefresh(true)
    }
}
