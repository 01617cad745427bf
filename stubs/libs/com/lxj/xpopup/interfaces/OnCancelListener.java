// Stand-in for XPopup's OnCancelListener (com.lxj.xpopup, not served by the registry): cancel button tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
