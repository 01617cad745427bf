/*
 * Supplies contact lists from two sources: the local contact table, read through ContactDao, and
 * the device phone book, read through the phone-number content provider. Both sources tag each
 * contact with a one-character initial from getPinYin and return the list sorted by that initial.
 * syncFriends sends the newest stored updated_at with the user code to the friends endpoint and
 * writes the returned friends into the same table that getContacts reads. Background work runs in
 * GlobalScope coroutines on Dispatchers.IO.
 */
package com.app.conversation.repo

import android.provider.ContactsContract
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.ContactBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.database.ContactDao
import com.app.conversation.http.ExceptionHandler
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ContactsApi
import com.zenverio.ws.utils.FyLog
import com.app.conversation.utils.PinYinUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.sourceforge.pinyin4j.PinyinHelper

class ContactsRepository(
    private val contactDao: ContactDao,
) {

    /**
     * True once the local contact table holds at least one row.
     */
    fun hasContacts() = contactDao.getContactsCount() > 0

    fun getContacts(type: Int): LiveData<List<ContactBean>> {
        // Types 1 and 3 come from the local database, every other type from the phone's contacts
        return if (type == ContactBean.TYPE_APP_CONTACT_CHOOSE || type == ContactBean.TYPE_APP_CONTACT) {
            // The mapping reruns on each new list from the DAO, so initials are recomputed on
            // every change; '#' sorts before 'A', so unnamed or symbol-led names come first.
            contactDao.getContacts().map {
                it.forEach { it.pinYin = getPinYin(it.nickname) }
                it.sortedBy { it.pinYin }
            }
        } else {
            // The query runs on an IO thread when the LiveData becomes active.
            liveData(Dispatchers.IO) { emit(getSystemContacts()) }
        }
    }

    /**
     * Builds the grouping initial: for a Chinese first character, the first letter of its first
     * pinyin reading; for a letter, the letter itself; otherwise, and for null or empty names,
     * '#'. A name starting with 'b' that PinYinUtil.isLetter accepts gives "B".
     */
    private fun getPinYin(nickname: String?): String {
        var pinYinTag = "#"
        if (!TextUtils.isEmpty(nickname)) {
            val char = nickname!!.first()
            if (PinYinUtil.isHanYu(char)) {
                // Index 0 picks the first of possibly several readings, and keeping only the first
                // character drops the rest of the syllable and its tone digit.
                pinYinTag =
                    PinyinHelper.toHanyuPinyinStringArray(char)[0].uppercase(Locale.getDefault()).first().toString()
            } else if (PinYinUtil.isLetter(char)) {
                pinYinTag = char.toString().uppercase(Locale.getDefault())
            }
        }
        return pinYinTag
    }

    /**
     * Each phone row becomes one bean, so a person with two numbers appears twice; without the
     * READ_CONTACTS permission the provider query throws SecurityException.
     */
    private fun getSystemContacts(): List<ContactBean> {
        val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val list = ArrayList<ContactBean>()
        val cursor = BaseApplication.appContext.contentResolver.query(
            uri,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER),
            null,
            null,
            null
        )
        // A null cursor skips the loop and the method returns an empty list.
        while (cursor?.moveToNext() == true) {
            ContactBean().apply {
                type = ContactBean.TYPE_SYSTEM_CONTACT
                nickname =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                tel =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // The character class strips whitespace, '|' and '-', so "138-0000 1111" becomes
                // "13800001111".
                tel = tel?.replace(Regex("[\\s|-]"), "")
                pinYin = getPinYin(nickname)
                list.add(this)
                FyLog.i("ContactsViewModel", "$nickname--$tel--$pinYin")
            }
        }
        cursor?.close()
        if (list.size > 1) {
            list.sortBy { it.pinYin }
        }
        return list
    }

    /**
     * Returns at once; the coroutine is not tied to any screen, and its failures go to the handler
     * built with an empty block.
     */
    fun syncFriends() {
        GlobalScope.launch(Dispatchers.IO + ExceptionHandler.exceptionHandler { }) {
            // Only request friends changed since the latest locally stored contact
            val latestContact = contactDao.getLatestContact()
            // An empty table sends updated_at as 0.
            val updated_at = latestContact?.updated_at ?: 0L

            val param = mutableMapOf(ParamsKey.ucode to BaseApplication.getUserCode(),
                ParamsKey.updated_at to updated_at)
            val response = NetClient.getOrCreate(ContactsApi::class.java)
                .getFriends(HttpParams.getHeader(param), HttpParams.getParams(param, null))
            // A null body inserts nothing.
            response.body()?.let { contactDao.insertContacts(*it.toTypedArray()) }
        }
    }

    /**
     * Runs on the caller's thread, unlike deleteAll.
     */
    fun delContact(bean: ContactBean) {
        contactDao.delContact(bean)
    }

    fun deleteAll() {
        GlobalScope.launch(Dispatchers.IO) { contactDao.deleteAll() }
    }

    fun getContact(uid: String) = contactDao.getContact(uid)
}
