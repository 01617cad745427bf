/*
 * Routes to detail screens by launching ContainerActivity with a patient or doctor/nurse fragment
 * and passing the identifier in a Bundle. Each id-based entry point returns without navigating
 * when the id is null or empty.
 */
package com.app.conversation.utils

import android.app.Activity
import android.os.Bundle
import com.app.conversation.base.ContainerActivity
import com.app.conversation.hospital.DoctorNurseDetailFragment
import com.app.conversation.hospital.PatientDetailFragment
import com.tamsiree.rxkit.RxDataTool

object JumpUtils {

    fun jump2DetailByAnyId(anyId: String?) {
        if (anyId.isNullOrEmpty()) {
            return
        }
        // An id that RxDataTool.isInteger accepts, such as 10086, is treated as a doctor/nurse
        // user id. Anything else, such as a non-numeric string, is treated as a patient open id.
        if (RxDataTool.isInteger(anyId)) {
            jump2DoctorNurseDetailByUserId(anyId)
        } else {
            jump2PatientDetailByOpenId(anyId)
        }
    }

    fun jump2PatientDetailByUserId(userId: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        val bundle = Bundle()
        bundle.putString("patientUserId", userId)
        ContainerActivity.launch(
            PatientDetailFragment::class.java,
            bundle,
        )
    }

    private fun jump2PatientDetailByOpenId(openId: String?) {
        if (openId.isNullOrEmpty()) {
            return
        }
        // Opens the same fragment as jump2PatientDetailByUserId; only the bundle key differs.
        val bundle = Bundle()
        bundle.putString("patientOpenId", openId)
        ContainerActivity.launch(
            PatientDetailFragment::class.java,
            bundle,
        )
    }

    fun jump2DoctorNurseDetailByUserId(userId: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        val bundle = Bundle()
        bundle.putString("userId", userId)
        ContainerActivity.launch(
            DoctorNurseDetailFragment::class.java,
            bundle
        )
    }

    @JvmStatic
    fun jumpByUrl(activity: Activity, url: String, title: String?) {
        // Qualified so that the top-level function in CommonExt is called, not this member
        com.app.conversation.utils.jumpByUrl(activity, url, title)
    }
}
