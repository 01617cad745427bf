/*
 * Shows the visited groups as a paged list: the view model's flow feeds the adapter, a tap opens
 * that group's chat, and a swipe-delete goes to the view model. The view model's deleteResult
 * LiveData then tells the adapter to reload its pages when the delete succeeded.
 */
package com.app.conversation.index

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.conversation.adapter.MyFootPrintAdapter
import com.app.conversation.adapter.OnItemClickListener
import com.app.conversation.base.BaseActivity
import com.app.conversation.bean.FootPrintBean
import com.app.conversation.databinding.ActivityMyFootprintBinding
import com.app.conversation.viewmodel.MyFootPrintViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 我的足迹：访问过的群，点击进入，侧滑删除
 */
class MyFootPrintActivity : BaseActivity() {

    private val viewModel by viewModels<MyFootPrintViewModel>()
    val adapter = MyFootPrintAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMyFootprintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.listData.layoutManager = LinearLayoutManager(this)
        binding.listData.adapter = adapter
        adapter.onItemClickListener = object : OnItemClickListener<FootPrintBean> {
            override fun onItemClick(data: FootPrintBean) = ChatActivity.launch(this@MyFootPrintActivity, data.gid)
            override fun onDelete(data: FootPrintBean) = viewModel.deleteFootPrint(data)
        }
        viewModel.deleteResult.observe(this) {
            // The removed row is not dropped locally; refresh() has the adapter reload its data,
            // so the list catches up with the store, while a false result leaves the list
            // unchanged.
            if (it) adapter.refresh()
        }
        lifecycleScope.launch {
            // collectLatest drops a pending submitData when newer paging data arrives, and
            // lifecycleScope stops the collection when the activity is destroyed.
            viewModel.footPrintFlow.collectLatest { adapter.submitData(it) }
        }
    }
}
