/*
 * Shows the user's groups as a paged list, with a scan button in the header that opens a QR
 * scanner and routes the result to a group chat or a user page. Pages flow from
 * viewModel.groupList into the adapter through submitData. Each load-state change posts the
 * adapter's item count into groupCount, and that count switches between the list and an
 * empty-state view inflated from a ViewStub. The scan result returns through onActivityResult
 * under the scanCode request code.
 */
package com.app.conversation.index

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.adapter.GroupAdapter
import com.app.conversation.adapter.SimpleOnItemClickListener
import com.app.conversation.base.BaseRefreshFragment
import com.app.conversation.bean.GroupWithLastMsg
import com.app.conversation.constant.ConstantValue
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.utils.PermissionUtils
import com.app.conversation.utils.getStatusBarHeight
import com.app.conversation.viewmodel.ScanViewModel
import com.yzq.zxinglibrary.android.CaptureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.viewmodel.ext.android.getViewModel

/**
 * @Description 分组列表页
 */
class GroupListFragment : BaseRefreshFragment(R.layout.fragment_message_list) {
    /**
     * Request code passed to startActivityForResult; onActivityResult only handles results that
     * carry this same value.
     */
    private val scanCode = 34
    /**
     * Scoped to the host activity, so this instance is shared with anything else in that activity
     * that asks for ScanViewModel.
     */
    private val scanViewModel by activityViewModels<ScanViewModel>()
    override fun needAutoRefresh(): Boolean = true
    /**
     * Created by Koin on first access; the unsynchronized lazy relies on access happening only
     * from the main thread.
     */
    val viewModel: GroupViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }
    /**
     * Last item count reported by the adapter's load-state listener; its observer decides whether
     * the empty-state view is shown.
     */
    private val groupCount = MutableLiveData<Int>()

    lateinit var group_list: RecyclerView
    lateinit var viewstub_msg_none: ViewStub

    /**
     * A refresh only rebinds the rows already held by the adapter; it does not request new pages
     * from the view model.
     */
    override fun onRefresh(background: Boolean) {
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header views are lazy locals, so each findViewById runs only when that view is first
        // used below.
        val layout_head by lazy { view.findViewById<LinearLayout>(R.id.layout_head_view) }
        val ic_back by lazy { view.findViewById<ImageButton>(R.id.ic_back) }
        val text_flag by lazy { view.findViewById<TextView>(R.id.text_flag) }
        val text_title by lazy { view.findViewById<TextView>(R.id.text_title) }
        val text_right by lazy { view.findViewById<TextView>(R.id.text_right) }
        val ib_right by lazy { view.findViewById<ImageButton>(R.id.ib_right) }
        val checkbox_right by lazy { view.findViewById<CheckBox>(R.id.checkbox_right) }
        val divider_bottom by lazy { view.findViewById<View>(R.id.divider_bottom) }
        group_list = view.findViewById(R.id.group_list)
        viewstub_msg_none = view.findViewById(R.id.viewstub_msg_none)

        ic_back.visibility = View.GONE
        text_title.text = getString(R.string.title_my_messages)
        ib_right.setImageResource(R.drawable.ic_bar_scan)
        ib_right.visibility = View.VISIBLE
        ib_right.setOnClickListener {
            // The scanner starts only from the callback PermissionUtils runs for the CAMERA
            // permission.
            PermissionUtils.requestPermissions(activity, {
                startActivityForResult(Intent(activity, CaptureActivity::class.java), scanCode)
            }, Manifest.permission.CAMERA)
        }

        (layout_head.layoutParams as LinearLayout.LayoutParams).topMargin =
            getStatusBarHeight(requireContext())

        // Back press finishes the whole activity instead of popping this fragment. The callback is
        // enabled from the start and removed with this fragment's view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
        )
        viewModel.groupList.observe(viewLifecycleOwner) {
            // submitData suspends while a paging stream is active, so each emission is submitted
            // from its own coroutine.
            lifecycleScope.launch {
                adapter.submitData(it)
            }
        }
        groupCount.observe(viewLifecycleOwner) {
            // A count of zero or less hides the list and shows the empty-state view.
            showNoData(it <= 0)
        }
        group_list.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_view_line
        )!!
        dividerItemDecoration.setDrawable(drawable)
        group_list.addItemDecoration(dividerItemDecoration)

        group_list.adapter = adapter
        adapter.setOnItemClickListener(object : SimpleOnItemClickListener<GroupWithLastMsg>() {
            override fun onDelete(data: GroupWithLastMsg) {
                viewModel.deleteItem(data.groupBean)
            }

            override fun onItemClick(data: GroupWithLastMsg) {
                ChatActivity.launch(requireContext(), data.groupBean)
            }
        })
        // Runs on every load-state change; for example, a refresh that yields 0 items posts 0 and
        // brings up the empty view.
        adapter.addLoadStateListener {
            groupCount.postValue(adapter.itemCount)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results for other request codes fall through with nothing done.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == scanCode) {
                //处理扫描结果
                if (null != data) {
                    // Reads the decoded text under the "codedContent" extra key.
                    val url = data.getStringExtra("codedContent")
                    // isEmpty is true for both null and "", so url is non-null past this check and
                    // the url!! below holds.
                    if (TextUtils.isEmpty(url)) {
                        return
                    }
                    // A code the server refuses ends in the handler, ignored like a null decode.
                    lifecycleScope.launch(ExceptionHandler.exceptionHandler { }) {
                        // A null share code is ignored in the block below, the same as an unknown
                        // type.
                        val shareCode = scanViewModel.decodeShareCode(url!!)
                        withContext(Dispatchers.Main) {
                            if (shareCode != null) {
                                // "group" opens the chat for the decoded id, and "user" opens that
                                // user's page with the id passed twice plus ADD_FRIEND_BY_CARD.
                                // Any other type does nothing.
                                when (shareCode.decode.type) {
                                    "group" -> {
                                        ChatActivity.launch(requireContext(), shareCode.decode.id)
                                    }
                                    "user" -> {
                                        startActivity(
                                            UserPageActivity.intent(
                                                requireContext(),
                                                shareCode.decode.id,
                                                ConstantValue.ADD_FRIEND_BY_CARD,
                                                shareCode.decode.id
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created once per fragment instance, so it outlives view recreation and keeps its loaded
     * pages.
     */
    val adapter: GroupAdapter by lazy { GroupAdapter() }
    private var msgNoneView: View? = null
    /**
     * A ViewStub can be inflated only once, so the inflated view is kept in msgNoneView and
     * reused. If the stub was never inflated, hiding through the safe call does nothing.
     */
    private fun showNoData(nodata: Boolean) {
        if (nodata) {
            if (null == msgNoneView) {
                msgNoneView = viewstub_msg_none.inflate()
            }
            group_list.visibility = View.GONE
            msgNoneView?.visibility = View.VISIBLE
        } else {
            group_list.visibility = View.VISIBLE
            msgNoneView?.visibility = View.GONE
        }
    }
}
