/*
 * Keeps the local group table in step with UI actions and passes most calls straight to GroupDao.
 * Hiding and showing set the hide flag to 1 or 0 and write the row back. Group details come from
 * the ImApi endpoint. initDefaultGroup seeds a built-in system group for users who are not logged
 * in.
 */
package com.app.conversation.repo

import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.GroupDetails
import com.app.conversation.constant.BaseConfigKey
import com.app.conversation.constant.ParamsKey
import com.app.conversation.database.GroupDao
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.ImApi
import kotlinx.coroutines.sync.Mutex

class GroupRepository(private val groupDao: GroupDao) {
    companion object {
        /** A stored group's unread count is read, changed and written back by one caller at a time, so none is lost. */
        val groupLock = Mutex()
    }


    fun getGroups() = groupDao.getGroupWithLastMsg()
    fun getGroup(groupId: String): GroupBean? = groupDao.getGroup(groupId)
    /**
     * Changes the passed bean in place, so the caller's object also reads hide = 1 afterwards.
     */
    suspend fun hideGroup(groupBean: GroupBean) {
        groupBean.hide = 1
        groupDao.updateGroup(groupBean)
    }

    /**
     * Does nothing when no stored group has this id.
     */
    suspend fun hideGroup(groupId: String) {
        groupDao.getGroup(groupId)?.let {
            it.hide = 1
            groupDao.updateGroup(it)
        }
    }

    suspend fun showGroup(groupBean: GroupBean) {
        groupBean.hide = 0
        groupDao.updateGroup(groupBean)
    }

    suspend fun insertGroup(vararg groupBean: GroupBean) = groupDao.insertGroup(*groupBean)
    suspend fun getGroupUnReadCount(groupId: String) = groupDao.getGroupUnReadCount(groupId)

    suspend fun isLocalGroup(groupId: String): Boolean {
        return groupDao.getGroup(groupId) != null
    }

    suspend fun getGroupDetails(gid: String): GroupDetails? {
        val map = mutableMapOf<String, Any>()
        // The group id goes into map, which the header is built from, and both maps feed the params.
        map[ParamsKey.gid] = gid
        val params = mutableMapOf(ParamsKey.ucode to BaseApplication.getUserCode())
        val response = NetClient.getOrCreate(ImApi::class.java)
            .getGroupDetails(HttpParams.getHeader(map), HttpParams.getParams(map, params))
        // Null when the response has no body or an empty list.
        return response.body()?.firstOrNull()
    }

    suspend fun removeAll() {
        groupDao.deleteAll()
    }

    suspend fun update(group: GroupBean) {
        groupDao.updateGroup(group)
    }

    /**
     * A getter, so every read makes a new DAO call.
     */
    val unReadCount get() = groupDao.getUnReadCount()


    /**
     * An existing system group is only unhidden; otherwise it is inserted only when the table is
     * completely empty, so a table holding other groups is left without it.
     */
    suspend fun initDefaultGroup() {
        if (BaseApplication.isLogin()) {
            //已登录，应该不需要创建
            return
        }
        val group = groupDao.getGroup(BaseConfigKey.SYSTEM_GROUP_ID)
        if (group != null) {
            //存在这条数据
            group.hide = 0
            groupDao.updateGroup(group)
            return
        }
        val list = groupDao.getGroupList()
        if (list.isEmpty()) {
            // The avatar is loaded from the app's assets, and unReadNum is set through apply
            // before the insert because the constructor does not take it.
            groupDao.insertGroup(GroupBean(BaseConfigKey.SYSTEM_GROUP_ID,
                "\u9c7c\u6e38\u516b\u65b9",
                0,
                System.currentTimeMillis(),
                "file:///android_asset/imgs/yuyoubafang.jpg",
                System.currentTimeMillis(),
                null,
                null
            ).apply {
                unReadNum = 3
            })
        }
    }

    /**
     * Not suspend, so it runs on the caller's thread, as getPrivateGroup does.
     */
    fun deletePrivateGroup(uid1: String, uid2: String) {
        groupDao.deletePrivateGroup(uid1, uid2)
    }

    fun getPrivateGroup(uid1: String, uid2: String) = groupDao.getPrivateGroup(uid1, uid2)
    suspend fun deleteGroup(group: GroupBean) {
        groupDao.deleteGroup(group)
    }

    /**
     * Deletes by id without loading the row first.
     */
    suspend fun deleteGroup(gid: String) {
        groupDao.deleteGroup(gid)
    }
}
