/*
 * Mutable contact entry whose type takes one of the companion constants, with selection state for
 * picker lists.
 */
package com.app.conversation.bean

class ContactBean {


    var type: Int = 0
    var friend: Int = -1
    var nickname: String = ""
    var avatar: String = ""
    var tel: String? = null
    var pinYin: String? = null
    var status: Int = 0
    var uid: String = ""
    var openId: String = ""
    var updated_at: Long = 0L
    var registered: Int = -1
    var isSelected: Boolean = false

    companion object {

        /**
         * Type codes 1 to 6 are assigned to type; this class never checks that type holds one of
         * them.
         */
        const val TYPE_APP_CONTACT_CHOOSE = 1
        const val TYPE_SYSTEM_CONTACT = 2

        const val TYPE_APP_CONTACT = 3
        const val TYPE_DOCTOR_AND_NURSE = 4//医护通讯录
        const val TYPE_PATIENT = 5//病人
        const val TYPE_PEOPLE_CHOOSE = 6//选择人员，直接拉人的哪种选择人选人
    }
}
