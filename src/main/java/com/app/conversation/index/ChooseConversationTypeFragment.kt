/*
 * Shows conversation types as a dialog list and hands the chosen one back through a view model
 * shared with the host. The list comes from OpenConversationViewModel.getConversationTypeList, and
 * tapping a row writes that item to chooseType and closes the dialog. Because the view model is
 * activity-scoped, whatever observes chooseType in the host receives the selection.
 */
package com.app.conversation.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.adapter.ConversationTypeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ChooseConversationTypeFragment:DialogFragment() {
    /**
     * Assigned in onCreateView; initView runs from onViewCreated, so it is set before use.
     */
    private lateinit var list_type: RecyclerView
    val mAdapter by lazy {
        ConversationTypeAdapter(R.layout.item_conversantion_type)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.open_conversation_type_dialog_fragment,container,false)
        list_type = view.findViewById(R.id.list_type)
        return view
    }
    /**
     * sharedViewModel resolves the host activity's instance, not one owned by this fragment.
     */
    val viewModel by sharedViewModel<OpenConversationViewModel>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        list_type.apply {
            layoutManager = LinearLayoutManager(activity)
            // Vertical, matching the default vertical LinearLayoutManager.
            addItemDecoration(DividerItemDecoration(activity,DividerItemDecoration.VERTICAL))
            adapter = mAdapter
        }
        // Replaces the adapter's data with the full type list each time the view is created.
        mAdapter.setNewData(viewModel.getConversationTypeList())
        list_type.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The tapped item is stored before dismiss so the selection is published even as
                // the dialog closes.
                viewModel.chooseType.value = mAdapter.getItem(position)
                dismiss()
            }
        })
    }

}
