/*
 * Shows a paged list of groups under a custom header bar, fed by DiscoveryViewModel's paging
 * stream. onCreate subscribes to the view model's LiveData and passes each PagingData into the
 * adapter. onViewCreated then sets up the header, the list, click handling and the back behaviour.
 * The header's top margin is set to the status bar height so the bar sits below it. Tapping an
 * item opens a chat for that group, and the add button opens the screen for opening a
 * conversation.
 */
package com.app.conversation.index

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.conversation.R
import com.app.conversation.adapter.DiscoveryListAdapter
import com.app.conversation.adapter.SimpleOnItemClickListener
import com.app.conversation.base.BaseRefreshFragment
import com.app.conversation.bean.GroupBean
import com.app.conversation.utils.OnLoginViewListener
import com.app.conversation.utils.getStatusBarHeight

import kotlinx.coroutines.launch

class DiscoveryFragment : BaseRefreshFragment(R.layout.fragment_discovery) {

    val viewModel by viewModels<DiscoveryViewModel>()
    /**
     * Created with the fragment rather than the view, so the same adapter and its loaded pages are
     * reattached when the view is rebuilt.
     */
    val adapter = DiscoveryListAdapter()

    /**
     * Only rebinds rows already loaded; nothing here invalidates the paging source or fetches new
     * pages.
     */
    override fun onRefresh(background: Boolean) {
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Deferring the observe call until the fragment starts means the view exists by then, so
        // viewLifecycleOwner is available; reading it directly in onCreate would throw.
        lifecycleScope.launchWhenStarted {
            viewModel.discoveryList.observe(viewLifecycleOwner) { data ->
                lifecycleScope.launch {
                    adapter.submitData(data)
                }
            }
        }
    }

    override fun needAutoRefresh(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // The callback is enabled from the start, so back always finishes the host activity
        // instead of popping this fragment. It is removed with this fragment's view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
    }

    private fun initView(view: View) {
        // Each lazy delegate calls findViewById only on first access, so a view that is never read
        // is never looked up.
        val layoutHeadView: LinearLayout by lazy { view.findViewById(R.id.layout_head_view) }
        val backButton: ImageButton by lazy { view.findViewById(R.id.ic_back) }
        val textFlagView: TextView by lazy { view.findViewById(R.id.text_flag) }
        val titleText: TextView by lazy { view.findViewById(R.id.text_title) }
        val rightText: TextView by lazy { view.findViewById(R.id.text_right) }
        val rightButton: ImageButton by lazy { view.findViewById(R.id.ib_right) }
        val rightCheckBox: CheckBox by lazy { view.findViewById(R.id.checkbox_right) }
        val dividerBottom: View by lazy { view.findViewById(R.id.divider_bottom) }
        val listDiscovery: RecyclerView by lazy { view.findViewById(R.id.list_discovery) }

        backButton.visibility = View.GONE
        titleText.text = getString(R.string.title_open_conversation)
        rightButton.setImageResource(R.drawable.ic_bar_add)
        rightButton.visibility = View.VISIBLE
        rightButton.setOnClickListener(object : OnLoginViewListener() {
            override fun onClicked(v: View) {
                startActivity(Intent(activity, OpenConversationActivity::class.java))
            }
        })

        (layoutHeadView.layoutParams as LinearLayout.LayoutParams).topMargin = getStatusBarHeight(requireContext())

        adapter.onItemClickListener = object : SimpleOnItemClickListener<GroupBean>() {
            override fun onItemClick(data: GroupBean) {
                ChatActivity.launch(requireContext(), data)
            }
        }

        listDiscovery.layoutManager = LinearLayoutManager(activity)
        listDiscovery.adapter = adapter
        listDiscovery.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // The !! makes a missing divider drawable fail here, at setup, instead of when the
            // list is drawn.
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_view_line)!!)
        })
    }


}
