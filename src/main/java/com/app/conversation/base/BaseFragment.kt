/*
 * Base for fragments that use view binding, where subclasses assign binding themselves.
 * onViewCreated wires an optional title bar, whose left button finishes the host activity. It then
 * calls initViews, initListeners, initObserves and initData in that order. EventBus registration
 * follows isNeedEventBus from onViewCreated to onDestroyView, which also drops the binding.
 */
package com.app.conversation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.app.conversation.R
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<T : ViewBinding>  : Fragment() {
    private var _binding: T? = null

    /**
     * Each delegate gets its instance from the fragment's ViewModelStore, so it survives
     * recreation and is cleared when the fragment is destroyed.
     */
    inline fun <reified T : ViewModel> vm() = lazy {
        ViewModelProvider(this).get(T::class.java)
    }

    open fun isNeedEventBus(): Boolean {
        return false
    }


    /**
     * Throws if it is read before a subclass assigns it or after onDestroyView has cleared it.
     */
    var binding: T
        get() = _binding!!
        set(value) {
            _binding = value
        }

    abstract fun initViews()
    abstract fun initListeners()

    abstract fun initData()
    abstract fun initObserves()

    /**
     * Built on first access with requireContext, so that first access must happen while the
     * fragment is attached.
     */
    val mLoadingDialog by lazy { LoadingDialog(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNeedEventBus()) {
            EventBus.getDefault().register(this)
        }
        // Layouts without a title_bar view get null here and skip the listener.
        val titleBar = view.findViewById<TitleBar>(R.id.title_bar)
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                activity?.finish()
            }
        })


        // Listeners are set up before observers and data loading, so results arriving from
        // initData find the views ready.
        initViews()
        initListeners()
        initObserves()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
