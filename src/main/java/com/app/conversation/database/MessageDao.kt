/*
 * Room DAO for chat messages, keyed by group_id: a paged newest-first stream per group, batches of
 * older count=0 rows for scrolling back, read marking, lookup by fake_id and deletes.
 */
package com.app.conversation.database

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.app.conversation.bean.MessageBean

@Dao
interface MessageDao {
    /**
     * In SQL, group_id = NULL matches no row, so a null groupId yields an empty source.
     */
    @Query("select * from message where group_id =:groupId order by time desc")
    fun getMessages(groupId: String?): DataSource.Factory<Int, MessageBean>

    /**
     * At most the 20 newest rows with count=0 in the group older than time.
     */
    @Query("select * from message where group_id =:groupId and count=0 and time < :time order by time desc limit 20")
    suspend fun getMessages(groupId: String, time: Long):MutableList<MessageBean>


    /**
     * Same filter as the suspend getMessages but without order or limit; as a blocking call Room
     * rejects it on the main thread.
     */
    @Query("select * from message where group_id =:groupId and count=0 and time < :time")
    fun getMessagesAs(groupId: String, time: Long): List<MessageBean>

    /**
     * REPLACE overwrites a stored message that has the same primary key, so a second insert of one
     * message does not duplicate it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(vararg messageBean: MessageBean)

    @Query("select count(*) from message where group_id =:gid")
    fun getCount(gid: String): Int


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMessage(messageBean: MessageBean)

    /**
     * Marks every message of the group as read and returns how many rows changed.
     */
    @Query("update message set is_read = 1 where group_id =:groupId")
    fun updateMessageReadStatus(groupId: String):Int

    @Query("delete from message where group_id =:gid")
    fun deleteMessages(gid: String)

    @Query("delete from message")
    fun deleteAll()

    @Query("select * from message where fake_id =:fakeId")
    fun getMessageByFakeId(fakeId: String): MessageBean


}
