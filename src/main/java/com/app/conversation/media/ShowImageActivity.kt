/*
 * Full-screen viewer that hosts ShowImageFragment in its container, passing on a string list and a
 * starting index taken from the launching intent.
 */
package com.app.conversation.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ParamsKey

class ShowImageActivity : BaseActivity() {

    companion object {
        /**
         * Callers should start it through here, because onCreate needs the select_list extra and
         * throws without it.
         */
        fun launch(context: Context, list: ArrayList<String>, index: Int) {
            val intent = Intent(context, ShowImageActivity::class.java)
            intent.putStringArrayListExtra(ParamsKey.select_list, list)
            intent.putExtra(ParamsKey.index, index)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iamge_show)

        val list = intent.getStringArrayListExtra(ParamsKey.select_list)?.toList()
        // Falls back to 0 when no index extra was given.
        val index = intent.getIntExtra(ParamsKey.index, 0)

        supportFragmentManager.beginTransaction().add(R.id.frame_container, ShowImageFragment.newInstance(ArrayList(list!!), index)).commit()
    }
}
