/*
 * Shows the wallet balance and a paged list of cash records, and opens the withdraw screen with
 * the current balance and bind flag. The activity-scoped view model supplies both: walletLiveData
 * drives the amount text and the withdraw arguments, and cashRecordFlow feeds the adapter. The
 * adapter's load-state callback posts the item count into billCount, whose observer switches
 * between the list and the empty layout. Nothing here runs before onViewCreated.
 */
package com.app.conversation.index

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.adapter.CashRecordAdapter
import com.app.conversation.databinding.FragmentCashBinding
import com.app.conversation.utils.getDivider
import com.app.conversation.utils.getStatusBarHeight
import com.app.conversation.utils.toIntValue
import com.app.conversation.viewmodel.CashViewModel
import kotlinx.coroutines.launch

class CashFragment : Fragment(R.layout.fragment_cash) {
    lateinit var binding: FragmentCashBinding
    /**
     * Scoped to the activity, so this fragment shares one view model instance with the activity's
     * other fragments.
     */
    val cashViewModel by activityViewModels<CashViewModel>()
    /**
     * postValue lets the load-state callback set this from any thread; observing it with
     * viewLifecycleOwner stops updates once the view is gone.
     */
    private val billCount = MutableLiveData<Int>()

    /**
     * Created on first use and kept for the fragment instance, so a recreated view reattaches the
     * same adapter.
     */
    val adapter by lazy { CashRecordAdapter() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentCashBinding.bind(view)

        val head = view.findViewById<LinearLayout>(R.id.layout_head_view)
        val backImg = view.findViewById<ImageView>(R.id.ic_back)
        val title = view.findViewById<TextView>(R.id.text_title)
        val rightView = view.findViewById<TextView>(R.id.text_right)
        val divider = view.findViewById<View>(R.id.divider_bottom)
        val bills = view.findViewById<RecyclerView>(R.id.list_bills)


        // Top padding of the status bar height keeps the header's content below the status bar.
        head.setPadding(0, requireContext().getStatusBarHeight(), 0, 0)
        // The header takes the balance card's colour, so its white title and "Withdraw" show.
        head.setBackgroundResource(R.color.colorAccent)
        backImg.setImageResource(R.drawable.ic_back)
        title.text = getString(R.string.title_cash)
        title.setTextColor(Color.WHITE)
        rightView.text = getString(R.string.text_withdraw)
        rightView.setTextColor(Color.WHITE)
        divider.visibility = View.GONE
        rightView.setOnClickListener {
            // The wallet is read when the button is clicked; with no wallet yet, navigation still
            // happens with cash 0 and isBind false.
            cashViewModel.walletLiveData.value.let {
                val cash = it?.amount?.let {
                    // The amount is divided by 100, so an amount of 1250 is passed as 12.5.
                    it.toFloat() / 100f
                } ?: 0.0f
                // True only when ali_uid converts to an integer above zero; a missing uid, or one
                // that gives 0, yields false.
                val isBind = it?.ali_uid?.toIntValue()?.let {
                    it > 0
                } ?: false
                findNavController().navigate(
                    CashFragmentDirections.actionCashFragmentToWithdrawFragment(
                        cash, isBind
                    )
                )
            }
        }

        bills.layoutManager = LinearLayoutManager(activity)
        bills.addItemDecoration(requireContext().getDivider())
        bills.adapter = adapter
        // This fires on every paging load-state change and republishes the current item count. It is
        // added before the records are collected, since paging doesn't hand a later listener the state
        // it already has. A count of zero or less switches to the empty layout.
        adapter.addLoadStateListener {
            billCount.postValue(adapter.itemCount)
        }
        // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            cashViewModel.cashRecordFlow.collect {
                adapter.submitData(it)
            }
        }

        cashViewModel.walletLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Uses the same divide-by-100 conversion as the withdraw click; a null amount
                // shows as 0, and a null wallet leaves the text unchanged.
                binding.textAmount.text = String.format(
                    getString(R.string.format_2f), it.amount?.let {
                        it.toFloat() / 100f
                    } ?: 0.0f
                )
            }
        }
        // Requests the wallet; the result arrives through the walletLiveData observer above.
        cashViewModel.getMyWallet()

        billCount.observe(viewLifecycleOwner) {
            this.showNoData(it <= 0)

        }
    }

    /**
     * Switches between the bill list and the empty layout; the empty layout is looked up with a
     * safe call, so it is skipped if absent.
     */
    private fun showNoData(nodata: Boolean) {
        if (nodata) {
            //为空
            binding.root.findViewById<View>(R.id.list_bills).visibility = View.GONE
            binding.root.findViewById<View>(R.id.layout_empty_wallet)?.visibility = View.VISIBLE

        } else {
            binding.root.findViewById<View>(R.id.list_bills).visibility = View.VISIBLE
            binding.root.findViewById<View>(R.id.layout_empty_wallet)?.visibility = View.GONE
        }
    }
}
