// Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar, JitPack only, not served by the registry):
// callbacks for taps on the left, title and right views of a TitleBar.
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {}

    default void onTitleClick(TitleBar titleBar) {}

    default void onRightClick(TitleBar titleBar) {}
}
