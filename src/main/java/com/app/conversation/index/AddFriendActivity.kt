/*
 * Starts an add-friend flow for a user id passed as an intent extra. The view model is asked for
 * that user's distance, and when the result arrives one of two fragments is placed in the
 * container: a pay variant when the distance exceeds 50 and a plain one otherwise. Both fragments
 * receive the same user id, source type and source id, read back from the intent. launch sets only
 * the user id, so the type falls back to ADD_FRIEND_BY_CARD and the source id to an empty string.
 */
package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.viewmodel.AddFriendViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.android.viewmodel.ext.android.getViewModel

class AddFriendActivity : BaseActivity() {
    companion object {
        fun launch(context: Context, uid: String) {
            val intent = Intent(context, AddFriendActivity::class.java)
            intent.putExtra(ParamsKey.puid, uid)
            context.startActivity(intent)
        }

        /**
         * Builds, without starting, an intent that carries the user id plus the type and id of
         * where the request came from.
         */
        fun intent(context: Context, puid: String, fromType: Int, fromId: String): Intent {
            val intent = Intent(context, AddFriendActivity::class.java)
            intent.putExtra(ParamsKey.puid, puid)
            intent.putExtra(ParamsKey.mtype, fromType)
            intent.putExtra(ParamsKey.mfrom, fromId)
            return intent
        }
    }

    /**
     * Lazy without synchronization; it is first touched in initView on the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(AddFriendViewModel::class)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_friend)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.text_title).text = getString(R.string.title_add_friend)
        val puid = intent.getStringExtra(ParamsKey.puid)
        // Without a user id no distance request is made, so no fragment is ever added.
        puid?.apply {
            viewModel.addFriendDistance(this)
        }

        viewModel.addFriendBean.observe(this) {
            // A restored or already added fragment stays; another emission adds none.
            if (supportFragmentManager.findFragmentById(R.id.frame_container) != null) return@observe
            // A distance of exactly 50 takes the plain branch; 51 shows the pay fragment.
            if (it.distance > 50) {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.frame_container, AddFriendPayFragment.newInstance(
                            intent.getStringExtra(
                                ParamsKey.puid
                            ) ?: "",
                            intent.getIntExtra(ParamsKey.mtype, ConstantValue.ADD_FRIEND_BY_CARD),
                            intent.getStringExtra(ParamsKey.mfrom) ?: ""
                        )
                    ).commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.frame_container, AddFriendFragment.newInstance(
                            intent.getStringExtra(
                                ParamsKey.puid
                            ) ?: "",
                            intent.getIntExtra(ParamsKey.mtype, ConstantValue.ADD_FRIEND_BY_CARD),
                            intent.getStringExtra(ParamsKey.mfrom) ?: ""
                        )
                    ).commit()
            }
        }
    }
}
