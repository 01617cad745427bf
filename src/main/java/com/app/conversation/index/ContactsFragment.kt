/*
 * Shows one contact list whose source depends on the type argument: device contacts read after a
 * permission grant, contacts from the local database, or doctors and nurses, patients or all
 * people loaded through the activity-shared ContactsViewModel. onViewCreated binds the views,
 * wires pull-to-refresh to getData and starts the first load. Each loader observes a LiveData,
 * turns the results into ContactBean rows, replaces the adapter data and ends the refresh. Sticky
 * section headers and the side letter bar both work from the first character of each row's pinYin.
 * Phone-number lookups and add-friend results from the view model later patch rows in place.
 */
package com.app.conversation.index

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.adapter.ContactListAdapter
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.ContactBean
import com.app.conversation.bean.DoctorOrNurse
import com.app.conversation.bean.GroupInfo
import com.app.conversation.bean.PatientInfo
import com.app.conversation.bean.People
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.http.WrapperConvert
import com.app.conversation.utils.DeviceUtil
import com.zenverio.ws.utils.FyLog
import com.app.conversation.utils.PermissionUtils
import com.app.conversation.utils.ifEmpty
import com.app.conversation.utils.toPinyin
import com.app.conversation.utils.toRealAvatar
import com.app.conversation.view.SideBar
import com.app.conversation.view.StickySectionDecoration
import com.app.conversation.view.loadingdialog.LoadingDialog
import io.rong.imkit.utils.RouteUtils
import io.rong.imkit.widget.refresh.SmartRefreshLayout
import io.rong.imkit.widget.refresh.api.RefreshLayout
import io.rong.imkit.widget.refresh.listener.OnRefreshListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ContactsFragment : Fragment() {

    companion object {
        /**
         * Stores the type in the arguments Bundle so it is restored when the fragment is
         * recreated; it is read back lazily by type.
         */
        fun newInstance(type: Int) = ContactsFragment().apply {
            arguments = Bundle().apply {
                putInt(ParamsKey.type, type)
            }
        }
    }

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so sibling fragments see
     * the same selectContacts, updateList and addFriendResult.
     */
    val viewModel: ContactsViewModel by sharedViewModel()
    /**
     * The fallback applies only when arguments is null; a Bundle without the key makes getInt
     * return 0.
     */
    val type by lazy {
        arguments?.getInt(ParamsKey.type) ?: ContactBean.TYPE_APP_CONTACT
    }
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }
    /**
     * Read once, when the lazy adapter is first created, so the row layout is fixed for the
     * fragment's lifetime.
     */
    private val layoutResId: Int
        get() = if (type == ContactBean.TYPE_SYSTEM_CONTACT) {
            R.layout.item_find_contacts
        } else {
            R.layout.item_contacts
        }

    val adapter: ContactListAdapter by lazy {
        ContactListAdapter(
            layoutResId, type,
            object : ContactListAdapter.ActionClickListener {
                override fun actionAddFriend(contactBean: ContactBean) {
                    // 添加好友
                    viewModel.addFriend(
                        contactBean.uid, ConstantValue.ADD_FRIEND_BY_CONTACT,
                        BaseApplication.userId
                    )
                }

                // postValue hands the selection to observers on the main thread, whichever thread
                // the adapter calls from.
                override fun actionSelectContacts(list: List<ContactBean>) {
                    viewModel.selectContacts.postValue(list)
                }

                // Rows without a phone number send no SMS.
                override fun actionInviteFriend(contactBean: ContactBean) {
                    // 发送短信
                    contactBean.tel?.let {
                        DeviceUtil.sendSms(
                            requireContext(), it,
                            getString(R.string.invite_sms_text)
                        )
                    }
                }
            }
        )
    }
    /**
     * Bound in onViewCreated; touching them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var list_contacts: RecyclerView
    lateinit var side_bar: SideBar
    lateinit var tv: TextView
    lateinit var srl: SmartRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list_contacts = view.findViewById(R.id.list_contacts)
        side_bar = view.findViewById(R.id.side_bar)
        tv = view.findViewById(R.id.tv_letter)
        srl = view.findViewById(R.id.smart_refresh)
        srl.setEnableRefresh(true)
        // Load-more is disabled because every loader replaces the whole list rather than appending
        // pages.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })
        // First load; results arrive through observers tied to viewLifecycleOwner, so they stop
        // when the view is destroyed.
        getData()
        viewModel.updateList.observe(viewLifecycleOwner) {
            // Rows are matched to updates by phone number, and every matching row takes the new
            // uid, friend and registered values; 3 updates against 200 rows make 600 comparisons.
            it.forEach { updateBd ->
                adapter.data.forEach { bd ->
                    if (updateBd.tel == bd.tel) {
                        bd.uid = updateBd.uid
                        bd.friend = updateBd.friend
                        bd.registered = updateBd.registered
                    }
                }
            }
            // A full redraw, because any number of rows may have changed.
            adapter.notifyDataSetChanged()
        }
        viewModel.addFriendResult.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.Loading -> {
                    loadingDialog.show()
                }
                RequestState.Status.Error -> {
                    loadingDialog.dismiss()
                }
                // On success it.data holds the uid of the added contact; only rows with that uid
                // are marked as friends and redrawn.
                RequestState.Status.Success -> {
                    loadingDialog.dismiss()
                    adapter.data.forEachIndexed { index, contactBean ->
                        if (contactBean.uid == it.data) {
                            contactBean.friend = 1
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
        list_contacts.layoutManager = LinearLayoutManager(activity)
        list_contacts.adapter = adapter
        // The adapter shows this view while its data list is empty.
        adapter.setEmptyView(
            LayoutInflater.from(activity).inflate(R.layout.layout_ampyt_contacts, null)
        )
        adapter.setOnItemClickListener { _, _, position ->
            val contactBean = adapter.data[position]
            // Opens a private conversation with an empty channel id; the target id comes from
            // openId, with uid passed as the ifEmpty argument.
            val conversationIdentifier =
                ConversationIdentifier.obtain(
                    Conversation.ConversationType.PRIVATE,
                    contactBean.openId.ifEmpty(contactBean.uid), ""
                )
            RouteUtils.routeToConversationActivity(
                context,
                conversationIdentifier, true, null
            )
        }
        list_contacts.addItemDecoration(
            StickySectionDecoration(
                activity,
                object : StickySectionDecoration.GroupInfoCallback {
                    // Counts all rows sharing the first pinYin character of the row at position
                    // and records that row's rank among them. For pinYin A, A, B, B, B and
                    // position 3, firstZimu is 'B', groupLength is 3 and position is 1. Each call
                    // scans the whole list.
                    override fun getGroupInfo(position: Int): GroupInfo? {
                        val list = adapter.data
                        FyLog.d("ContactsFragment", "getGroupInfo--${list.size}")
                        if (list.isEmpty()) return null
                        // Entries with a null or empty pinYin form one group of their own.
                        val firstZimu = list[position].pinYin?.firstOrNull()
                        var groupPosition = 0
                        var groupLength = 0
                        list.forEachIndexed { index, contactBean ->
                            if (contactBean.pinYin?.firstOrNull() == firstZimu) {
                                if (index == position)
                                    groupPosition = groupLength
                                ++groupLength
                            }
                        }
                        return GroupInfo(firstZimu ?: '\u0000', firstZimu?.toString()).apply {
                            this.groupLength = groupLength
                            this.position = groupPosition
                        }
                    }
                })
        )
        side_bar.setTextView(tv)
        // Compares the touched letter with each row's first pinYin character as a string; if no
        // row matches, indexOfFirst returns -1 and the list does not scroll.
        side_bar.setOnTouchingLetterChangedListener { s ->
            val list = adapter.data
            // Scrolls to the first entry of the letter's section.
            val index = list.indexOfFirst { contactBean -> contactBean.pinYin?.firstOrNull().toString() == s }
            if (index >= 0) list_contacts.smoothScrollToPosition(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getData() {
        when (type) {
            // 手机联系人，需要读取通讯录权限
            ContactBean.TYPE_SYSTEM_CONTACT -> {
                // Device contacts are read only from the callback that runs once READ_CONTACTS is
                // granted.
                PermissionUtils.requestPermissions(activity,
                    { getContactsFromDB() },
                    Manifest.permission.READ_CONTACTS
                )
            }
            ContactBean.TYPE_DOCTOR_AND_NURSE -> {
                getDoctorAndNurseFromServer()
            }
            ContactBean.TYPE_PATIENT -> {
                getPatientFromServer()
            }
            ContactBean.TYPE_PEOPLE_CHOOSE -> {
                getPeopleFromServer()
            }
            else -> {
                // The remaining types read the local database without any permission request.
                getContactsFromDB()
            }
        }
    }

    /**
     * 获取医护人员 - 从服务器，在通讯录页面显示
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getDoctorAndNurseFromServer() {
        viewModel.getDoctorAndNurseFromServer().observe(viewLifecycleOwner) {
            FyLog.d("ContactsFragment", "get data from server success")
            // A null converted result becomes an empty list, so the adapter then shows its empty
            // view.
            val result = WrapperConvert<List<DoctorOrNurse>>().convert(it)
            val resultList = result?.map { dn ->
                ContactBean().apply {
                    nickname = dn.name ?: ""
                    avatar = dn.avatar.toRealAvatar()
                    uid = dn.id?.toString() ?: ""
                    // The nickname's toPinyin value is passed to ifEmpty as the alternative to the
                    // server's initial_word.
                    pinYin = dn.initial_word.ifEmpty(nickname.orEmpty().toPinyin())
                }
            } ?: listOf()
            // Kotlin's sortedBy places null pinYin values first, then sorts the rest in string
            // order, so rows sharing a letter sit together.
            adapter.setNewData(resultList.sortedBy { bean -> bean.pinYin })
            // The side bar gets every distinct non-empty pinYin string, sorted; the non-null
            // assertion holds because of the filter just before it.
            side_bar.setData(resultList.filter { bean ->
                !bean.pinYin.isNullOrEmpty()
            }.map { bean -> bean.pinYin!! }.distinct().sortedBy { s -> s })
            // Stops the pull-to-refresh animation once the data is on screen.
            srl.finishRefresh()
        }
    }

    /**
     * 获取患者 - 从服务器，在通讯录页面显示
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getPatientFromServer() {
        viewModel.getPatientFromServer().observe(viewLifecycleOwner) {
            FyLog.d("ContactsFragment", "get data from server success")
            val result = WrapperConvert<List<PatientInfo>>().convert(it)
            val resultList = result?.map { bd ->
                ContactBean().apply {
                    // The patient's name is passed to ifEmpty with the nickname as the
                    // alternative.
                    nickname = bd.name.ifEmpty(bd.nickname.ifEmpty())
                    avatar = bd.head_img_url.toRealAvatar()
                    uid = bd.id.toString()
                    // openId is stored here so the item click can use it when opening the
                    // conversation.
                    openId = bd.open_id.toString()
                    pinYin = bd.initial_word.ifEmpty(nickname.orEmpty().toPinyin())
                }
            } ?: listOf()
            adapter.setNewData(resultList.sortedBy { bean -> bean.pinYin })
            side_bar.setData(resultList.filter { bean ->
                !bean.pinYin.isNullOrEmpty()
            }.map { bean -> bean.pinYin!! }.distinct().sortedBy { s -> s })
            srl.finishRefresh()
        }
    }

    /**
     * 获取所有人 - 从服务器，在通讯录页面显示
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getPeopleFromServer() {
        // allPeopleFromServer is a property, so each refresh observes the same LiveData instead of
        // starting a new request call.
        viewModel.allPeopleFromServer.observe(viewLifecycleOwner) {
            FyLog.d("ContactsFragment", "get data from server success")
            val result = WrapperConvert<List<People>>().convert(it)
            val resultList = result?.map { bd ->
                ContactBean().apply {
                    // A non-empty remark is added in parentheses, so name "Li" with remark "Dr"
                    // gives "Li(Dr)"; that combined nickname is what toPinyin converts for the
                    // pinYin alternative.
                    nickname = bd.name.ifEmpty() + if (bd.remark_name.isNotEmpty()) {
                        "(" + bd.remark_name + ")"
                    } else {
                        ""
                    }
                    avatar = bd.head_img_url.toRealAvatar()
                    uid = bd.id.toString()
                    openId = bd.open_id.toString()
                    pinYin = bd.initial_word.ifEmpty(nickname.orEmpty().toPinyin())
                }
            } ?: listOf()
            adapter.setNewData(resultList.sortedBy { bean -> bean.pinYin })
            side_bar.setData(resultList.filter { bean ->
                !bean.pinYin.isNullOrEmpty()
            }.map { bean -> bean.pinYin!! }.distinct().sortedBy { s -> s })
            srl.finishRefresh()
        }
    }

    /**
     * 获取联系人 - 从本地数据库读取；手机联系人会再按号码查询注册情况，结果通过 updateList 更新列表数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getContactsFromDB() {
        // Database rows are shown in the order they are delivered; this path neither sorts them
        // nor fills the side bar.
        viewModel.getContactsFromDB(type).observe(viewLifecycleOwner) { contactList ->
            FyLog.d("ContactsFragment", "get data from db success")
            adapter.setNewData(contactList)
            srl.finishRefresh()
            if (type == ContactBean.TYPE_SYSTEM_CONTACT) {
                // Collects the non-empty phone numbers; findContacts reports registration status
                // through updateList, which the observer in onViewCreated applies.
                val tels = contactList.filter {
                    it.tel.isNullOrEmpty().not()
                }.map { it.tel!! }.toMutableList()
                // No lookup is requested when no contact has a number.
                if (tels.isNotEmpty()) {
                    viewModel.findContacts(tels)
                }
            }
        }
    }
}
