/*
 * Lets the user pick contacts and create a conversation from the navigation arguments. Contacts
 * loaded from the database decide whether frame_container holds an empty-state fragment or the
 * contact list. Selections in the activity-scoped ContactsViewModel enable the create button when
 * invite is GROUP_JOIN_LIMIT. A click joins the selected uids and calls createConversation. Its
 * result drives a loading dialog, and on success the activity finishes and ChatActivity opens.
 */
package com.app.conversation.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.app.conversation.R
import com.app.conversation.bean.ContactBean
import com.app.conversation.constant.ConstantValue
import com.app.conversation.http.RequestState
import com.app.conversation.view.loadingdialog.LoadingDialog
import org.koin.android.viewmodel.ext.android.sharedViewModel

class CreateOpenConversationFragment : Fragment() {

    /**
     * Title, url, type, invite and desc are passed through unchanged to createConversation; invite
     * also decides button enabling and whether the empty state may appear.
     */
    val navArgs by navArgs<CreateOpenConversationFragmentArgs>()

    /**
     * Koin's sharedViewModel gives the activity-scoped instance, so fragments of the same activity
     * that use these types share their state, including selectContacts.
     */
    val viewModel by sharedViewModel<OpenConversationViewModel>()
    val contactViewModel by sharedViewModel<ContactsViewModel>()
    /**
     * Lazy, so the dialog is built only when the first Loading status arrives.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_open_conversation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Each lazy delegate looks its view up on first use; views that are never read are never
        // looked up.
        val layoutHeadView by lazy { view.findViewById<LinearLayout>(R.id.layout_head_view) }
        val ibBack by lazy { view.findViewById<ImageButton>(R.id.ic_back) }
        val tvFlag by lazy { view.findViewById<TextView>(R.id.text_flag) }
        val tvTitle by lazy { view.findViewById<TextView>(R.id.text_title) }
        val tvButton by lazy { view.findViewById<TextView>(R.id.text_right) }
        val iBtnButton by lazy { view.findViewById<ImageButton>(R.id.ib_right) }
        val checkBoxButton by lazy { view.findViewById<CheckBox>(R.id.checkbox_right) }
        val divider by lazy { view.findViewById<View>(R.id.divider_bottom) }

        tvTitle.text = getString(R.string.title_choose_user)
        tvButton.text = getString(R.string.text_create_conversation)
        tvButton.visibility = View.VISIBLE

        ibBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // Under GROUP_JOIN_LIMIT the button starts disabled until the selectContacts observer sees
        // at least one selection.
        if (navArgs.invite == ConstantValue.GROUP_JOIN_LIMIT) {
            tvButton.isEnabled = false
        }
        tvButton.setOnClickListener {
            // Builds a comma-separated uid list: uids 3, 7 and 9 become "3,7,9". A null or empty
            // selection yields an empty string, which is still sent.
            val sb = StringBuilder()
            contactViewModel.selectContacts.value?.forEachIndexed { index, contactBean ->
                sb.append(contactBean.uid)
                if (index != contactViewModel.selectContacts.value!!.size - 1) {
                    sb.append(",")
                }
            }

            viewModel.createConversation(
                ConstantValue.VIRTUAL_CONVERSATION,
                navArgs.title,
                navArgs.url,
                navArgs.type,
                sb.toString(),
                navArgs.invite,
                navArgs.desc
            )
        }
        contactViewModel.getContactsFromDB(ContactBean.TYPE_APP_CONTACT_CHOOSE).observe(viewLifecycleOwner) {
            // With no contacts, the empty-state fragment is shown unless invite is
            // GROUP_JOIN_NO_LIMIT. A later emission replaces frame_container's fragment only when
            // the other one is due.
            val shown = childFragmentManager.findFragmentById(R.id.frame_container)
            if (it.isEmpty() && navArgs.invite != ConstantValue.GROUP_JOIN_NO_LIMIT) {
                if (shown !is EmptyContactFragment) childFragmentManager.beginTransaction().replace(
                    R.id.frame_container,
                    EmptyContactFragment.newInstance(getString(R.string.tips_create_conversation))
                ).commit()
            } else if (shown !is ContactsFragment) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, ContactsFragment.newInstance(ContactBean.TYPE_APP_CONTACT_CHOOSE))
                    .commit()
            }
        }

        // Only GROUP_JOIN_LIMIT ties the button to the selection; in every other mode it stays
        // enabled even with nothing picked.
        contactViewModel.selectContacts.observe(viewLifecycleOwner) {
            if (navArgs.invite == ConstantValue.GROUP_JOIN_LIMIT) {
                tvButton.isEnabled = it.isNotEmpty()
            }

        }

        viewModel.createConversationResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                // The hosting activity is finished before the chat opens, and the returned data
                // becomes the chat argument, or an empty string when null.
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    activity?.finish()
                    ChatActivity.launch(requireContext(), it.data ?: "")
                }
                // An error only closes the dialog, and the button stays as it was, so the user can
                // tap it again.
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
            }
        }
    }

}
