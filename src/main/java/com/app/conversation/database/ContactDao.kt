/*
 * Room DAO for the contacts table: an observable list sorted by initial, lookups by uid, the
 * newest row by add_time, a row count, inserts and deletes.
 */
package com.app.conversation.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.conversation.bean.ContactBean

@Dao
interface ContactDao {
    @Query("select * from contacts order by initial asc")
    fun getContacts(): LiveData<List<ContactBean>>

    @Query("select * from contacts where uid = :uid")
    fun getContact(uid: String): ContactBean?

    @Query("select * from contacts order by add_time desc limit 1")
    fun getLatestContact(): ContactBean?

    @Query("select count(*) from contacts")
    fun getContactsCount(): Int


    @Delete
    fun delContact(bean: ContactBean)

    /**
     * With REPLACE, inserting a contact whose primary key already exists overwrites that row
     * instead of failing, so repeated syncs of the same list do not throw.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContacts(vararg contacts: ContactBean)

    @Query("delete from contacts")
    fun deleteAll()
}
