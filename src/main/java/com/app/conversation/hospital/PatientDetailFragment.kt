/*
 * Shows one patient's profile and lets the user set a remark and a group for that patient, or open
 * related web pages for them. initData first copies the access token into the WebView cookie
 * store, then asks the view model for details by open id, by user id, or both, depending on which
 * arguments are non-empty. An open-id result fills the profile and then requests the same patient
 * by user id. The user-id result adds the remark and stored group value and then fetches the group
 * list. Remark and group edits keep the chosen text in fields until the matching observer reports
 * Success.
 */
package com.app.conversation.hospital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.app.conversation.base.BaseFragment
import com.app.conversation.bean.event.UpdatePatientGroupClass
import com.app.conversation.databinding.FragmentPatientDetailBinding
import com.app.conversation.http.RequestState
import com.app.conversation.index.WebViewActivity
import com.app.conversation.utils.AlertDialogUtil
import com.app.conversation.utils.UserUtil
import com.app.conversation.utils.debouncingClick
import com.app.conversation.utils.loadUserAvatar
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import org.greenrobot.eventbus.EventBus

class PatientDetailFragment : BaseFragment<FragmentPatientDetailBinding>() {
    companion object {
        const val PATIENT_OPEN_ID  = "patientOpenId"
        const val PATIENT_USER_ID  = "patientUserId"
    }

    private val viewModel: PatientDetailViewModel by viewModels()
    /**
     * A missing argument becomes an empty string, and initData skips any lookup whose key is
     * empty.
     */
    private val patientOpenId by lazy { arguments?.getString(PATIENT_OPEN_ID) ?: "" }
    private val patientUserId by lazy { arguments?.getString(PATIENT_USER_ID) ?: "" }
    /**
     * Starts at 0 and is replaced by the id in each detail response, so a page opened before any
     * detail arrives gets patient_id=0. A null value would turn into the text "null" through
     * toString().
     */
    var userId: Int? = 0
    var remarkText = ""
    /**
     * Set only from the user-id detail and matched against the group list once that list arrives.
     */
    var groupClassValue = 0
    /**
     * Holds the label picked in the bottom list; the label is shown only after the update request
     * succeeds.
     */
    var newGroupName = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        binding = FragmentPatientDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initListeners() {


        binding.tvRemark.debouncingClick {
            // An empty entry shows a toast and sends no request.
            AlertDialogUtil.showEditDialog(requireContext(), "输入备注") { newName ->
                if (newName.isEmpty()) {
                    Toaster.show("备注不可为空")
                    return@showEditDialog
                }
                // Must be stored before the request starts, because the Success branch of the
                // patientRemark observer shows this field rather than the server response.
                remarkText = newName
                viewModel.patientRemark(userId.toString(), newName)
            }
        }

        binding.llJkdn.debouncingClick {
            // The user id is put straight into the query string; the page relies on the cookie set
            // in initData for the token.
            val url = "https://api.clinic.example/jkzj/h5/pages/doc/index?patient_id=${userId}"
            requireActivity().startActivity(WebViewActivity.getIntent(requireActivity(), url))
        }

        binding.llPnrj.debouncingClick {
            val url = "https://api.clinic.example/jkzj/h5/pages/diary/index?patient_id=${userId}"
            requireActivity().startActivity(WebViewActivity.getIntent(requireActivity(), url))
        }

        binding.llFzjh.debouncingClick {
            val url = "https://api.clinic.example/jkzj/h5/pages/plan/index?patient_id=${userId}"
            requireActivity().startActivity(WebViewActivity.getIntent(requireActivity(), url))
        }

    }

    override fun initViews() {

    }

    override fun initObserves() {

        viewModel.patientRemark.observe(this){
            when(it.status){
                RequestState.Status.Loading -> mLoadingDialog.show()
                RequestState.Status.Success ->{
                    mLoadingDialog.dismiss()
                    Toaster.show("备注成功")
                    binding.tvRemark.text =remarkText
                }
                RequestState.Status.Error ->{
                    mLoadingDialog.dismiss()
                }
            }
        }

        viewModel.updateGroupClass.observe(this){
            when(it.status){
                RequestState.Status.Loading -> mLoadingDialog.show()
                RequestState.Status.Success ->{
                    mLoadingDialog.dismiss()
                    Toaster.show("分组成功")
                    binding.tvGroupClass.text =newGroupName
                    // Tells other screens that subscribe to this event that a patient's group
                    // changed.
                    EventBus.getDefault().post(UpdatePatientGroupClass())
                }
                RequestState.Status.Error ->{
                    mLoadingDialog.dismiss()
                }
            }
        }

        viewModel.groupClassList.observe(this){
            when(it.status){
                // No loading dialog here, because this request runs right after the user-id detail
                // request has already closed its dialog.
                RequestState.Status.Loading -> {}
                RequestState.Status.Success ->{
                    it.data?.let {data ->
                        if(data.isNotEmpty()){
                            // The group picker only becomes clickable after a non-empty list
                            // arrives; with an empty or null list, tapping the group text does
                            // nothing.
                            binding.tvGroupClass.debouncingClick {
                                XPopup.Builder(context)
                                    .asBottomList("请选择分组",data.map { it.label }.toTypedArray(),OnSelectListener { position, text ->
                                        newGroupName = text
                                        // The position can index data because the label array was
                                        // built from data in the same order.
                                        viewModel.updateGroupClass(userId.toString(),data[position].value.toString())
                                    })
                                    .show()
                            }
                            // For example, if groupClassValue is 3 and an entry has value 3, that
                            // entry's label is shown; with no match, the text stays blank.
                            val matchedPair = data.find { it.value == groupClassValue }
                            matchedPair?.let { binding.tvGroupClass.text = it.label }
                        }
                    }
                }
                RequestState.Status.Error ->{}
            }
        }

        viewModel.patientDetailByOpenId.observe(this){
            when(it.status){
                RequestState.Status.Loading -> mLoadingDialog.show()
                RequestState.Status.Success ->{
                    mLoadingDialog.dismiss()
                    it.data?.let {data ->
                        userId = data.id
                        binding.civ.loadUserAvatar(data.head_img_url)
                        binding.tvName.text =data.name
                        binding.tvAddress.text =data.address
                        binding.tvBirthday.text ="出生日期: ${data.birth_date}"
                        binding.tvPhone.text ="手机号码: ${data.phone_num}"
                        // Cleared because the remark and group come only from the follow-up
                        // request by user id.
                        binding.tvRemark.text =""
                        binding.tvGroupClass.text =""
                        binding.tvIdCard.text =data.id_card
                        binding.tvAge.text =data.age.toString()+"岁"
                        binding.tvHeight.text =data.height.toString()+"cm"
                        binding.tvWeight.text =data.weight.toString()+"kg"
                        // Chains a second lookup by user id, which fills in the remark and group
                        // value.
                        viewModel.getPatientDetailByUserId(data.id.toString())
                    }
                }
                RequestState.Status.Error ->{
                    mLoadingDialog.dismiss()
                }
            }
        }

        viewModel.patientDetailByUserId.observe(this){
            when(it.status){
                RequestState.Status.Loading -> mLoadingDialog.show()
                RequestState.Status.Success ->{
                    mLoadingDialog.dismiss()
                    it.data?.let {data ->
                        userId = data.id
                        binding.civ.loadUserAvatar(data.head_img_url)
                        binding.tvName.text =data.name
                        binding.tvAddress.text =data.address
                        binding.tvBirthday.text ="出生日期: ${data.birth_date}"
                        binding.tvPhone.text ="手机号码: ${data.phone_num}"
                        binding.tvRemark.text =data.remark_name
                        binding.tvIdCard.text =data.id_card
                        binding.tvAge.text =data.age.toString()+"岁"
                        binding.tvHeight.text =data.height.toString()+"cm"
                        binding.tvWeight.text =data.weight.toString()+"kg"
                        binding.tvGroupClass.text =""
                        // Must be set before getGroupClassList, because the list observer reads it
                        // to choose the label to show.
                        groupClassValue = data.patient_group
                        viewModel.getGroupClassList()
                    }
                }
                RequestState.Status.Error ->{
                    mLoadingDialog.dismiss()
                }
            }
        }

    }

    /**
     * Writes a cookie for the given domain into the shared WebView cookie store, so pages opened
     * through WebViewActivity can send it. flush saves the cookie store to disk at once.
     */
    fun sync2WebViewCookie(name: String, value: String, domain: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Builds a header such as "appAccessToken=<token>; path=/; max-age=2147483647", which
        // covers every path on the domain and does not expire for decades.
        cookieManager.setCookie(domain, "$name=$value; path=/; max-age=${Int.MAX_VALUE}")
        cookieManager.flush()
    }

    override fun initData() {
        // Runs before any detail request, so the cookie is already in place when a web page is
        // opened.
        sync2WebViewCookie("appAccessToken",UserUtil.getAccessHeader().toString(),"https://api.clinic.example")
        // If both arguments are present, both lookups run, and whichever user-id result arrives
        // last decides the fields on screen.
        if(patientOpenId.isNotEmpty()){
            viewModel.getPatientDetailByOpenId(patientOpenId)
        }
        if(patientUserId.isNotEmpty()){
            viewModel.getPatientDetailByUserId(patientUserId)
        }
    }
}
