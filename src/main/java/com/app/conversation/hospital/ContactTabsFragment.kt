/*
 * Shows four contact tabs: a fixed set of child pages is paged by a ViewPager, and the title strip
 * bound to it labels each page. Titles and pages are paired by index, so both arrays need the same
 * order and length.
 */
package com.app.conversation.hospital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.app.conversation.base.BaseFragment
import com.app.conversation.bean.ContactBean
import com.app.conversation.databinding.FragmentContactTabsBinding
import com.app.conversation.index.ContactsFragment

class ContactTabsFragment : BaseFragment<FragmentContactTabsBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RelativeLayout {
        binding = FragmentContactTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {

        // 隐藏返回按钮
        binding.titleBar.leftView.isVisible = false

        val titles = arrayOf("所有医护", "所有患者", "患者分组","群组")
        // Pages are created once here, and the adapter hands back these same instances for each
        // position.
        val fragments = arrayOf(
            ContactsFragment.newInstance(ContactBean.TYPE_DOCTOR_AND_NURSE),
            ContactsFragment.newInstance(ContactBean.TYPE_PATIENT),
            PatientGroupListFragment(),
            ImGroupListFragment(),
        )
        // Only the page on screen is moved to the resumed state, while the others stay started.
        binding.viewPager.adapter = object :
            FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                super.destroyItem(container, position, item)
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles.getOrNull(position)
            }

        }
        // With four pages, a limit of three keeps every other page alive whichever tab is current,
        // so switching tabs does not rebuild page views.
        binding.viewPager.offscreenPageLimit = 3
        binding.stlTitle.setViewPager(binding.viewPager, titles)
    }

    override fun initData() {

    }

    override fun initObserves() {

    }

    override fun initListeners() {

    }

}
