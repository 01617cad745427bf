/*
 * Opens a user profile page by hosting UserPageFragment in a single frame. Callers build the
 * launch intent through one of the companion helpers. One helper passes a uid with an optional
 * friend record, and the other passes a uid with a source type and origin string. onCreate picks
 * the fragment factory by checking which extras are present.
 */
package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.bean.NewFriendInfo
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey

class UserPageActivity : BaseActivity() {

    companion object {
        /**
         * Starts the page directly from any Context, using the friend-info variant of intent.
         */
        fun launch(context: Context, uid: String?, friendInfo: NewFriendInfo? = null) {
            context.startActivity(intent(context, uid, friendInfo))
        }

        fun intent(context: Context, uid: String?, friendInfo: NewFriendInfo? = null): Intent {
            val intent = Intent(context, UserPageActivity::class.java)
            intent.putExtra(ParamsKey.uid, uid)
            if (friendInfo != null) {
                // The friend record is only written when present, and onCreate uses its presence
                // to choose the fragment overload.
                intent.putExtra(ParamsKey.friendInfo, friendInfo)
            }
            return intent
        }

        /**
         * Variant for opening the page with a record of where the request came from, and it never
         * carries friend info.
         */
        fun intent(
            context: Context,
            uid: String,
            fromType: Int,
            from: String
        ): Intent {
            val intent = Intent(context, UserPageActivity::class.java)
            intent.putExtra(ParamsKey.uid, uid)
            intent.putExtra(ParamsKey.mtype, fromType)
            intent.putExtra(ParamsKey.mfrom, from)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTran(true)
        setContentView(R.layout.activity_user_page)
        val userFriendInfo = intent.getParcelableExtra<NewFriendInfo>(ParamsKey.friendInfo)
        // Friend info takes priority, and this branch returns early once its fragment is added.
        if (userFriendInfo != null) {
            val frag = UserPageFragment.newInstance(
                intent.getStringExtra(ParamsKey.uid).orEmpty(),
                userFriendInfo
            )
            // If this overload yields no fragment, control falls through to the uid, type and
            // origin path below.
            if (frag != null) {
                supportFragmentManager.beginTransaction().add(R.id.frame_user_page, frag).commit()
                return
            }
        }
        // A missing uid becomes an empty string rather than null.
        val uid = intent.getStringExtra(ParamsKey.uid).orEmpty()
        // Without an mtype extra, as with the friend-info intent, the type defaults to
        // ConstantValue.ADD_FRIEND_BY_CARD.
        val mType = intent.getIntExtra(ParamsKey.mtype, ConstantValue.ADD_FRIEND_BY_CARD)
        val mFrom = intent.getStringExtra(ParamsKey.mfrom).orEmpty()
        val frag = UserPageFragment.newInstance(uid, mType, mFrom)
        supportFragmentManager.beginTransaction().add(R.id.frame_user_page, frag).commit()
    }
}
