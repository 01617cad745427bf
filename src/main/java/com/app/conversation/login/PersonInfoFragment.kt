/*
 * Hosts the profile step of sign-up and turns the chosen profile into a registration request. Each
 * userInfo value from the activity-shared PersonInfoViewModel is sent to LoginViewModel.register
 * with the phone number and code from the navigation arguments. When registration succeeds, the
 * screen moves to the set-password step, passing the new user id with the same phone number and
 * code.
 */
package com.app.conversation.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.app.conversation.R
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.http.RequestState
import com.app.conversation.index.PersonInfoEditFragment
import com.app.conversation.viewmodel.PersonInfoViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class PersonInfoFragment : Fragment(R.layout.fragment_submit_personinfo) {
    private val args : PersonInfoFragmentArgs by navArgs()
    /**
     * Built directly by the default factory inside lazy, so each instance of this fragment gets
     * its own LoginViewModel on first use.
     */
    private val loginViewModel by lazy { defaultViewModelProviderFactory.create(LoginViewModel::class.java) }
    /**
     * Koin scopes this to the hosting activity, so fragments of that activity share one instance.
     */
    private val personInfoViewModel: PersonInfoViewModel by sharedViewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginViewModel.registerResult.observe(viewLifecycleOwner) {
            when (it.status) {
                // Loading and Error states cause no action here.
                RequestState.Status.Loading -> {

                }
                RequestState.Status.Success -> {
                    // A null body gives an empty user id, so the next screen still opens.
                    findNavController().navigate(
                        PersonInfoFragmentDirections.actionPersonInfoFragmentToSetPasswordFragment(
                            it.data?.userId ?: "", args.tel, args.code
                        )
                    )
                }

                RequestState.Status.Error -> {

                }
            }

        }


        personInfoViewModel.userInfo.observe(viewLifecycleOwner) {
            // Each emitted value starts a new registration; a null value makes !! throw.
            loginViewModel.register(it!!, args.code, args.tel)
        }
        // Adds an edit form with an empty UserInfoBean unless one is already kept (restored after
        // the device turns, or held while this screen was on the back stack).
        if (childFragmentManager.findFragmentById(R.id.frame_container) == null)
            childFragmentManager.beginTransaction().add(R.id.frame_container, PersonInfoEditFragment.newInstance(UserInfoBean()))
                .commit()
    }
}
