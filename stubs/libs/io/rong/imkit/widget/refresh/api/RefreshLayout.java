// Stand-in for RongCloud IMKit's repackaged SmartRefresh RefreshLayout interface (not served by the registry).
package io.rong.imkit.widget.refresh.api;

public interface RefreshLayout {

    /**
     * Only finishRefresh, out of SmartRefresh's many RefreshLayout methods.
     */
    RefreshLayout finishRefresh();
}
