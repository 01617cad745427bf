/*
 * Shows a doctor's or nurse's profile for the user id passed in the arguments, and lets the
 * signed-in user edit their own title, forte, email, introduction and avatar. initData asks the
 * view model for the detail, and the userDetail observer fills the views and refreshes the Rong IM
 * user cache. The title bar's right button switches between a locked read view and a
 * red-highlighted edit mode, and leaving edit mode submits the trimmed fields. Picking a picture
 * uploads it, and the upload observer stores the returned address in avatarNew, which the next
 * save sends along. Each observer shows the loading dialog on Loading and dismisses it on Success
 * or Error.
 */
package com.app.conversation.hospital

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import cn.rongcloud.im.ui.dialog.SelectPictureBottomDialog
import com.app.conversation.base.BaseApplication
import com.app.conversation.base.BaseFragment
import com.app.conversation.bean.event.UpdatePersonInfo
import com.app.conversation.databinding.FragmentDoctorNurseDetailBinding
import com.app.conversation.http.RequestState
import com.app.conversation.utils.debouncingClick
import com.app.conversation.utils.getDp
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.utils.toRealAvatar
import com.hjq.toast.Toaster
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * 医护人员详情
 */
class DoctorNurseDetailFragment :
    BaseFragment<FragmentDoctorNurseDetailBinding>() {

    companion object {
        /**
         * Argument key under which the caller passes the profile's user id as a string.
         */
        const val DOCTOR_NURSE_USER_ID = "userId"
    }

    private val viewModel by viewModels<DoctorNurseDetailViewModel>()

    /**
     * Read lazily, so the arguments are looked up on first use; a missing argument gives an empty
     * string, which makes initData skip loading.
     */
    private val doctorNurseUserId by lazy {
        arguments?.getString(DOCTOR_NURSE_USER_ID) ?: ""
    }

    /**
     * Address of a newly uploaded avatar; it stays as it is until an upload succeeds and is sent
     * with every save.
     */
    var avatarNew = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {

        binding = FragmentDoctorNurseDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun initViews() {
        // The edit button appears only when the viewed id matches the signed-in user, so other
        // profiles stay read-only; every editable field starts disabled.
        if (doctorNurseUserId == BaseApplication.userId) {
            binding.titleBar.rightView.visibility = View.VISIBLE
            binding.titleBar.rightView.text = "编辑"
        } else {
            binding.titleBar.rightView.visibility = View.GONE
        }
        binding.etTitle.isEnabled = false
        binding.etForte.isEnabled = false
        binding.etEmail.isEnabled = false
        binding.etIntro.isEnabled = false
        binding.civ.isEnabled = false
    }

    override fun initListeners() {
        binding.civ.debouncingClick {
            showSelectPictureDialog()
        }

        binding.titleBar.rightView.debouncingClick {
            // Whether etEmail is enabled acts as the mode flag: enabled means edit mode, so this
            // click saves and locks the form again.
            if (binding.etEmail.isEnabled) {

                binding.titleBar.rightView.text = "编辑"

                binding.etTitle.isEnabled = false
                binding.etForte.isEnabled = false
                binding.etEmail.isEnabled = false
                binding.etIntro.isEnabled = false
                binding.civ.isEnabled = false
                binding.civ.borderWidth = 0
                binding.civ.borderColor = Color.BLACK

                binding.tvTitle.setTextColor(Color.BLACK)
                binding.tvForte.setTextColor(Color.BLACK)
                binding.tvEmail.setTextColor(Color.BLACK)
                binding.tvIntro.setTextColor(Color.BLACK)

                binding.etTitle.setTextColor(Color.BLACK)
                binding.etForte.setTextColor(Color.BLACK)
                binding.etEmail.setTextColor(Color.BLACK)
                binding.etIntro.setTextColor(Color.BLACK)

                // The form is locked before the request is sent, so on an error the fields stay
                // locked and keep the entered text.
                viewModel.editUserInfo(
                    binding.etEmail.text.toString().trim(),
                    binding.etTitle.text.toString().trim(),
                    binding.etForte.text.toString().trim(),
                    binding.etIntro.text.toString().trim(),
                    avatarNew
                )
            } else {
                // Entering edit mode: red labels, red text and a red border mark the parts that
                // can now be changed, and enabling civ lets a tap open the picture dialog.
                binding.titleBar.rightView.text = "保存"

                binding.etTitle.isEnabled = true
                binding.etForte.isEnabled = true
                binding.etEmail.isEnabled = true
                binding.etIntro.isEnabled = true

                binding.tvTitle.setTextColor(Color.RED)
                binding.tvForte.setTextColor(Color.RED)
                binding.tvEmail.setTextColor(Color.RED)
                binding.tvIntro.setTextColor(Color.RED)

                binding.etTitle.setTextColor(Color.RED)
                binding.etForte.setTextColor(Color.RED)
                binding.etEmail.setTextColor(Color.RED)
                binding.etIntro.setTextColor(Color.RED)

                binding.civ.isEnabled = true
                // 4f.getDp() converts 4 dp to pixels, truncated to an int because borderWidth
                // takes whole pixels.
                binding.civ.borderWidth = 4f.getDp().toInt()
                binding.civ.borderColor = Color.RED

            }
        }

    }

    override fun initObserves() {
        // Result of an avatar upload started by showSelectPictureDialog.
        viewModel.tx.observe(this) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    mLoadingDialog.show()
                }

                RequestState.Status.Success -> {
                    mLoadingDialog.dismiss()
                    // On success the returned file_url goes through toRealAvatar, is kept in
                    // avatarNew and is shown at once, before the profile is saved.
                    it.data?.let { fileUploadTxModel ->
                        avatarNew = fileUploadTxModel.file_url.toRealAvatar()
                        binding.civ.loadUserAvatar(avatarNew)
                    }
                }

                RequestState.Status.Error -> {
                    mLoadingDialog.dismiss()
                }
            }
        }

        viewModel.editUserInfo.observe(this) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    mLoadingDialog.show()
                }

                RequestState.Status.Success -> {
                    mLoadingDialog.dismiss()
                    // Posting UpdatePersonInfo lets other screens subscribed on the default bus
                    // reload the profile after a save.
                    EventBus.getDefault().post(UpdatePersonInfo())
                    Toaster.show("保存成功")
                }

                RequestState.Status.Error -> {
                    mLoadingDialog.dismiss()
                }
            }
        }

        viewModel.userDetail.observe(this) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    mLoadingDialog.show()
                }

                RequestState.Status.Success -> {
                    mLoadingDialog.dismiss()

                    it.data?.let { model ->
                        val userInfo = UserInfo(
                            model.id.toString(),
                            model.name,
                            Uri.parse(model.avatar.toRealAvatar())
                        )
                        // Refreshing the Rong cache makes chat screens show the latest name and
                        // avatar for this user.
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo)

                        binding.civ.loadUserAvatar(model.avatar.toRealAvatar())

                        binding.tvName.text = model.name
                        binding.tvPhone.text = "手机号码: ${model.mobile}"
                        // Any role_code other than "doctor" is shown as nurse.
                        binding.tvRole.setText(if (model.role_code == "doctor") "医生" else "护士")
                        binding.etEmail.setText(model.email)
                        binding.etTitle.setText(model.title)
                        binding.etForte.setText(model.forte)
                        binding.etIntro.setText(model.introduction)
                    }
                }

                RequestState.Status.Error -> {
                    mLoadingDialog.dismiss()
                }
            }
        }
    }

    override fun initData() {
        // No request is made when no user id was passed, so the views stay empty.
        if (doctorNurseUserId.isNotEmpty()) {
            viewModel.getUserDetail(doctorNurseUserId)
        }
    }

    fun showSelectPictureDialog() {
        val dialogBuild = SelectPictureBottomDialog.Builder()
        dialogBuild.setOnSelectPictureListener(object :
            SelectPictureBottomDialog.OnSelectPictureListener {

            override fun onSelectPicture(uri: Uri) {
                // The picked Uri's path is wrapped in a File and uploaded; the result comes back
                // through the tx observer.
                viewModel.fileUploadTx(File(uri.path!!))
            }
        })
        // The dialog is shown on the activity's fragment manager under a fixed tag.
        dialogBuild.build().show(requireActivity().supportFragmentManager, "select_picture_dialog")
    }
}
