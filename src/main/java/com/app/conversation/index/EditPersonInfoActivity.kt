/*
 * Hosts the profile edit form and reacts to the progress of its save request. The form fragment
 * starts with the user carried in the launching intent, or with a blank UserInfoBean when the
 * intent holds none. Every user value the view model publishes goes to updateUserInfo. The result
 * stream of that request shows a loading dialog and, on success, closes the screen with RESULT_OK.
 */
package com.app.conversation.index

import android.app.Activity
import android.os.Bundle
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.PersonInfoViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class EditPersonInfoActivity : BaseActivity() {

    private val personInfoViewModel: PersonInfoViewModel by viewModel()

    /**
     * The dialog is created only on first access. If a Success or Error arrives before any
     * Loading, the dialog is built just so it can be dismissed.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_personinfo)
        initView()
    }

    private fun initView() {
        val userInfoBean = intent.getParcelableExtra<UserInfoBean>(ParamsKey.userInfo) ?: UserInfoBean()
        // After the device turns, the restored edit fragment is kept instead of adding another.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null)
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.frame_container,
                    PersonInfoEditFragment.newInstance(
                        userInfoBean
                    )
                )
                .commit()
        personInfoViewModel.userInfo.observe(this) {
            // The emitted value must be non-null, because !! throws on null.
            personInfoViewModel.updateUserInfo(it!!)
        }
        personInfoViewModel.result.observe(this) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    // The result is set before finish so that the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                RequestState.Status.Error -> {
                    // On failure the dialog closes but the activity stays open.
                    loadingDialog.dismiss()
                }
            }
        }
    }

}
