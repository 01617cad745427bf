/*
 * Shows the signed-in user's own profile page: a header with avatar, name and title, a menu list
 * built from three parallel resource arrays, two patient counters, and buttons that open other
 * screens. initViews first fills the header and menu from the locally stored login result.
 * initData then asks MineViewModel for today's counts and the user detail. The userDetail observer
 * overwrites the header and menu, refreshes the RongCloud user cache, sets the gender icon and
 * wires the share-card button. An UpdatePersonInfo event on EventBus reruns initData, so both
 * requests and their observers run again.
 */
package com.app.conversation.index

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.conversation.R
import com.app.conversation.adapter.UserMenuAdapter
import com.app.conversation.base.BaseApplication
import com.app.conversation.base.BaseFragment
import com.app.conversation.base.ContainerActivity
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.bean.UserMenuBean
import com.app.conversation.bean.event.UpdatePersonInfo
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.databinding.FragmentMineBinding
import com.app.conversation.hospital.PatientListFragment
import com.app.conversation.http.RequestState
import com.app.conversation.utils.JumpUtils
import com.app.conversation.utils.UserUtil
import com.app.conversation.utils.debouncingClick
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.utils.toRealAvatar
import com.app.conversation.viewmodel.SocialViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it holds userDetail and countResult for as long
     * as the fragment lives.
     */
    val viewModel: MineViewModel by viewModels()

    /**
     * Assigned in initViews and later refilled by the userDetail observer, so initViews must have
     * run before a Success result arrives or the lateinit access throws.
     */
    lateinit var mAdapter: UserMenuAdapter

    /**
     * Only the editInfo result callback uses it; this screen's header is driven by
     * viewModel.userDetail instead.
     */
    private val socialViewModel by vm<SocialViewModel>()

    /** A saved profile edit reports RESULT_OK: the stored profile, which the next edit starts from, is fetched again. */
    private val editInfo = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) socialViewModel.getUserDetail()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Every other init method reads binding, so it must be assigned here before they run.
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        // The loop below is bounded by this icon array's length and indexes the two string arrays
        // with the same index, so both string arrays need at least as many entries or it throws.
        val typedArray = this.resources.obtainTypedArray(R.array.user_menu_icon)
        val menuText = this.resources.getStringArray(R.array.user_menu_text)
        val menuSubText = this.resources.getStringArray(R.array.user_menu_sub_text)

        // The last subtitle always shows the app's versionName; with six entries, for example,
        // that is index 5, the row that opens AboutActivity.
        menuSubText[menuSubText.size - 1] = requireContext().packageManager.getPackageInfo(
            requireContext().packageName, 0
        ).versionName
        // With no stored login result, the header keeps its layout defaults and the first three
        // subtitles keep their resource text.
        val user = UserUtil.getUserLoginResult()
        if (user != null) {
            binding.ivAvatar.loadUserAvatar(toRealAvatar(user.avatar))
            binding.textName.text = user.name
            binding.textProfile.text = user.title
            val roleInfos = user.role_info
            // Role names are joined with the default ", " separator, so roles "A" and "B" give "A,
            // B"; a null role becomes an empty item, and a null role_info makes the subtitle null.
            menuSubText[0] = roleInfos?.joinToString { it?.name ?: "" }
            menuSubText[1] = user.forte
            menuSubText[2] = user.introduction
        }


        val menuList = mutableListOf<UserMenuBean>()
        for (i in 0 until typedArray.length()) {
            val icon = typedArray.getResourceId(i, 0)//根据下标，获取数组中对应的值
            val text = menuText[i]
            val subText = menuSubText[i]
            // Rows from index 3 on pass true as the last UserMenuBean argument; these are the same
            // positions the click listener below handles.
            menuList.add(
                UserMenuBean(
                    icon, text, subText, i >= 3
                )
            )
        }
        // The TypedArray is returned to the system only after all ids are read, and it must not be
        // touched afterwards.
        typedArray.recycle()//资源回收

        binding.listMenu.layoutManager = LinearLayoutManager(activity)
        mAdapter = UserMenuAdapter(R.layout.item_user_menu).apply {
            setNewData(menuList)
        }
        binding.listMenu.adapter = mAdapter
        binding.listMenu.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ) {
                // Positions 0 to 2, the role, specialty and introduction rows, fall to the empty
                // else branch and open nothing.
                when (position) {
                    3 -> {
                        startActivity(
                            Intent(
                                activity, ModifyPhoneAndPasswordActivity::class.java
                            )
                        )
                    }

                    4 -> {
                        startActivity(
                            Intent(
                                activity, SettingActivity::class.java
                            )
                        )
                    }

                    5 -> {
                        startActivity(
                            Intent(
                                activity, AboutActivity::class.java
                            )
                        )
                    }

                    else -> {}
                }
            }

        })

    }

    override fun initListeners() {
        binding.ivAvatar.debouncingClick {
            // Opens the detail page for the current user's own id, taken from BaseApplication.
            JumpUtils.jump2DoctorNurseDetailByUserId(BaseApplication.userId)
        }

        binding.textWallet.debouncingClick {
            startActivity(Intent(activity, CashActivity::class.java))
        }
        binding.textEditInfo.debouncingClick {
            // The current stored user info is handed to the edit screen under ParamsKey.userInfo;
            // its result is handled by editInfo.
            editInfo.launch(Intent(activity, EditPersonInfoActivity::class.java).putExtra(ParamsKey.userInfo, UserUtil.getUserInfo()))
        }
        binding.textSocial.debouncingClick {
            startActivity(Intent(activity, SocialActivity::class.java))
        }
        binding.textFootprint.debouncingClick {
            startActivity(Intent(activity, MyFootPrintActivity::class.java))
        }

        binding.llTodayAdd.debouncingClick {
            val bundle = Bundle()
            // Both counters open the same PatientListFragment inside ContainerActivity and differ
            // only in this listType value: 1 here, 2 for the all-count row.
            bundle.putInt("listType", 1)
            ContainerActivity.launch(
                PatientListFragment::class.java, bundle
            )
        }
        binding.llAllCount.debouncingClick {
            val bundle = Bundle()
            bundle.putInt("listType", 2)
            ContainerActivity.launch(
                PatientListFragment::class.java, bundle
            )
        }
    }

    override fun initObserves() {
        // Observed with viewLifecycleOwner, so the updates stop when the view is destroyed, even
        // though binding is rewritten on each view creation.
        viewModel.userDetail.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    mLoadingDialog.show()
                }

                RequestState.Status.Success -> {
                    mLoadingDialog.dismiss()
                    // A Success with null data only dismisses the dialog and leaves the header and
                    // menu unchanged.
                    it.data?.let { data ->
                        val userInfo = UserInfo(
                            data.id.toString(), data.name, Uri.parse(
                                toRealAvatar(
                                    data.avatar
                                )
                            )
                        )
                        //刷新融云用户信息缓存
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo)

                        binding.ivAvatar.loadUserAvatar(toRealAvatar(data.avatar))
                        binding.textName.text = data.name
                        binding.textProfile.text = data.title
                        //刷新菜单列表
                        val typedArray = this.resources.obtainTypedArray(R.array.user_menu_icon)
                        // Rebuilds the whole menu the same way initViews does, so the version
                        // subtitle and the i >= 3 flags stay consistent after a refresh.
                        val menuText = this.resources.getStringArray(R.array.user_menu_text)
                        val menuSubText = this.resources.getStringArray(R.array.user_menu_sub_text)
                        menuSubText[menuSubText.size - 1] = requireContext().packageManager.getPackageInfo(
                            requireContext().packageName, 0
                        ).versionName
                        // Unlike initViews, the first subtitle here is the title rather than the
                        // joined role names.
                        menuSubText[0] = data.title
                        menuSubText[1] = data.forte
                        menuSubText[2] = data.introduction

                        val menuList = mutableListOf<UserMenuBean>()
                        for (i in 0 until typedArray.length()) {
                            val icon = typedArray.getResourceId(i, 0)//根据下标，获取数组中对应的值
                            val text = menuText[i]
                            val subText = menuSubText[i]
                            menuList.add(
                                UserMenuBean(
                                    icon, text, subText, i >= 3
                                )
                            )
                        }
                        typedArray.recycle()

                        // Replaces the adapter's entire list, not single rows.
                        mAdapter.setNewData(menuList)

                        //1：男 2：女
                        when (data.gender) {
                            // A null gender leaves whatever end drawable was set before, while any
                            // other unknown value clears it.
                            null -> {}

                            ConstantValue.MALE -> {
                                binding.textName.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.ic_male, 0
                                )
                            }

                            ConstantValue.FEMALE -> {
                                binding.textName.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.ic_female, 0
                                )
                            }

                            else -> {
                                binding.textName.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, 0, 0
                                )
                            }
                        }

                        // The listener is set again on every successful load so it captures the
                        // latest data; until the first success this code sets no listener.
                        binding.textShareCard.setOnClickListener { c ->
                            val intent = Intent(activity, ShareMyQrCodeActivity::class.java)
                            intent.putExtra(
                                ParamsKey.userInfo, UserInfoBean().apply {
                                    uid = data.id.toString()
                                    qr = toRealAvatar(data.qr_code)
                                    avatar = toRealAvatar(data.avatar)
                                    nickname = data.name
                                    msex = data.gender
                                    // Department and title are joined with one space, e.g.
                                    // "Cardiology" and "Doctor" give "Cardiology Doctor".
                                    job = "${data.dept_name} ${data.title}"
                                }
                            )
                            startActivity(intent)
                        }
                    }
                }

                RequestState.Status.Error -> {
                    mLoadingDialog.dismiss()
                }
            }
        }

        // Bound to the fragment's own lifecycle rather than to the view's, unlike the userDetail
        // observer above.
        viewModel.countResult.observe(this) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    mLoadingDialog.show()
                }

                RequestState.Status.Success -> {
                    it.data?.let { data ->
                        binding.tvTodayAdd.text = "${data.today_add_num}"
                        binding.tvAllCount.text = "${data.total_num}"
                    }
                    mLoadingDialog.dismiss()
                }

                RequestState.Status.Error -> {
                    mLoadingDialog.dismiss()
                }
            }
        }
    }

    override fun initData() {
        // Both requests share one loading dialog, so whichever request finishes first dismisses it
        // while the other may still be running.
        viewModel.todayCount()
        viewModel.userDetail(BaseApplication.userId)
    }

    /**
     * onUpdate is an EventBus subscriber, and this override reports that the fragment needs the
     * bus.
     */
    override fun isNeedEventBus(): Boolean = true

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the requests it triggers and the
     * observers that touch views start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdate(info: UpdatePersonInfo) {
        initData()
    }

}
