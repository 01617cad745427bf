/*
 * Edits a user profile passed in through the fragment arguments and publishes the edited copy to a
 * view model shared with the host activity. The profile bean is read lazily from the arguments,
 * shown in the form by initView, and changed in place as the user picks a birthday, sex or avatar.
 * On submit, a nickname is required. If the avatar path points to an existing local file, it is
 * uploaded first. Then postUserInfo copies the text fields into the bean and posts it. A newly
 * picked photo comes back through onActivityResult and holds a local path until submit replaces it
 * with the uploaded URL.
 */
package com.app.conversation.index

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.app.conversation.R
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.image.TransformInfo
import com.app.conversation.media.SelectMediaActivity
import com.app.conversation.ossuploader.OssUploadHelper
import com.app.conversation.utils.DateUtil
import com.app.conversation.utils.ImageTransformUtil
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.view.dialog.DatePickerFragment
import com.app.conversation.viewmodel.PersonInfoViewModel
import com.hjq.toast.Toaster
import java.io.File
import org.koin.android.viewmodel.ext.android.sharedViewModel

class PersonInfoEditFragment : Fragment(R.layout.fragment_personinfo) {
    private lateinit var ic_back: ImageButton
    private lateinit var text_flag: TextView
    private lateinit var ib_right: ImageButton
    private lateinit var checkbox_right: CheckBox
    private lateinit var divider_bottom: View
    private lateinit var text_title_person_info: TextView
    private lateinit var iv_avatar: ImageView
    private lateinit var divider1: View
    private lateinit var edit_name: EditText
    private lateinit var divider2: View
    private lateinit var edit_job: EditText
    private lateinit var divider3: View
    private lateinit var divider4: View
    internal lateinit var text_birthday: TextView
    private lateinit var text_sex: TextView
    private lateinit var divider5: View
    private lateinit var edit_introduction: EditText
    private lateinit var layoutHeadView: LinearLayout
    private lateinit var text_title: TextView
    private lateinit var text_right: TextView
    private lateinit var ossUploadHelper: OssUploadHelper
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so the posted profile reaches
     * observers outside this fragment.
     */
    private val personInfoViewModel: PersonInfoViewModel by sharedViewModel()
    /**
     * Tags the photo picker request; onActivityResult accepts only results with this code.
     */
    val requestImageCode = 0x11
    /**
     * Falls back to an empty bean when no arguments were set. This single object is mutated by
     * every handler and posted on each submit.
     */
    internal val userInfo by lazy {
        arguments?.getParcelable<UserInfoBean>(ParamsKey.userInfo) ?: UserInfoBean()
    }

    companion object {

        /**
         * Storing the bean in the arguments lets the framework restore it when the fragment is
         * recreated.
         */
        fun newInstance(userInfoBean: UserInfoBean) =
            PersonInfoEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ParamsKey.userInfo, userInfoBean)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutHeadView = view.findViewById(R.id.layout_head_view)
        ic_back = view.findViewById(R.id.ic_back)
        text_flag = view.findViewById(R.id.text_flag)
        text_title = view.findViewById(R.id.text_title)
        text_right = view.findViewById(R.id.text_right)
        ib_right = view.findViewById(R.id.ib_right)
        checkbox_right = view.findViewById(R.id.checkbox_right)
        divider_bottom = view.findViewById(R.id.divider_bottom)
        text_title_person_info = view.findViewById(R.id.text_title_person_info)
        iv_avatar = view.findViewById(R.id.iv_avatar)
        divider1 = view.findViewById(R.id.divider1)
        edit_name = view.findViewById(R.id.edit_name)
        divider2 = view.findViewById(R.id.divider2)
        edit_job = view.findViewById(R.id.edit_job)
        divider3 = view.findViewById(R.id.divider3)
        text_birthday = view.findViewById(R.id.text_birthday)
        divider4 = view.findViewById(R.id.divider4)
        text_sex = view.findViewById(R.id.text_sex)
        divider5 = view.findViewById(R.id.divider5)
        edit_introduction = view.findViewById(R.id.edit_introduction)
        ossUploadHelper = OssUploadHelper()
        initView()
    }

    /**
     * Only the three text fields are read here. Birthday, sex and avatar are already written into
     * the bean by their own handlers. postValue may be called off the main thread, which matters
     * because this can run from the upload callback.
     */
    internal fun postUserInfo() {
        userInfo.nickname = edit_name.text.toString()
        userInfo.job = edit_job.text.toString()
        userInfo.about = edit_introduction.text.toString()
        personInfoViewModel.userInfo.postValue(userInfo)
    }

    private fun initView() {
        text_right.text = getString(R.string.text_submit)
        text_right.setOnClickListener {
            if (TextUtils.isEmpty(edit_name.text)) {
                Toaster.show(getString(R.string.tips_set_nickname))
                return@setOnClickListener
            }
            // A null avatar becomes an empty path. Such a profile is posted with an empty avatar
            // and no upload.
            val filePath = userInfo.avatar ?: ""
            if (TextUtils.isEmpty(userInfo.avatar)) {
                userInfo.avatar = ""
                postUserInfo()
                return@setOnClickListener
            }
            // A local file path means a newly picked avatar that still has to be uploaded
            if (File(filePath).exists()) {
                // On success, the remote URL replaces the local path before posting.
                ossUploadHelper.upload(filePath, object : OssUploadHelper.OnUploadFileListener {
                    override fun uploadSuccess(url: String) {
                        userInfo.avatar = url
                        postUserInfo()
                    }

                    // On failure, the local path stays in the bean, so pressing submit again
                    // retries the upload.
                    override fun uploadFailed(msg: String?) {
                        Toaster.show(msg)
                    }

                    // Progress is ignored; nothing is shown while uploading.
                    override fun uploadProgress(currentSize: Long, totalSize: Long) {
                    }

                })
            } else {
                // A path that is not an existing local file, such as an already uploaded URL, is
                // posted unchanged.
                postUserInfo()
            }
        }

        /***************Click Method*********************/
        iv_avatar.setOnClickListener {
            // Opens the media picker in photo mode with a limit of 1. Its result is handled in
            // onActivityResult under requestImageCode.
            startActivityForResult(
                SelectMediaActivity.getIntent(
                    requireActivity(),
                    SelectMediaActivity.TYPE_SELECT_PHOTO,
                    1
                ), requestImageCode
            )
        }
        text_birthday.setOnClickListener(View.OnClickListener {
            // The picker is seeded with the current birthday string. The chosen time is stored as
            // text, for example 5 March 1990 becomes "1990-03-05".
            val datePickerFragment = DatePickerFragment(object : DatePickerFragment.OnDateSetListener {
                override fun onDateSet(time: Long) {
                    text_birthday.text = (DateUtil.format("yyyy-MM-dd", time))
                    userInfo.birthday = (text_birthday.text.toString())
                }
            }, userInfo.birthday)
            datePickerFragment.show(childFragmentManager, "datePicker")
        })
        text_sex.setOnClickListener(View.OnClickListener {
            // Index 0 maps to MALE and every other index to FEMALE, so this depends on the order
            // of R.array.sex.
            AlertDialog.Builder(requireContext()).setItems(R.array.sex) { _, which ->
                val arrays = resources.getStringArray(R.array.sex)
                text_sex.text = arrays[which]
                if (which == 0) {
                    userInfo.msex = ConstantValue.MALE
                } else userInfo.msex = ConstantValue.FEMALE
            }.show()
        })
        /***************Data Show*********************/
        loadUserAvatar(iv_avatar, userInfo.avatar)
        edit_name.setText(userInfo.nickname)
        edit_introduction.setText(userInfo.about)
        edit_job.setText(userInfo.job)
        // Any msex value other than MALE or FEMALE leaves the field blank.
        text_sex.text = when (userInfo.msex) {
            ConstantValue.MALE -> {
                getString(R.string.male)
            }
            ConstantValue.FEMALE -> {
                getString(R.string.female)
            }
            else -> {
                ""
            }
        }
        text_birthday.text = (userInfo.birthday)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is ignored unless it is OK, matches the photo request and carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == requestImageCode && data != null) {
            data.getStringArrayListExtra(ParamsKey.select_result)?.let {
                if (it.isNotEmpty()) {
                    // Only the first selected path is used. Keeping it as a local file path is
                    // what makes submit upload it.
                    userInfo.avatar = it.first()
                    ImageTransformUtil.loadImage(
                        TransformInfo.Builder().createCircleShape()!!, iv_avatar, it.first(), R.drawable.avatar_default
                    )
                }
            }
        }
    }
}
