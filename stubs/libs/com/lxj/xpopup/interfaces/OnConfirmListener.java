// Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup, not served by the registry): confirm button tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
