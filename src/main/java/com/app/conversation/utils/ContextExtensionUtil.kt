package com.app.conversation.utils

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.app.conversation.base.BaseApplication

/**
 * finish=true closes the host activity, and otherwise back goes up one navigation level. The
 * callback takes back only while the fragment is started, and is removed when it is destroyed.
 */
fun Fragment.addBackCallback(finish: Boolean = false) {
    activity?.onBackPressedDispatcher?.addCallback(this) {
        if (finish){
            activity?.finish()
        }else{
            findNavController().navigateUp()
        }

    }
}
/**
 * 若layoutParams为LinearLayout.LayoutParams，则将顶部外边距设为状态栏高度
 */
fun ViewGroup.setTopStatusBarPadding() {
    (layoutParams as? LinearLayout.LayoutParams)?.apply {
        // Left, right and bottom margins are reset to 0.
        setMargins(0, getStatusBarHeight(BaseApplication.appContext), 0, 0)
    }
}
