/*
 * Shows one web page inside a screen with a title bar, for a URL handed in by the launching
 * Intent. Callers build that Intent with getIntent, which stores the title, URL and a finish flag
 * under ParamsKey keys; onCreate reads them back in initData, which must run before initView
 * configures the WebView and loads the URL. The bar shows the caller's title if one was given,
 * else the page's own title. Back steps through the page history first and only then closes the
 * screen, which can also start MyMainActivity.
 */
package com.app.conversation.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ParamsKey

class WebViewActivity : BaseActivity() {

    /**
     * Each view is found on first use and then cached, so none may be touched before
     * setContentView runs in onCreate.
     */
    private val layout_head_view by lazy { findViewById<LinearLayout>(R.id.layout_head_view) }
    private val ic_back by lazy { findViewById<ImageButton>(R.id.ic_back) }
    private val text_flag by lazy { findViewById<TextView>(R.id.text_flag) }
    private val text_title by lazy { findViewById<TextView>(R.id.text_title) }
    private val text_right by lazy { findViewById<TextView>(R.id.text_right) }
    private val ib_right by lazy { findViewById<ImageButton>(R.id.ib_right) }
    private val checkbox_right by lazy { findViewById<CheckBox>(R.id.checkbox_right) }
    private val divider_bottom by lazy { findViewById<View>(R.id.divider_bottom) }
    private val webView by lazy { findViewById<WebView>(R.id.webView) }

    /**
     * These three are filled by initData and written back in onSaveInstanceState under the same
     * keys.
     */
    private var mTitle: String? = ""
    private var url: String? = ""
    private var finishToHome: Boolean = false

    companion object {
        /**
         * The extra keys here must match those read in initData; for example, getIntent(ctx, url)
         * stores an empty title, so the page's own title is shown.
         */
        fun getIntent(
            context: Context?,
            url: String,
            title: String = "",
            finishToHome: Boolean = false,
        ): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(ParamsKey.title, title)
            intent.putExtra(ParamsKey.url, url)
            intent.putExtra(ParamsKey.finish, finishToHome)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // initView loads url, so the fields must be set here first.
        initData(savedInstanceState)
        initView()
    }

    private fun initData(bundle: Bundle?) {
        // Intent extras win whenever they exist; the saved bundle is read only when the Intent
        // carries no extras at all.
        var intentBundle = intent.extras
        if (intentBundle != null) {
            // 从 Intent 来的优先
            intentBundle = intent.extras
        } else {
            // 从 onSaveInstanceState 来的次之
            intentBundle = bundle
        }
        if (intentBundle != null) {
            url = intentBundle.getString(ParamsKey.url)
            mTitle = intentBundle.getString(ParamsKey.title)
            // A missing flag reads as false, so close then only finishes.
            finishToHome = intentBundle.getBoolean(ParamsKey.finish, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ParamsKey.url, url)
        outState.putString(ParamsKey.title, mTitle)
        outState.putBoolean(ParamsKey.finish, finishToHome)
    }

    private fun initView() {
        //设置支持JS
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        //设置大小自适应
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.loadsImagesAutomatically = true
        //打开js界面
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //不保存密码
        webSettings.savePassword = false
        //不保存表单数据
        webSettings.saveFormData = false
        //启用DOM存储
        webSettings.domStorageEnabled = true
        //开启DatabaseStorage  (重要)
        webSettings.databaseEnabled = true
        //启用定位  
        webSettings.setGeolocationEnabled(true)
        //设置定位的持久化路径
        webSettings.setGeolocationDatabasePath(filesDir.path)
        //支持缩放
        webSettings.setSupportZoom(true)
        //启用内置缩放
        webSettings.builtInZoomControls = true
        //隐藏缩放控件
        webSettings.displayZoomControls = false

        // This client is an inner class, so it can read mTitle and write text_title directly.
        webView.webChromeClient = MyWebChromeClient()

        webView.webViewClient = MyWebViewClient()
        // loadUrl takes a non-null String, so a missing URL is passed as an empty string.
        webView.loadUrl(url ?: "")
    }

    /**
     * The toolbar back button and the system back key share this rule: go back in web history
     * while possible, otherwise close.
     */
    override fun onBackButtonClick(v: View) {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            close()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            close()
        }
    }

    override fun onDestroy() {
        // This detaches every view, the WebView included, from the window before the activity is
        // destroyed, then destroys the WebView so its renderer and timers stop.
        window.decorView.let { parent ->
            (parent as ViewGroup).removeAllViews()
        }
        // The views are detached first, then the WebView is destroyed before super.onDestroy.
        webView.destroy()
        super.onDestroy()
    }

    fun close() {
        // With the flag set, MyMainActivity is started before this screen finishes.
        if (finishToHome) {
            startActivity(Intent(this, MyMainActivity::class.java))
        }
        finish()
    }

    /**
     * 开发者可以利用WebChromeClient 更好的处理 JavaScript 的弹框，加载标题，进度等
     */
    inner class MyWebChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A non-empty caller title always overrides the page title; with mTitle null or "", a
            // page titled "Help" shows "Help".
            if (TextUtils.isEmpty(mTitle)) {
                text_title.text = title
            } else {
                text_title.text = mTitle
            }
        }

        /**
         * Progress is only handed to the base class; no progress view is updated.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

    }

    /**
     *  通过 WebViewClient 与 WebView 进行各种通知/请求事件的处理，比如页面开始和结束展示的监听，请求错误，加载的资源等一些事件，
     *  这样，开发者能够更加精细的控制 WebView 的展示过程。
     */
    private class MyWebViewClient : WebViewClient() {
        /**
         * Being nested without inner, this client holds no reference to the activity; both
         * overrides here only call WebViewClient's own behaviour.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

}
