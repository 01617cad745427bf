package com.app.conversation.hospital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.conversation.R
import com.app.conversation.base.BaseFragment
import com.app.conversation.bean.PatientInfo
import com.app.conversation.databinding.FragmentPatientListBinding
import com.app.conversation.databinding.RvItemEmptyBinding
import com.app.conversation.http.RequestState
import com.app.conversation.utils.JumpUtils
import com.app.conversation.utils.ifEmpty
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.utils.toRealAvatar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.rong.imkit.widget.refresh.api.RefreshLayout
import io.rong.imkit.widget.refresh.listener.OnRefreshListener

/**
 * 患者列表：listType 1 今日新增，2 全部患者
 */
class PatientListFragment : BaseFragment<FragmentPatientListBinding>() {

    private val viewModel: PatientListViewModel by viewModels()
    private val listType by lazy { arguments?.getInt("listType") ?: 2 }
    private val adapter = PatientAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPatientListBinding.inflate(inflater, container, false)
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
    }

    override fun initObserves() {
        val req = if (listType == 1) viewModel.todayAddReq else viewModel.allPatientReq
        req.observe(viewLifecycleOwner) {
            if (it.status == RequestState.Status.Loading) return@observe
            if (it.status == RequestState.Status.Success) adapter.setNewData(it.data)
            binding.smartRefresh.finishRefresh()
        }
    }

    override fun initData() {
        if (listType == 1) viewModel.getTodayAdd() else viewModel.getAllPatient()
    }
}

/**
 * Patient rows; a tap opens the patient's detail. A row without an id is a section title (no
 * avatar, no tap).
 */
internal class PatientAdapter : BaseQuickAdapter<PatientInfo, BaseViewHolder>(R.layout.rv_item_patient) {

    init {
        setOnItemClickListener { _, _, position ->
            JumpUtils.jump2PatientDetailByUserId(getItem(position)?.id?.toString())
        }
    }

    override fun convert(helper: BaseViewHolder, item: PatientInfo) {
        val avatar = helper.getView<ImageView>(R.id.siv_avatar)
        avatar.visibility = if (item.id == null) View.GONE else View.VISIBLE
        avatar.loadUserAvatar(item.head_img_url.toRealAvatar())
        helper.setText(R.id.tv_name, item.name.ifEmpty(item.nickname.ifEmpty()))
    }
}
