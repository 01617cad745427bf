/*
 * Shows a settings screen whose one action clears Glide's image disk cache. On start, the files in
 * that cache folder under the app cache directory are summed recursively and shown in whole
 * megabytes. Tapping the clear row shows a loading dialog and clears the cache on an IO coroutine.
 * It then returns to the main thread to dismiss the dialog and show 0M.
 */
package com.app.conversation.index

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.view.loadingdialog.LoadingDialog

import com.bumptech.glide.Glide

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity() {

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
    private val layout_clear_cache by lazy {
        findViewById<RelativeLayout>(R.id.layout_clear_cache)
    }
    private val text_clear_cache by lazy {
        findViewById<TextView>(R.id.text_clear_cache)
    }
    internal val text_size by lazy {
        findViewById<TextView>(R.id.text_size)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initView()
    }

    private fun initView() {
        text_title.text = getString(R.string.title_system_setting)
        text_size.text = getCacheSize()

        layout_clear_cache.setOnClickListener {
            loadingDialog.show()
            // Glide requires clearDiskCache off the main thread, hence Dispatchers.IO;
            // lifecycleScope ties the coroutine to this activity's lifecycle.
            lifecycleScope.launch(Dispatchers.IO) {
                Glide.get(this@SettingActivity).clearDiskCache()
                // Keeps the dialog visible for at least one second even when clearing finishes
                // quickly.
                delay(1000)
                withContext(Dispatchers.Main){
                    loadingDialog.dismiss()
                    // The label is set directly, without calling getCacheSize again.
                    text_size.text = "0M"
                }
            }
        }
    }


    // 获取缓存大小
    private fun getCacheSize(): String {
        val cachePath = "${cacheDir}/image_manager_disk_cache"
        return if (File(cachePath).exists()) {
            // Integer division by 1048576 bytes per MiB truncates, so 3,500,000 bytes shows as 3M
            // and anything under 1 MiB as 0M.
            val cache = getFolderSize(File(cachePath)) / 1048576
            "${cache.toInt()}M"
        } else {
            "0M"
        }
    }

    // 获取文件夹大小
    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        // listFiles returns null for a non-directory or unreadable folder. The resulting exception
        // is caught, and the size counted so far is returned.
        try {
            for (f in file.listFiles()) {
                size += if (f.isDirectory) getFolderSize(f) else f.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * Created on the first tap; its message is set once, at creation.
     */
    val loadingDialog by lazy {
        LoadingDialog(this).apply {
            setMessage(getString(R.string.text_clearing))
        }
    }

}
