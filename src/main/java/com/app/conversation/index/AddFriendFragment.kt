/*
 * Sends a friend request with a message typed by the user and closes the host activity once it
 * succeeds. Its arguments, written by newInstance, carry the target user id, the source type and
 * the source id; the button reads them back and passes them with the message text to the view
 * model. The view model's addFriendResult drives a loading dialog, which is shown while loading
 * and dismissed on error or success.
 */
package com.app.conversation.index

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.conversation.R
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.view.loadingdialog.LoadingDialog
import kotlin.LazyThreadSafetyMode
import org.koin.android.viewmodel.ext.android.getViewModel

class AddFriendFragment : Fragment(R.layout.fragment_add_friend) {
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ContactsViewModel::class)
    }
    /**
     * Built on first access, which needs an attached context because requireContext throws
     * otherwise.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    companion object {
        fun newInstance(puid: String, fromType: Int, fromId: String): AddFriendFragment {
            val fragment = AddFriendFragment()
            val args = Bundle()
            args.putString(ParamsKey.puid, puid)
            args.putInt(ParamsKey.mtype, fromType)
            args.putString(ParamsKey.mfrom, fromId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack observers.
        viewModel.addFriendResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                // On error only the dialog closes; the activity stays open and the button can be
                // pressed again.
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    activity?.finish()
                }
            }
        }

        val btnAdd = view.findViewById<View>(R.id.btn_add)
        val editContent = view.findViewById<TextView>(R.id.edit_content)
        btnAdd.setOnClickListener {
            arguments?.apply {
                viewModel.addFriend(
                    this.getString(ParamsKey.puid) ?: "",
                    this.getInt(ParamsKey.mtype, ConstantValue.ADD_FRIEND_BY_CARD),
                    this.getString(ParamsKey.mfrom) ?: "",
                    editContent.text.toString()
                )
            }
        }

    }
}
