/*
 * Account settings screen: it shows the user's masked phone number, opens the change-phone,
 * change-password and remove-account screens through navigation actions, and logs the user out. It
 * shares an activity-scoped SocialViewModel and observes its userDetail and logoutResult. The
 * user-detail request is sent only after both observers are registered. While logout is loading, a
 * dialog is shown. When logout finishes with either an error or a success, the dialog is closed,
 * the activity is finished and a LogoutEvent is posted on the EventBus.
 */
package com.app.conversation.index

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.app.conversation.R
import com.app.conversation.bean.event.LogoutEvent
import com.app.conversation.http.RequestState
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.SocialViewModel
import org.greenrobot.eventbus.EventBus

class ModifyPhoneAndPassword : Fragment() {
    /**
     * activityViewModels gives the instance owned by the host activity, so other fragments in that
     * activity see the same userDetail and logoutResult.
     */
    val socialViewModel: SocialViewModel by activityViewModels()
    /**
     * Lazy, so the dialog is only built the first time logout reports Loading, when the fragment
     * is attached and activity is not null.
     */
    val loadingDialog by lazy { LoadingDialog(activity) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modify_phone_and_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These local lazy delegates look a view up on first access only, so views declared here
        // but never read are never looked up.
        val layoutHeadView by lazy { view.findViewById<LinearLayout>(R.id.layout_head_view) }
        val icBack by lazy { view.findViewById<ImageButton>(R.id.ic_back) }
        val textFlag by lazy { view.findViewById<TextView>(R.id.text_flag) }
        val textTitle by lazy { view.findViewById<TextView>(R.id.text_title) }
        val textRight by lazy { view.findViewById<TextView>(R.id.text_right) }
        val ibRight by lazy { view.findViewById<ImageButton>(R.id.ib_right) }
        val checkboxRight by lazy { view.findViewById<CheckBox>(R.id.checkbox_right) }
        val dividerBottom by lazy { view.findViewById<View>(R.id.divider_bottom) }
        val layoutPhone by lazy { view.findViewById<RelativeLayout>(R.id.layout_phone) }
        val textPhone by lazy { view.findViewById<TextView>(R.id.text_phone) }
        val layoutModifyPassword by lazy { view.findViewById<RelativeLayout>(R.id.layout_modify_password) }
        val btnLogout by lazy { view.findViewById<Button>(R.id.btn_logout) }

        val btnRemoveAccount by lazy { view.findViewById<TextView>(R.id.btn_remove_account) }

        textTitle.text = "账号"
        layoutPhone.setOnClickListener {
            findNavController().navigate(R.id.action_modifyPhoneAndPassword_to_modifyPhoneFragment)
        }

        layoutModifyPassword.setOnClickListener {
            findNavController().navigate(R.id.action_modifyPhoneAndPassword_to_modifyPasswordFragment)
        }

        // The result reaches the logoutResult observer below, which reacts to it.
        btnLogout.setOnClickListener {
            socialViewModel.logout()
        }

        // The underline is added to the paint's other flags (anti-aliasing among them).
        btnRemoveAccount.paint.flags = btnRemoveAccount.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        btnRemoveAccount.setOnClickListener {
            findNavController().navigate(R.id.action_modifyPhoneAndPassword_to_removeAccountFragment)
        }


        // When tel is null or empty, textPhone is left unchanged, keeping whatever the layout or
        // an earlier value put there.
        socialViewModel.userDetail.observe(viewLifecycleOwner) {
            if (!TextUtils.isEmpty(it?.profile?.tel)) {
                // Masks the 4th to 7th characters, e.g. "13812345678" becomes "138****5678". A
                // number shorter than 7 characters is shown as it is.
                textPhone.text = it?.profile?.tel?.run { if (length >= 7) replaceRange(3, 7, "****") else this }?.toString()
            }

        }
        socialViewModel.logoutResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                // An error is handled the same as a success: the screen still closes and
                // LogoutEvent is still posted, whatever the server answered.
                RequestState.Status.Error, RequestState.Status.Success ->
                    {
                        loadingDialog.dismiss()
                        // finish() is called before the event is posted, so subscribers get
                        // LogoutEvent while this activity is already finishing.
                        activity?.finish()
                        EventBus.getDefault().post(LogoutEvent())
                    }
            }
        }

        // This is called last, so the userDetail observer above is already registered when the
        // result arrives.
        socialViewModel.getUserDetail()
    }
}
