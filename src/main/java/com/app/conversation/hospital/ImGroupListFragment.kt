package com.app.conversation.hospital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.conversation.R
import com.app.conversation.base.BaseFragment
import com.app.conversation.bean.GroupInfoAndUsers
import com.app.conversation.databinding.FragmentImGroupListBinding
import com.app.conversation.databinding.RvItemEmptyBinding
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.N
import com.app.conversation.http.WrapperConvert
import com.app.conversation.utils.loadUserAvatar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.rong.imkit.utils.RouteUtils
import io.rong.imkit.widget.refresh.api.RefreshLayout
import io.rong.imkit.widget.refresh.listener.OnRefreshListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier
import kotlinx.coroutines.launch

/**
 * 群组：点击进入融云群聊
 */
class ImGroupListFragment : BaseFragment<FragmentImGroupListBinding>() {

    private val adapter = object : BaseQuickAdapter<GroupInfoAndUsers, BaseViewHolder>(R.layout.rv_item_im_group) {
        override fun convert(helper: BaseViewHolder, item: GroupInfoAndUsers) {
            helper.getView<ImageView>(R.id.siv_avatar).loadUserAvatar(null)
            helper.setText(R.id.tv_name, item.group_name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImGroupListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter
        adapter.setEmptyView(RvItemEmptyBinding.inflate(layoutInflater, binding.rv, false).root)
        binding.smartRefresh.setEnableLoadMore(false)
    }

    override fun initListeners() {
        binding.smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val group = adapter.getItem(position) ?: return@setOnItemClickListener
            RouteUtils.routeToConversationActivity(
                context,
                ConversationIdentifier.obtain(Conversation.ConversationType.GROUP, group.id.toString(), ""),
                true, null
            )
        }
    }

    override fun initObserves() {}

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch(ExceptionHandler.exceptionHandler { binding.smartRefresh.finishRefresh() }) {
            val groups = WrapperConvert<List<GroupInfoAndUsers>>().convertReq(N.userApi.getGroupInfo()).data
            adapter.setNewData(groups)
            binding.smartRefresh.finishRefresh()
        }
    }
}
