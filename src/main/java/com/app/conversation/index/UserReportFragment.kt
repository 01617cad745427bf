/*
 * Lets the user pick one report reason from a fixed list, add optional text, and submit it through
 * SocialViewModel, with a loading dialog and toasts tracking the request. newInstance stores the
 * theme id and rtype in arguments, which the lazy fields read back, falling back to "" and 0. The
 * adapter renders the shared reasonList, and the item click handler rewrites its selected flags so
 * that at most one is set. report() sends the type of the selected entry, and the result comes
 * back through the observed reportResult.
 */
package com.app.conversation.index

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.utils.getDivider
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.app.conversation.viewmodel.SocialViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UserReportFragment : Fragment(R.layout.fragment_user_report) {

    val themeId by lazy { arguments?.getString(ParamsKey.theme_id) ?: "" }
    private val rType by lazy { arguments?.getInt(ParamsKey.rtype) ?: 0 }

    val loadingDialog by lazy { LoadingDialog(requireContext()) }
    val socialViewModel: SocialViewModel by viewModels()

    private lateinit var mReportReasonList: RecyclerView
    private lateinit var et_report_reason: EditText
    private lateinit var btn_report: Button

    /**
     * The entries use type codes 1 to 5, plus 0 for the last one. The adapter holds this same
     * list, so changing selected flags here changes what it shows after a notify.
     */
    private val reasonList = mutableListOf(
        ReportBO(1, "散布谣言"),
        ReportBO(2, "谩骂诋谤"),
        ReportBO(3, "色情信息"),
        ReportBO(4, "违法言论"),
        ReportBO(5, "涉嫌诈骗"),
        ReportBO(0, "其他"),
    )
    private lateinit var reportAdapter: ReportAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mReportReasonList = view.findViewById(R.id.mReportReasonList)
        et_report_reason = view.findViewById(R.id.et_report_reason)
        btn_report = view.findViewById(R.id.btn_report)

        reportAdapter = ReportAdapter(reasonList)
        mReportReasonList.adapter = reportAdapter
        mReportReasonList.addItemDecoration(getDivider(requireContext()))

        // Clearing every flag before setting the tapped one keeps the selection single.
        // notifyDataSetChanged rebinds all rows so the old checkmark disappears.
        reportAdapter.setOnItemClickListener { adapter, view, position ->
            reasonList.forEach { it.selected = false }
            reasonList[position].selected = true
            reportAdapter.notifyDataSetChanged()
        }

        btn_report.setOnClickListener {
            report()
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. On Error the
        // dialog is dismissed and nothing else is shown.
        socialViewModel.reportResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    Toast.makeText(requireContext(), "举报成功", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun report(){
        // If no row has been tapped, no flag is set, so the user sees a prompt and no request is
        // sent.
        val reportInfo = reasonList.firstOrNull { it.selected }
        if (reportInfo == null) {
            Toast.makeText(requireContext(), "请选择举报原因", Toast.LENGTH_SHORT).show()
            return
        }
        socialViewModel.report(themeId, rType, reportInfo.type, et_report_reason.text.toString())
    }

    inner class ReportAdapter(list: MutableList<ReportBO>) :
        BaseQuickAdapter<ReportBO, BaseViewHolder>(R.layout.list_item_check, list) {

        /**
         * The parameters are nullable to match the adapter's Java signature. A null item leaves
         * the row unbound.
         */
        override fun convert(helper: BaseViewHolder?, item: ReportBO?) {
            if (item == null) return
            helper?.setChecked(R.id.cb_check, item.selected)
            helper?.setText(R.id.cb_check, item.text)
        }
    }

    companion object{
        /**
         * rtype defaults to 0, the same value rType falls back to when the argument is missing.
         */
        fun newInstance(themeId:String, rtype:Int = 0) = UserReportFragment().apply {
            arguments = Bundle().apply {
                putString(ParamsKey.theme_id, themeId)
                putInt(ParamsKey.rtype, rtype)
            }
        }
    }
}
