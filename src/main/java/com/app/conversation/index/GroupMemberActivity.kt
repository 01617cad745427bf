/*
 * Shows the members linked to a group in a five-column grid, under a title chosen by a type code.
 * launch packs the group id, the type and an optional count into the intent extras. onCreate sets
 * the layout, then initView reads those extras back, sets the title, attaches the adapter,
 * collects the view model's member stream and shows the count when one was given.
 */
package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.adapter.GroupMemberAdapter
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ParamsKey
import com.app.conversation.viewmodel.GroupMemberViewModel
import kotlinx.coroutines.launch

class GroupMemberActivity : BaseActivity() {

    companion object {
        /**
         * Type codes stored under ParamsKey.type; initView gives footprint and follow their own
         * titles and every other value the member title.
         */
        val TYPE_FOLLOW = 0
        val TYPE_JOIN = 1
        val TYPE_FOOTPRINT = 2

        /* total: optional member count shown in the header, stored only when not null */
        fun launch(context: Context, gid: String, type: Int, total: Int? = null) {
            val intent = Intent(context, GroupMemberActivity::class.java)
            val bundle = Bundle()
            bundle.putString(ParamsKey.gid, gid)
            bundle.putInt(ParamsKey.type, type)
            if (total != null) bundle.putInt(ParamsKey.count, total)

            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val layout_head_view: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_head_view) }
    private val ic_back: ImageButton by lazy { findViewById<ImageButton>(R.id.ic_back) }
    private val text_flag: TextView by lazy { findViewById<TextView>(R.id.text_flag) }
    private val text_title: TextView by lazy { findViewById<TextView>(R.id.text_title) }
    private val text_right: TextView by lazy { findViewById<TextView>(R.id.text_right) }
    private val ib_right: ImageButton by lazy { findViewById<ImageButton>(R.id.ib_right) }
    private val checkbox_right: CheckBox by lazy { findViewById<CheckBox>(R.id.checkbox_right) }
    private val divider_bottom: View by lazy { findViewById<View>(R.id.divider_bottom) }

    private val list_member: RecyclerView by lazy { findViewById<RecyclerView>(R.id.list_member) }

    val viewModel by viewModels<GroupMemberViewModel>()
    val groupMemberAdapter by lazy { GroupMemberAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because the lazy view fields call findViewById on first use
        // and would not find their views before the layout is set.
        setContentView(R.layout.activity_group_member)
        initView()
    }

    private fun initView() {

        // The TYPE_JOIN fallback applies only when the intent has no extras; extras without the
        // type key make getInt return 0, which is TYPE_FOLLOW.
        val type = intent.extras?.getInt(ParamsKey.type) ?: TYPE_JOIN
        text_title.text = when (type) {
            TYPE_FOOTPRINT -> getString(R.string.title_group_footprint)
            TYPE_FOLLOW -> getString(R.string.title_group_follow)
            else -> getString(R.string.title_group_member)
        }

        list_member.layoutManager = GridLayoutManager(this, 5)
        list_member.adapter = groupMemberAdapter

        // Collection is tied to the activity's lifecycle scope, so each value the stream emits
        // goes to the adapter until the activity is destroyed.
        lifecycleScope.launch {
            val gid = intent.extras?.getString(ParamsKey.gid) ?: ""
            viewModel.getGroupMember(gid, type).collect {
                groupMemberAdapter.submitData(it)
            }
        }

        // null when the launch carried no total, so the header then shows no count.
        val count = intent.extras?.takeIf { it.containsKey(ParamsKey.count) }?.getInt(ParamsKey.count)
        count?.let {
            text_right.text = it.toString()
            text_right.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        }
    }
}
