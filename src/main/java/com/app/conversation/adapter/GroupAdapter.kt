/*
 * Binds paged groups, each paired with its last message, into swipeable rows and sends row taps
 * and delete taps to one listener. DiffUtil matches rows by group id. onBindViewHolder hands each
 * item, which may be null, to GroupViewHolder.bindTo. bindTo sets every view on each call because
 * holders are reused across groups. A delete hides its row at once, without waiting for the paged
 * data to change.
 */
package com.app.conversation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.app.conversation.R
import com.app.conversation.bean.GroupWithLastMsg
import com.app.conversation.bean.msg
import com.app.conversation.utils.ChatTimeUtil
import com.app.conversation.utils.ChatUtils
import com.app.conversation.utils.loadUserAvatar

/**
 * Paged conversation list with swipe-to-delete rows. Taps and deletes go to the listener set with
 * setOnItemClickListener.
 */
class GroupAdapter : PagingDataAdapter<GroupWithLastMsg, GroupAdapter.GroupViewHolder>(diffCallback) {

    companion object {
        /**
         * Same gid means the same row, so a changed name or count updates the row in place instead
         * of removing and inserting it. Contents are compared with equals, so any field that
         * equals sees as changed causes a rebind.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<GroupWithLastMsg>() {
            override fun areItemsTheSame(oldItem: GroupWithLastMsg, newItem: GroupWithLastMsg): Boolean {
                return oldItem.groupBean.gid == newItem.groupBean.gid
            }

            override fun areContentsTheSame(oldItem: GroupWithLastMsg, newItem: GroupWithLastMsg): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Null until set, and taps before then do nothing. The holder reads it at click time, so a
     * listener set after rows are bound still gets the taps.
     */
    private var listener: OnItemClickListener<GroupWithLastMsg>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<GroupWithLastMsg>) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupViewHolder(parent)

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet, and calling it lets the
        // paging library load pages near this position.
        holder.bindTo(getItem(position))
    }

    inner class GroupViewHolder(parent: ViewGroup) : MyViewHolder<GroupWithLastMsg>(parent, R.layout.swipe_item_group) {

        /** A hidden group keeps its place in the paged list but shows no row. */
        private fun showRow(show: Boolean) {
            // Both visibility and height change, so a hidden row takes no space. Showing the row
            // again restores WRAP_CONTENT, since this holder may have been hidden for an earlier
            // group.
            itemView.visibility = if (show) View.VISIBLE else View.GONE
            itemView.layoutParams = itemView.layoutParams.apply { height = if (show) ViewGroup.LayoutParams.WRAP_CONTENT else 0 }
        }

        override fun bindTo(data: GroupWithLastMsg?) {
            val group = data?.groupBean
            // A null item does not count as hidden, so a placeholder keeps a visible row.
            showRow(group?.isHide != true)
            itemView.findViewById<TextView?>(R.id.text_group_name)?.text = group?.gname
            // A missing time passes 0L to the formatter.
            itemView.findViewById<TextView?>(R.id.text_time)?.text = ChatTimeUtil.groupLastMsgTimeFormat(group?.lasMsgTime ?: 0L)
            itemView.findViewById<TextView?>(R.id.text_msg)?.text = ChatUtils.getLastMsgText(data?.msg())
            itemView.findViewById<ImageView?>(R.id.iv_avatar)?.loadUserAvatar(group?.avatar)
            itemView.findViewById<TextView?>(R.id.text_unread)?.apply {
                val unread = group?.unReadNum ?: 0
                text = unread.toString()
                // Example: 3 unread shows "3" on the badge, while 0 or a null group hides the
                // badge.
                visibility = if (unread > 0) View.VISIBLE else View.GONE
            }
            // Clicks on a row whose data is not loaded yet do nothing.
            itemView.findViewById<View>(R.id.btn_delete).setOnClickListener {
                data?.let {
                    listener?.onDelete(it)
                    // The row hides right away; what happens to the stored data is left to the
                    // listener.
                    showRow(false)
                }
            }
            (itemView.findViewById<View?>(R.id.layout_root) ?: itemView).setOnClickListener {
                data?.let { listener?.onItemClick(it) }
            }
        }
    }
}
