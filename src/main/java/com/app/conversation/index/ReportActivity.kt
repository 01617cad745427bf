/*
 * Shows a report screen: a header titled with the report label and an optional caller title, above
 * a UserReportFragment. Callers build the launch Intent with a companion intent() overload.
 * onCreate reads the theme id, report type and title extras back from it, and hands the first two
 * to the fragment.
 */
package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentContainerView

import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ParamsKey

class ReportActivity : BaseActivity() {

    companion object {
        @Deprecated(message = "unuseful")
        fun intent(context: Context, uid: String) = Intent(context, ReportActivity::class.java).apply {
            putExtra(ParamsKey.uid, uid)
        }

        /**
         * Fills the three extras onCreate reads back; a null title leaves only the plain report
         * label in the header.
         */
        fun intent(context: Context, themeId:String, rType:Int, title:String?) = Intent(context, ReportActivity::class.java).apply {
            putExtra(ParamsKey.theme_id, themeId)
            putExtra(ParamsKey.rtype, rType)
            putExtra(ParamsKey.title, title)
        }
    }


    /**
     * Each lazy lookup runs findViewById on first access and caches the result, so it must first
     * be read after setContentView.
     */
    private val layout_head_view by lazy {
        findViewById<LinearLayout>(R.id.layout_head_view)
    }
    private val ic_back by lazy {
        findViewById<ImageButton>(R.id.ic_back)
    }
    private val text_flag by lazy {
        findViewById<TextView>(R.id.text_flag)
    }
    private val text_title by lazy {
        findViewById<TextView>(R.id.text_title)
    }
    private val text_right by lazy {
        findViewById<TextView>(R.id.text_right)
    }
    private val ib_right by lazy {
        findViewById<ImageButton>(R.id.ib_right)
    }
    private val checkbox_right by lazy {
        findViewById<CheckBox>(R.id.checkbox_right)
    }
    private val divider_bottom by lazy {
        findViewById<View>(R.id.divider_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // A title of "Spam" gives the report label, a space, then "Spam". A missing or empty title
        // gives the label alone.
        intent.getStringExtra(ParamsKey.title)?.run {
            if(isNotEmpty()){
                text_title.text = "${getString(R.string.report)} ${this}"
            }else{
                text_title.text = getString(R.string.report)
            }
        }?:run{
            text_title.text = getString(R.string.report)
        }

        text_right.visibility = View.GONE

        // A missing theme id becomes an empty string and a missing type becomes 0 before they
        // reach the fragment.
        supportFragmentManager.beginTransaction().add(R.id.frame_container, UserReportFragment.newInstance(intent.getStringExtra(ParamsKey.theme_id)?:"", intent.getIntExtra(ParamsKey.rtype, 0))).commit()
    }


    private val frame_container by lazy {
        findViewById<FragmentContainerView>(R.id.frame_container)
    }
}
