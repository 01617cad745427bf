/*
 * Shows paged cash records in a RecyclerView. Paging supplies CashRecord items, and the diff
 * callback decides which rows move or rebind. Each view holder then binds one record: it loads the
 * avatar and converts the time from seconds to milliseconds before formatting. It fills the
 * record's message template with the nickname, styles the first match of that nickname, and sets
 * the amount text and colour by ftype. A record can be null, and each step then falls back to a
 * default.
 */
package com.app.conversation.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.app.conversation.R
import com.app.conversation.bean.CashRecord
import com.app.conversation.databinding.ListItemtCashRecordBinding
import com.app.conversation.utils.DateUtil
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.utils.secondToMills

class CashRecordAdapter : PagingDataAdapter<CashRecord, CashRecordAdapter.CashRecordViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows count as the same item when ids match, so an edited record with an unchanged id is
         * shown as an update rather than a removal plus an insertion. Content equality relies on
         * CashRecord's equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<CashRecord>() {
            override fun areItemsTheSame(oldItem: CashRecord, newItem: CashRecord): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CashRecord, newItem: CashRecord): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashRecordViewHolder {
        return CashRecordViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CashRecordViewHolder, position: Int) {
        // getItem can return null for a position not yet loaded, which is why bindTo takes a
        // nullable record.
        holder.bindTo(getItem(position))
    }

    inner class CashRecordViewHolder(parent: ViewGroup) : MyViewHolder<CashRecord>(parent, R.layout.list_itemt_cash_record) {

        override fun bindTo(data: CashRecord?) {
            // The binding is rebuilt from itemView on each bind and is used only for textMoney;
            // the other views are looked up by id.
            val mBinding: ListItemtCashRecordBinding = ListItemtCashRecordBinding.bind(itemView)
            loadUserAvatar(itemView.findViewById<ImageView>(R.id.iv_avatar), data?.avatar)
            val textTime = itemView.findViewById<TextView>(R.id.text_time)
            // A null record formats time 0 ms through DateUtil.
            textTime.text = DateUtil.format(if (data != null) secondToMills(data.time) else 0L)
            val textAction = itemView.findViewById<TextView>(R.id.text_action)
            // Without a record the template is "%s" and the argument is null, so the text becomes
            // "null".
            val msg = data?.msg ?: "%s"
            val formattedMsg = String.format(msg, data?.nickname)
            val spannableString = SpannableString(formattedMsg)
            val len = data?.nickname?.length
            // indexOf returns the first match, which may lie in the template text rather than
            // where the nickname was inserted. Example: template "%s paid you" with nickname "Ann"
            // gives "Ann paid you", start 0, end 3.
            var start = formattedMsg.indexOf(data?.nickname ?: "")
            // Highlight the nickname inside the message
            if (start >= 0 && (len == null || len != 0)) {
                val end = start + (len ?: 0)
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.personInfoTextColor)),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The second flag is true, so the size of 15 is in dp.
                spannableString.setSpan(AbsoluteSizeSpan(15, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            textAction.text = spannableString

            // Only ftype 1 takes the reduce format and first colour. Any other value, including a
            // null record, takes the add format with a possibly null amount.
            if (data?.ftype == 1) {
                mBinding.textMoney.text = String.format(itemView.context.getString(R.string.format_reduce_money), data.amount)
                mBinding.textMoney.setTextColor(Color.parseColor("#D7442A"))
            } else {
                mBinding.textMoney.text = String.format(itemView.context.getString(R.string.format_add_money), data?.amount)
                mBinding.textMoney.setTextColor(Color.parseColor("#09922C"))
            }
        }
    }
}
