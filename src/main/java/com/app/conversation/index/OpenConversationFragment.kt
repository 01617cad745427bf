/*
 * Collects an open conversation's avatar, type, title, intro and join rule, then either passes
 * them on to the next creation screen or saves them as edits to an existing group. onViewCreated
 * binds the views and calls initView, which sets up the create path. When the shared view model's
 * groupBean emits, the form switches to edit mode: its fields are refilled and the top-right click
 * handler is replaced with one that calls updateConversation. The photo picker reports back
 * through onActivityResult, which stores the chosen path in avatarUrl; both click handlers read
 * that value.
 */
package com.app.conversation.index

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.app.conversation.R
import com.app.conversation.constant.ConstantValue
import com.app.conversation.constant.ParamsKey
import com.app.conversation.http.RequestState
import com.app.conversation.image.TransformInfo
import com.app.conversation.media.SelectMediaActivity
import com.app.conversation.utils.ImageTransformUtil
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.view.loadingdialog.LoadingDialog
import com.hjq.toast.Toaster
import org.koin.android.viewmodel.ext.android.sharedViewModel

class OpenConversationFragment : Fragment() {

    companion object {
        fun newInstance() = OpenConversationFragment()
    }


    /**
     * sharedViewModel takes the view model from the hosting activity, so chooseType and groupBean
     * are shared with the activity's other fragments, such as the type picker added below.
     */
    private val viewModel: OpenConversationViewModel by sharedViewModel()

    /**
     * Lazy, so the dialog is only created on the first Loading state, by which point the fragment
     * has a context.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

        //view


    private lateinit var root_view: ConstraintLayout

    //toolbar
    private lateinit var layout_head_view: LinearLayout
    private lateinit var ic_back: ImageButton
    private lateinit var text_flag: TextView
    private lateinit var text_title: TextView
    private lateinit var text_right: TextView
    private lateinit var ib_right: ImageButton
    private lateinit var checkbox_right: CheckBox
    private lateinit var divider_bottom: View

    //conversation icon
    private lateinit var iv_avatar: ImageView
    private lateinit var text_choose_photo: TextView
    private lateinit var divider1: View

    //conversation type
    private lateinit var label_select_type: TextView
    private lateinit var text_select_type: TextView
    private lateinit var divider_type: View

    //conversation title
    private lateinit var edit_title: EditText


    private lateinit var divider2: View
    //conversation desc
    private lateinit var edit_intro: EditText

    private lateinit var divider3: View

    private lateinit var radio_everybody:RadioButton

    /**
     * Links the photo picker launch in initView to its result in onActivityResult.
     */
    private val REQUEST_PHOTO =17

    /**
     * Stays empty until a photo is picked or a loaded group supplies one. A picked photo's path is
     * uploaded by the view model when it is sent.
     */
    private var avatarUrl =""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.open_conversation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root_view = view.findViewById(R.id.root_view)
        //toolbar
        layout_head_view = view.findViewById(R.id.layout_head_view)
        ic_back = view.findViewById(R.id.ic_back)
        text_flag = view.findViewById(R.id.text_flag)
        text_title = view.findViewById(R.id.text_title)
        text_right = view.findViewById(R.id.text_right)
        ib_right = view.findViewById(R.id.ib_right)
        checkbox_right = view.findViewById(R.id.checkbox_right)
        divider_bottom = view.findViewById(R.id.divider_bottom)
        //conversation icon
        iv_avatar = view.findViewById(R.id.iv_avatar)
        text_choose_photo = view.findViewById(R.id.text_choose_photo)
        divider1 = view.findViewById(R.id.divider1)
        //conversation type
        label_select_type = view.findViewById(R.id.label_select_type)
        text_select_type = view.findViewById(R.id.text_select_type)
        divider_type = view.findViewById(R.id.divider_type)
        //conversation title
        edit_title = view.findViewById(R.id.edit_title)
        divider2 = view.findViewById(R.id.divider2)
        //conversation desc
        edit_intro = view.findViewById(R.id.edit_intro)
        divider3 = view.findViewById(R.id.divider3)

        radio_everybody = view.findViewById(R.id.radio_everybody)


        // initView sets the create-mode label and handler first; a later groupBean emission
        // overrides both.
        initView()

        // Keeps the type row in step with the shared choice, whichever fragment sets it.
        viewModel.chooseType.observe(viewLifecycleOwner) {
            text_select_type.text = it.name
        }
        // Each emission refills the form from the group and turns the top-right action into save.
        viewModel.groupBean.observe(viewLifecycleOwner){
            avatarUrl =it.avatar?:""
            iv_avatar.loadUserAvatar(avatarUrl)
            edit_title.setText(it.gname)
            edit_intro.setText(it.info)
            // dtype 等于value
            val type = viewModel.getConversationTypeList().firstOrNull { item->item.value.toString() == it.dtype }
            // Types are matched by comparing each item's value, as a string, with dtype; for
            // example, value 3 matches dtype "3". With no match, the current choice is left as it
            // is.
            type?.let { matchingType->
                viewModel.chooseType.value = matchingType
            }

            // Any alevel other than GROUP_JOIN_NO_LIMIT leaves the everybody option unchecked.
            radio_everybody.isChecked = it.alevel == ConstantValue.GROUP_JOIN_NO_LIMIT
            text_right.text = getString( R.string.text_save )

            // Replaces the navigation handler set in initView, so in edit mode the button saves in
            // place and does not move to the next screen.
            text_right.setOnClickListener {
               //修改会话

                if(edit_title.text.isEmpty()){
                    Toaster.show(getString(R.string.tips_name_cannot_empty))
                }else {
                    // Values are read at click time. A missing group falls back to an empty gid,
                    // and a missing type falls back to 0.
                    viewModel.updateConversation(
                        viewModel.groupBean.value?.gid ?: "",
                        edit_title.text.toString(),
                        avatarUrl, viewModel.chooseType.value?.value ?: 0,
                        if (radio_everybody.isChecked) {
                            ConstantValue.GROUP_JOIN_NO_LIMIT
                        } else {
                            ConstantValue.GROUP_JOIN_LIMIT
                        }, edit_intro.text.toString()
                    )
                }

            }

        }
        // Error only hides the dialog so the user can press save again. Success finishes the whole
        // hosting activity, not just this fragment.
        viewModel.updateGroupResult.observe(viewLifecycleOwner){
            when(it.status){
                RequestState.Status.Loading->loadingDialog.show()
                RequestState.Status.Error->loadingDialog.dismiss()
                RequestState.Status.Success->{
                    loadingDialog.dismiss()
                    activity?.finish()
                }
            }
        }


        // Opens the type picker automatically only while no type is chosen. A type kept in the
        // shared view model, or the known type of a group being edited, skips it.
        if (viewModel.chooseType.value == null && viewModel.getConversationTypeList().none { it.value.toString() == viewModel.groupBean.value?.dtype }) {
            // The picker is added over root_view as a child fragment, with no back stack entry.
            childFragmentManager.beginTransaction()
                .add(R.id.root_view,ChooseConversationTypeFragment())
                .commit()
        }
    }

    private fun initView(){

        // The create-mode title stays even after a group loads.
        text_title.text = getString(R.string.title_creat_open_conversation)

        text_choose_photo.setOnClickListener {
            // The chosen photo comes back in onActivityResult under REQUEST_PHOTO.
            startActivityForResult(SelectMediaActivity.getIntent(requireContext(), SelectMediaActivity.TYPE_SELECT_PHOTO, 1),REQUEST_PHOTO)

        }

        // New conversations default to open joining; a loaded group overrides this.
        radio_everybody.isChecked = true

        text_select_type.setOnClickListener {
            // Each tap adds a new picker instance on top of root_view, even if one is already
            // showing.
            childFragmentManager.beginTransaction()
                .add(R.id.root_view,ChooseConversationTypeFragment())
                .commit()
        }

        text_right.text = getString( R.string.text_next_step )
        text_right.visibility = View.VISIBLE

        // Create path. It checks only that the title is non-empty, then hands every value to the
        // next screen as navigation arguments instead of calling the view model. A missing type is
        // sent as 0.
        text_right.setOnClickListener {

            if(edit_title.text.isEmpty()){
                Toaster.show(getString(R.string.tips_name_cannot_empty))
            }else{
                // go to createConversationFragment
                findNavController().navigate(
                    OpenConversationFragmentDirections.actionOpenConversationFragmentToCreateOpenConversationFragment(
                        avatarUrl,viewModel.chooseType.value?.value?:0,edit_title.text.toString(),
                        edit_intro.text.toString(),
                        if( radio_everybody.isChecked ){
                            ConstantValue.GROUP_JOIN_NO_LIMIT
                        }else{
                            ConstantValue.GROUP_JOIN_LIMIT
                        }
                    )
                )
            }



        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker is cancelled or returns no data, avatarUrl and the shown image stay
        // unchanged.
        if(resultCode == RESULT_OK && requestCode == REQUEST_PHOTO && data != null){
            val result = data.getStringArrayListExtra(ParamsKey.select_result)
            if(!result.isNullOrEmpty()){
                // Only the first returned path is kept, even if the list holds several.
                avatarUrl = result.first()
                val transform = TransformInfo.Builder().createCircleShape()
                // The preview is cropped to a circle, with avatar_default passed along for the
                // image load.
                ImageTransformUtil.loadImage(transform,iv_avatar,result.first(),R.drawable.avatar_default)
            }
        }
    }
}
