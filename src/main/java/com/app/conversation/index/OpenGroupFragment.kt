/*
 * Shows a paged list of groups chosen by a type and an id, and opens a chat screen when a row is
 * tapped. newInstance puts both strings into the arguments, and the lazy properties read them
 * back. When the view is created, paging data from the view model is fed to the adapter. After a
 * short delay, the adapter's item count is posted back to the same view model.
 */
package com.app.conversation.index

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.adapter.DiscoveryListAdapter
import com.app.conversation.adapter.SimpleOnItemClickListener
import com.app.conversation.bean.GroupBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.viewmodel.OpenGroupListViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.sharedViewModel

class OpenGroupFragment : Fragment(R.layout.fragment_open_group_list) {
    /**
     * Koin's sharedViewModel ties the instance to the host activity, so other screens in that
     * activity see the same listCount.
     */
    val viewModel by sharedViewModel<OpenGroupListViewModel>()
    val adapter = DiscoveryListAdapter()
    /**
     * Read lazily, on first use in onViewCreated, after newInstance has set the arguments; a
     * missing key gives an empty string.
     */
    val type: String by lazy { arguments?.getString(ParamsKey.ltype) ?: "" }
    val mixid: String by lazy { arguments?.getString(ParamsKey.mixid) ?: "" }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getOpenGroupList(type, mixid).observe(viewLifecycleOwner) {
            // submitData suspends while this page stream is active, so the count report needs its
            // own coroutine to run at all.
            lifecycleScope.launch {
                adapter.submitData(it)
            }
            lifecycleScope.launch {
                // Give the adapter a moment to apply the page before reporting its size
                delay(200)
                viewModel.listCount.postValue(adapter.itemCount)
            }
        }

        adapter.onItemClickListener = object : SimpleOnItemClickListener<GroupBean>() {
            override fun onItemClick(data: GroupBean) {
                ChatActivity.launch(requireContext(), data)
            }
        }

        view.findViewById<RecyclerView>(R.id.list_open).run {
            layoutManager = LinearLayoutManager(activity)
            // The qualified this is needed because inside run a plain adapter means the
            // RecyclerView's own property.
            adapter = this@OpenGroupFragment.adapter
            val decoration =
                DividerItemDecoration(this@OpenGroupFragment.context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_view_line
                )!!
            )
            addItemDecoration(decoration)
        }
    }

    companion object {
        fun newInstance(type: String, mixid: String): OpenGroupFragment {
            val fragment = OpenGroupFragment()
            val bundle = Bundle()
            bundle.putString(ParamsKey.ltype, type)
            bundle.putString(ParamsKey.mixid, mixid)
            fragment.arguments = bundle
            return fragment
        }
    }

}
