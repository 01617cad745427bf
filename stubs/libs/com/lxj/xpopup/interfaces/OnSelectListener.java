// Stand-in for XPopup's OnSelectListener (com.lxj.xpopup, not served by the registry): a list entry was
// picked, given its position and text.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
