/*
 * Lists footprint entries from a Paging source, one row per group showing its avatar, name and
 * description. A DiffUtil callback lets the paging adapter compute updates, treating rows with the
 * same gid as the same item and comparing contents by equality. Each row forwards taps on its root
 * layout and its delete button to the optional onItemClickListener, which the host sets.
 */
package com.app.conversation.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.app.conversation.R
import com.app.conversation.bean.FootPrintBean
import com.app.conversation.utils.loadUserAvatar

class MyFootPrintAdapter : PagingDataAdapter<FootPrintBean,MyFootPrintAdapter.FootPrintViewHolder>(diffCallback){

    /**
     * Set by the host; while it is null, row and delete taps do nothing.
     */
    var onItemClickListener: OnItemClickListener<FootPrintBean>? = null

    companion object{
        private val diffCallback = object : DiffUtil.ItemCallback<FootPrintBean>(){
            override fun areItemsTheSame(
                oldItem: FootPrintBean,
                newItem: FootPrintBean
            ): Boolean {
                // Identity is by gid alone, so two entries for the same group are treated as one
                // item during diffing.
                return oldItem.gid == newItem.gid
            }

            override fun areContentsTheSame(
                oldItem: FootPrintBean,
                newItem: FootPrintBean
            ): Boolean {
                return oldItem == newItem
            }

        }
    }

    override fun onBindViewHolder(holder: FootPrintViewHolder, position: Int) {
        // getItem can return null for a row whose data is not loaded yet, and bindTo accepts that.
        holder.bindTo(getItem(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FootPrintViewHolder(parent)

    inner class FootPrintViewHolder(parent: ViewGroup) :
        MyViewHolder<FootPrintBean>(parent, R.layout.list_item_my_footprint){
        override fun bindTo(data: FootPrintBean?) {
            val avatarView = itemView.findViewById<ImageView>(R.id.iv_avatar)
            val tvName = itemView.findViewById<TextView>(R.id.text_group_name)
            val tvInfo = itemView.findViewById<TextView>(R.id.text_address)
            val delete = itemView.findViewById<Button>(R.id.btn_delete)
            val layout = itemView.findViewById<View>(R.id.layout_root)

            tvName.text = data?.gname
            avatarView.loadUserAvatar(data?.avatar)
            // A null or empty info shows the no-description tip instead.
            tvInfo.text = if(TextUtils.isEmpty(data?.info))itemView.context.getString(R.string.tips_no_desc) else data?.info

            // The listeners are rebound on every bind, so they always pass this row's current
            // entry.
            delete.setOnClickListener {
                onItemClickListener?.onDelete(data!!)
            }

            layout.setOnClickListener {
                onItemClickListener?.onItemClick(data!!)
            }
        }

    }
}
