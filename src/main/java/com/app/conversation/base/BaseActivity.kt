/*
 * Common base for the app's activities. onCreate hides both action bars, styles the status bar
 * according to the API level and starts a background network check. It also registers with
 * EventBus when a subclass opts in through isNeedEventBus, and onDestroy unregisters it.
 * Subclasses get ViewModels through vm() and can recolour the status bar or make it translucent.
 */
package com.app.conversation.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.conversation.R
import com.blankj.utilcode.util.NetworkUtils
import com.githang.statusbar.StatusBarCompat
import com.hjq.toast.Toaster
import com.tamsiree.rxkit.RxBarTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

open class BaseActivity : AppCompatActivity() {

    val vmProvider by lazy {
        ViewModelProvider(this)
    }

    /**
     * Each call makes a new lazy delegate, but all of them use the one provider scoped to this
     * activity, so two properties of the same ViewModel type share an instance.
     */
    inline fun <reified T : ViewModel> vm() = lazy {
        vmProvider.get(T::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        supportActionBar?.hide()
        initBarColor()
        checkNetwork()

        if (isNeedEventBus()) {
            EventBus.getDefault().register(this)
        }

    }

    open fun refresh() {

    }

    /**
     * Must return the same value in onCreate and onDestroy, or registration and unregistration
     * fall out of step.
     */
    open fun isNeedEventBus(): Boolean {
        return false
    }

    /**
     * 返回按钮
     */
    open fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 检测网络是否可用
     */
    private fun checkNetwork() {
        // Runs on the IO dispatcher within lifecycleScope, so it is cancelled if the activity is
        // destroyed before it finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!NetworkUtils.isAvailable()) {
                Toaster.show("网络不可用！")
            }
        }
    }

    private fun initBarColor() {
        // Above API 28 the bar is made transparent with light mode applied; on 28 and below it is
        // given the status_bar colour instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            RxBarTool.transparencyBar(this)
            RxBarTool.StatusBarLightMode(this)
        } else {
            RxBarTool.setStatusBarColor(this, R.color.status_bar)
        }
    }

    /**
     * statusBar background color
     * @param color R.color.xxx
     * @param isLight status bar light mode所有图标可以变成黑色状态
     */
    fun initBarColor(@ColorRes color: Int, isLight: Boolean) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, color), isLight)
    }

    fun setStatusBarTran(tran: Boolean) {
        StatusBarCompat.setTranslucent(this.window, tran)
    }
}
