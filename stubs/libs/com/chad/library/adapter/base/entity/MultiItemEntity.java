// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (com.chad.library, not served by the registry):
// an item that tells BaseMultiItemQuickAdapter which layout type it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
