/*
 * Shows paged groups in a RecyclerView, treating two items as the same row when their gid matches.
 * Each holder sets the group name, the formatted time of the last message, that message's text
 * from ChatUtils, and the avatar. It also wires a row tap to onItemClickListener.
 */
package com.app.conversation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.app.conversation.R
import com.app.conversation.bean.GroupBean
import com.app.conversation.utils.ChatTimeUtil
import com.app.conversation.utils.ChatUtils
import com.app.conversation.utils.loadUserAvatar

class DiscoveryListAdapter : PagingDataAdapter<GroupBean, DiscoveryListAdapter.DiscoveryViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<GroupBean>() {
            override fun areItemsTheSame(oldItem: GroupBean, newItem: GroupBean): Boolean {
                return oldItem.gid == newItem.gid
            }

            override fun areContentsTheSame(oldItem: GroupBean, newItem: GroupBean): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Read when a row is tapped, not at bind time, so setting it later still reaches rows already
     * shown. While null, taps do nothing.
     */
    var onItemClickListener: OnItemClickListener<GroupBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveryViewHolder {
        return DiscoveryViewHolder(parent)
    }

    override fun onBindViewHolder(holder: DiscoveryViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    inner class DiscoveryViewHolder(parent: ViewGroup) : MyViewHolder<GroupBean>(parent, R.layout.item_discovery) {

        override fun bindTo(data: GroupBean?) {
            itemView.findViewById<View>(R.id.layout_root).setOnClickListener() {
                // A row bound to a not-yet-loaded null item ignores taps.
                data?.let { onItemClickListener?.onItemClick(data) }
            }

            itemView.findViewById<TextView?>(R.id.text_group_name)?.text = data?.gname
            // A missing group or time passes 0 to ChatTimeUtil.
            itemView.findViewById<TextView?>(R.id.text_time)?.text = ChatTimeUtil.groupLastMsgTimeFormat(data?.lasMsgTime ?: 0L)
            itemView.findViewById<TextView?>(R.id.text_msg)?.text = ChatUtils.getLastMsgText(data?.lastMsg)
            itemView.findViewById<ImageView?>(R.id.iv_avatar)?.let { loadUserAvatar(it, data?.avatar) }
        }
    }
}
