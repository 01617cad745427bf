package com.app.conversation.hospital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.conversation.base.BaseFragment
import com.app.conversation.bean.PatientInfo
import com.app.conversation.bean.event.UpdatePatientGroupClass
import com.app.conversation.databinding.FragmentPatientGroupListBinding
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.N
import com.app.conversation.http.WrapperConvert
import io.rong.imkit.widget.refresh.api.RefreshLayout
import io.rong.imkit.widget.refresh.listener.OnRefreshListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 患者分组：每个分组一行标题，其下为该组患者
 */
class PatientGroupListFragment : BaseFragment<FragmentPatientGroupListBinding>() {

    private val adapter = PatientAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPatientGroupListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter
        binding.smartRefresh.setEnableLoadMore(false)
    }

    override fun initListeners() {
        binding.smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }
        })
    }

    override fun initObserves() {}

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch(ExceptionHandler.exceptionHandler { binding.smartRefresh.finishRefresh() }) {
            val groups = WrapperConvert<List<Map<String, List<PatientInfo>>>>()
                .convertReq(N.userApi.getPatientsClass()).data
            // The group title is a row without an id, followed by that group's patients.
            val rows = groups.orEmpty().flatMap { it.entries }.flatMap { (name, patients) ->
                listOf(PatientInfo(id = null, name = "$name(${patients.size})")) + patients
            }
            adapter.setNewData(rows)
            binding.tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            binding.smartRefresh.finishRefresh()
        }
    }

    /**
     * A patient moved to another group (PatientDetailFragment), so the groups are loaded again.
     */
    override fun isNeedEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupClassChanged(event: UpdatePatientGroupClass) {
        initData()
    }
}
