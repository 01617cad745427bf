/*
 * Shows paged group members with their avatar, nickname and job, and keeps rows with the same uid
 * when the paged data changes. Each row's views come from a view binding made in
 * onCreateViewHolder and filled in onBindViewHolder.
 */
package com.app.conversation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.bean.GroupMemberBean
import com.app.conversation.databinding.ListItemMemberBinding
import com.app.conversation.utils.loadUserAvatar

/**
 * Paged group members (avatar, nickname, job), matched by uid.
 */
class GroupMemberAdapter : PagingDataAdapter<GroupMemberBean, GroupMemberAdapter.MemberViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<GroupMemberBean>() {
            override fun areItemsTheSame(oldItem: GroupMemberBean, newItem: GroupMemberBean): Boolean {
                // uid identifies a member; equals then decides whether the row must be rebound.
                return oldItem.uid == newItem.uid
            }

            override fun areContentsTheSame(oldItem: GroupMemberBean, newItem: GroupMemberBean): Boolean {
                return oldItem == newItem
            }
        }
    }

    class MemberViewHolder(val binding: ListItemMemberBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MemberViewHolder(ListItemMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        /**
         * Null for a placeholder. The null-safe reads then set the text to null, so a reused row
         * does not keep the previous member's name or job.
         */
        val member = getItem(position)
        holder.binding.ivMemberAvatar.loadUserAvatar(member?.avatar)
        holder.binding.textMemberName.text = member?.nickname
        holder.binding.textMemberProfile.text = member?.job
    }
}
