/*
 * Shows the about screen: it fills a title and the installed version name, underlines two text
 * links, and opens each link's page in WebViewActivity with a Chinese page title. All setup runs
 * once from onCreate after the layout is set, because initView looks up views that only exist
 * after setContentView.
 */
package com.app.conversation.index

import android.graphics.Paint
import android.os.Bundle
import android.widget.TextView
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ConstantValue

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initView()
    }

    private fun initView() {
        val title: TextView = findViewById(R.id.text_title)
        val version: TextView = findViewById(R.id.text_version)
        val link: TextView = findViewById(R.id.text_link)
        val privateLink: TextView = findViewById(R.id.text_private_link)

        title.text = getString(R.string.title_about)
        // The version name is read from the package manager for this app's own package, so a
        // version name of 1.2.0 is shown as "v1.2.0".
        version.text = "v${packageManager.getPackageInfo(packageName, 0).versionName}"
        link.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        privateLink.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        link.setOnClickListener {
            startActivity(
                WebViewActivity.getIntent(
                    this,
                    ConstantValue.USER_PROTOCOL,
                    "使用协议"
                )
            )
        }

        privateLink.setOnClickListener {
            startActivity(
                WebViewActivity.getIntent(
                    this,
                    ConstantValue.LEGAL_PRIVACY,
                    "隐私政策"
                )
            )
        }
    }
}
