/*
 * Room DAO for group_info, which holds both group chats and one-to-one chats. Lists come newest
 * last_msg_time first. A one-to-one chat is a row with max_count and min_count both 2, found by
 * matching name to uid1 and icon to uid2. Unread counts come from um_count.
 */
package com.app.conversation.database

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.GroupWithLastMsg

@Dao
interface GroupDao {

    /**
     * Paged source whose rows carry their last message; it is ordered like getGroupList, so both
     * show groups in the same order.
     */
    @Query("select * from group_info order by last_msg_time desc")
    fun getGroupWithLastMsg(): DataSource.Factory<Int, GroupWithLastMsg>

    @Query("select * from group_info order by last_msg_time desc")
    fun getGroupList(): List<GroupBean>

    @Query("select * from group_info where id= :groupId")
    fun getGroup(groupId: String): GroupBean?

    @Query("select * from group_info where name=:uid1 and icon=:uid2 and max_count=2 and min_count=2 limit 1")
    fun getPrivateGroup(uid1: String, uid2: String): GroupBean?

    @Query("delete from group_info where name=:uid1 and icon=:uid2 and max_count=2 and min_count=2")
    fun deletePrivateGroup(uid1: String, uid2: String)

    @Query("select * from group_info")
    fun getGroups(): List<GroupBean>?

    @Query("select sum(um_count) from group_info")
    fun getUnReadCount(): LiveData<Int>

    @Query("select um_count from group_info where id=:groupId")
    fun getGroupUnReadCount(groupId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroup(vararg group: GroupBean)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateGroup(vararg group: GroupBean)

    @Delete
    fun deleteGroup(group: GroupBean)

    /**
     * Deletes by the id column, unlike the overload above, which deletes by the entity's primary
     * key.
     */
    @Query("delete from group_info where id=:gid")
    fun deleteGroup(gid: String)

    @Query("delete from group_info")
    fun deleteAll()
}
