/*
 * Shows a social settings screen with a discover switch and an editable amount, both backed by the
 * user detail held in SocialViewModel. The view model is asked for the user detail once at
 * startup, and an observer fills the switch and the amount text from it. Tapping the amount row
 * opens an edit dialog, and flipping the switch sends an update. Either path sends both values
 * together through updateSocial, so each change carries the other field's current value.
 */
package com.app.conversation.index

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.utils.AlertDialogUtil
import com.app.conversation.utils.StringUtil
import com.app.conversation.utils.toMoneyFormat
import com.app.conversation.utils.yuanString2Fen
import com.app.conversation.viewmodel.SocialViewModel

class SocialActivity : BaseActivity() {

    /**
     * Each view is looked up on first access, so none of these may be read before setContentView
     * has run in onCreate.
     */
    private val layout_head_view: LinearLayout by lazy { findViewById(R.id.layout_head_view) }
    private val ic_back: ImageButton by lazy { findViewById(R.id.ic_back) }
    private val text_flag: TextView by lazy { findViewById(R.id.text_flag) }
    private val text_title: TextView by lazy { findViewById(R.id.text_title) }
    private val text_right: TextView by lazy { findViewById(R.id.text_right) }
    private val ib_right: ImageButton by lazy { findViewById(R.id.ib_right) }
    private val checkbox_right: CheckBox by lazy { findViewById(R.id.checkbox_right) }
    private val divider_bottom: View by lazy { findViewById(R.id.divider_bottom) }
    private val switch_find: Switch by lazy { findViewById(R.id.switch_find) }
    private val layout_edit: RelativeLayout by lazy { findViewById(R.id.layout_edit) }
    private val text_money_value: TextView by lazy { findViewById(R.id.text_money_value) }
    private val text_edit: TextView by lazy { findViewById(R.id.text_edit) }
    /**
     * Activity-scoped, so the same view model instance survives configuration changes.
     */
    val socialViewModel by viewModels<SocialViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social)
        initView()
    }

    private fun initView() {
        text_title.text = getString(R.string.title_social)
        layout_edit.setOnClickListener {
            // The dialog is seeded with the formatted current amount, or with null when no profile
            // has loaded yet.
            AlertDialogUtil.showEditMoneyDialog(
                this,
                socialViewModel.userDetail.value?.profile?.takeIf { it != null }
                    ?.let { socialViewModel.userDetail.value!!.profile?.friend_me?.toMoneyFormat() }) {
                // The local copy is kept as the amount in fen in text form. For example, "12.5"
                // is stored as "1250".
                socialViewModel.userDetail.value?.profile?.friend_me = it.yuanString2Fen().toString()
                // The label shows the entered text as typed, not run through toMoneyFormat as the
                // observer does.
                text_money_value.text = "￥" + it
                // The switch's present state is sent along with the new amount, so discover_me is
                // not reset by an amount edit.
                socialViewModel.updateSocial(
                    discover_me = switch_find.isChecked,
                    friend_me = it.yuanString2Fen()
                )
            }
        }
        // The amount sent here is read from the profile's stored text, which the dialog callback
        // updates, so it reflects the latest edit.
        switch_find.setOnCheckedChangeListener { _, isChecked ->
            socialViewModel.updateSocial(
                discover_me = isChecked,
                friend_me = StringUtil.toInt(socialViewModel.userDetail.value?.profile?.takeIf { it != null }
                    ?.let { socialViewModel.userDetail.value!!.profile!!.friend_me })
            )
        }

        socialViewModel.userDetail.observe(this, Observer {
            if (it != null) {
                // Setting isChecked fires the change listener registered above whenever the state
                // actually changes, which also calls updateSocial.
                switch_find.isChecked = it.social?.discover_me == 1
                text_money_value.text =
                    "￥" + it.profile?.takeIf { it != null }?.let { it.friend_me?.toMoneyFormat() }
            }
        })

        // The request runs after the observer is registered, so its result always reaches the
        // views.
        socialViewModel.getUserDetail()
    }
}
