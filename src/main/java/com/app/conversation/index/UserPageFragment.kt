/*
 * Builds a user's profile page in code: a header bar, avatar, name, job and bio, one action button
 * and a container for that user's open groups. The uid and an optional friend request come from
 * arguments. The profile view model fills the header and texts, while initAction checks the local
 * contacts store to choose between no button, accept or add friend. Deleting a friend from the
 * more menu finishes the host with RESULT_OK; accepting a request hides the button, sets RESULT_OK
 * and posts a contacts-sync event. One loading dialog tracks both requests.
 */
package com.app.conversation.index

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.NewFriendInfo
import com.app.conversation.bean.event.SyncContactsEvent
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.databinding.DialogDeleteFriendBinding
import com.app.conversation.databinding.LayoutHeaderBinding
import com.app.conversation.http.RequestState
import com.app.conversation.repo.ContactsRepository
import com.app.conversation.utils.AlertDialogUtil
import com.app.conversation.utils.getDp
import com.app.conversation.utils.getStatusBarHeight
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.UserProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * 用户主页：资料展示，添加好友 / 通过好友申请 / 删除好友
 */
class UserPageFragment : Fragment() {

    companion object {
        /**
         * Opened from a friend request; a waiting request sent by the other user can be accepted
         * here.
         */
        fun newInstance(uid: String, friendInfo: NewFriendInfo): UserPageFragment? =
            UserPageFragment().apply {
                // No mtype or mfrom are stored in this form; if the add button shows anyway,
                // initAction falls back to ADD_FRIEND_BY_CARD and an empty source.
                arguments = Bundle().apply {
                    putString(ParamsKey.uid, uid)
                    putParcelable(ParamsKey.friendInfo, friendInfo)
                }
            }

        /**
         * mType and mFrom are where the add-friend request comes from (card, contacts or a
         * conversation).
         */
        fun newInstance(uid: String, mType: Int, mFrom: String) = UserPageFragment().apply {
            // No friendInfo is stored here, so the accept branch is never chosen and non-friends
            // get the add button.
            arguments = Bundle().apply {
                putString(ParamsKey.uid, uid)
                putInt(ParamsKey.mtype, mType)
                putString(ParamsKey.mfrom, mFrom)
            }
        }
    }

    private val viewModel: UserProfileViewModel by viewModel()
    private val contactsViewModel: ContactsViewModel by viewModel()
    private val repository: ContactsRepository by inject()
    /**
     * Lazy because the dialog needs a context, which exists only once the fragment is attached.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }
    /**
     * A missing uid becomes "", which initAction treats like the user's own page: no button, and
     * initAction never makes the more button visible.
     */
    private val uid by lazy { arguments?.getString(ParamsKey.uid).orEmpty() }
    private val friendInfo by lazy { arguments?.getParcelable<NewFriendInfo>(ParamsKey.friendInfo) }
    /**
     * Written by initAction once the contacts lookup returns and read by showMoreMenu; it stays
     * false until that lookup finishes.
     */
    private var isFriend = false

    private lateinit var header: LayoutHeaderBinding
    private lateinit var ivAvatar: ImageView
    private lateinit var textName: TextView
    private lateinit var textProfile: TextView
    private lateinit var btnAction: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The host draws under the status bar.
            setPadding(0, context.getStatusBarHeight(), 0, 0)
        }
        header = LayoutHeaderBinding.inflate(inflater, root, true)
        // 80dp at density 3 gives 240 px for the avatar and a 120 px top margin.
        val size = 80f.getDp().toInt()
        ivAvatar = ImageView(context).also { root.addView(it, LinearLayout.LayoutParams(size, size).apply { topMargin = size / 2 }) }
        textName = TextView(context).also { root.addView(it) }
        textProfile = TextView(context).also { root.addView(it) }
        btnAction = Button(context).also {
            it.visibility = View.GONE
            root.addView(it)
        }
        // The open groups this user created.
        root.addView(FrameLayout(context).apply { id = R.id.frame_container }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header.ibRight.setImageResource(R.drawable.ic_bar_more)
        header.ibRight.setOnClickListener { showMoreMenu() }

        viewModel.userProfile.observe(viewLifecycleOwner) {
            // A response without a member is ignored, so the previous texts stay.
            val member = it.data?.member ?: return@observe
            header.textTitle.text = member.nickname
            ivAvatar.loadUserAvatar(member.avatar)
            textName.text = member.nickname
            // Missing fields are dropped: job "Nurse" with no about gives "Nurse", and both
            // present give two lines.
            textProfile.text = listOfNotNull(member.job, member.about).joinToString("\n")
        }
        viewModel.delFriendResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> loadingDialog.show()
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    // The host ends with RESULT_OK so its caller can refresh its list.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                RequestState.Status.Error -> loadingDialog.dismiss()
            }
        }
        contactsViewModel.verifyResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> loadingDialog.show()
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    // The page stays open; the button goes away because the request is handled,
                    // and MyMainActivity answers the event by syncing friends.
                    btnAction.visibility = View.GONE
                    requireActivity().setResult(Activity.RESULT_OK)
                    EventBus.getDefault().post(SyncContactsEvent())
                }
                RequestState.Status.Error -> loadingDialog.dismiss()
            }
        }
        // Observers are registered first so the profile response is not missed.
        viewModel.getUserProfile(uid)
        initAction()
        // After recreation the child fragment manager restores the groups fragment itself; adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.frame_container, OpenGroupFragment.newInstance("1", uid)).commit()
        }
    }

    /**
     * Own page: no action. Any other user can be reported from the "more" menu, a friend also
     * deleted there; anyone else can be added, or accepted when they sent a waiting request.
     */
    private fun initAction() {
        // The user's own page, or no uid, gets no action and no more menu.
        if (uid.isEmpty() || uid == BaseApplication.userId) return
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view's lifecycle scope, so the lookup result is dropped if the view
            // is destroyed first.
            isFriend = withContext(Dispatchers.IO) { repository.getContact(uid) != null }
            // The more button appears only after the lookup, so isFriend is already settled when
            // the menu first opens.
            header.ibRight.visibility = View.VISIBLE
            val request = friendInfo
            when {
                // Friends get no button; they can be deleted from the more menu.
                isFriend -> Unit
                // The request must come from this page's user (cuid == uid) and still be waiting;
                // a handled request or one from another uid falls through to add friend.
                request != null && request.cuid == uid && request.cstatus == ConstantValue.FRIEND_STATUS_WAITING -> {
                    btnAction.text = getString(R.string.text_accept)
                    btnAction.setOnClickListener {
                        contactsViewModel.verifyFriend(request.id, ConstantValue.ACTION_ACCEPT_FRIEND)
                    }
                    btnAction.visibility = View.VISIBLE
                }
                else -> {
                    btnAction.text = getString(R.string.text_add_friend)
                    btnAction.setOnClickListener {
                        startActivity(
                            AddFriendActivity.intent(
                                requireContext(), uid,
                                arguments?.getInt(ParamsKey.mtype, ConstantValue.ADD_FRIEND_BY_CARD)
                                    ?: ConstantValue.ADD_FRIEND_BY_CARD,
                                arguments?.getString(ParamsKey.mfrom).orEmpty()
                            )
                        )
                    }
                    btnAction.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showMoreMenu() {
        val menu = DialogDeleteFriendBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(menu.root).create()
        menu.textCancel.setOnClickListener { dialog.dismiss() }
        menu.textReport.setOnClickListener {
            dialog.dismiss()
            // Report type 0 is a user, 1 a group.
            startActivity(ReportActivity.intent(requireContext(), uid, 0, textName.text.toString()))
        }
        // Delete appears only for a friend, and it stays hidden if the menu opens before the
        // lookup ends.
        menu.textDel.visibility = if (isFriend) View.VISIBLE else View.GONE
        menu.textDel.setOnClickListener {
            dialog.dismiss()
            // The delete request is sent only after confirmation; its progress and result arrive
            // through delFriendResult.
            AlertDialogUtil.showConfirmDelFriendDialog(requireContext()) { viewModel.delFriend(uid) }
        }
        dialog.show()
    }
}
