/*
 * Stores and reads GroupBean rows in group_info through Room. Writes go through three entity
 * adapters (insert, update, delete by id) and three shared statements with fixed SQL, and every
 * write runs inside its own transaction. The two suspend methods run on Room's coroutine path; the
 * other writes run synchronously on the caller's thread. Reads build a RoomSQLiteQuery, turn each
 * row into a GroupBean with one shared row converter, and release the query afterwards. The paged
 * group list also loads each page's messages with a second IN query, and the unread total is a
 * LiveData that re-queries when group_info changes.
 */
package com.app.conversation.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.conversation.bean.GroupBean;
import com.app.conversation.bean.GroupWithLastMsg;
import com.app.conversation.bean.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the "group_info" table, keyed by id (the gid). gname, avatar, lasMsgTime and
 * unReadNum live in the name, icon, last_msg_time and um_count columns; lastMsg is not stored,
 * and max_count and min_count are not part of the entity and keep their default 0.
 */
public final class GroupDao_Impl implements GroupDao {

    /**
     * The database every statement and query here is compiled against; it also owns the
     * transactions and the invalidation tracker used by the observable queries.
     */
    private final RoomDatabase __db;

    /**
     * The insert uses INSERT OR REPLACE, so inserting a group whose id already exists replaces the
     * stored row instead of failing.
     */
    private final EntityInsertionAdapter<GroupBean> __insertionAdapterOfGroupBean;

    private final EntityDeletionOrUpdateAdapter<GroupBean> __deletionAdapterOfGroupBean;

    private final EntityDeletionOrUpdateAdapter<GroupBean> __updateAdapterOfGroupBean;

    /**
     * Shared statements compile their SQL once and lend it out through acquire; each caller must
     * hand it back with release, which __executeUpdateDelete does for all three.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePrivateGroup;

    private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Not used for any group column; it is handed to the message row converter when messages are
     * loaded for the paged list.
     */
    private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

    public GroupDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroupBean = new EntityInsertionAdapter<GroupBean>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `group_info` (`id`,`name`,`gtype`,`createTime`,`icon`,`last_msg_time`,`linkName`,`linkId`,`alevel`,`dnd`,`hide`,`um_count`,`uid`,`info`,`dtype`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final GroupBean entity) {
                __bindGroupBean(statement, entity);
            }
        };
        this.__deletionAdapterOfGroupBean = new EntityDeletionOrUpdateAdapter<GroupBean>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `group_info` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final GroupBean entity) {
                // Only the gid is bound. A null gid binds NULL, and since id = NULL is never true
                // in SQL, that delete removes nothing.
                if (entity.getGid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getGid());
                }
            }
        };
        // Binds 16 values: the 15 SET columns, then the id again for the WHERE clause.
        this.__updateAdapterOfGroupBean = new EntityDeletionOrUpdateAdapter<GroupBean>(__db) {
            @Override
            protected String createQuery() {
                // Both the SET id and the WHERE id get the entity's gid, so the update rewrites
                // the other 14 columns of the row with that id and leaves the id itself unchanged;
                // nothing changes when that gid is not in the table.
                return "UPDATE OR REPLACE `group_info` SET `id` = ?,`name` = ?,`gtype` = ?,`createTime` = ?,`icon` = ?,`last_msg_time` = ?,`linkName` = ?,`linkId` = ?,`alevel` = ?,`dnd` = ?,`hide` = ?,`um_count` = ?,`uid` = ?,`info` = ?,`dtype` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final GroupBean entity) {
                __bindGroupBean(statement, entity);
                if (entity.getGid() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getGid());
                }
            }
        };
        this.__preparedStmtOfDeletePrivateGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches uid1 against name and uid2 against icon, and only rows whose max_count
                // and min_count are both 2.
                final String _query = "delete from group_info where name=? and icon=? and max_count=2 and min_count=2";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from group_info where id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from group_info";
                return _query;
            }
        };
    }

    /**
     * Binds the 15 entity columns at indexes 1 to 15, in the order of the INSERT column list.
     */
    private static void __bindGroupBean(final SupportSQLiteStatement statement, final GroupBean entity) {
        // Nullable strings bind NULL when absent. The int and long fields are always bound through
        // bindLong, with ints widened to long, so those columns are never NULL when written here.
        if (entity.getGid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getGid());
        }
        if (entity.getGname() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getGname());
        }
        statement.bindLong(3, entity.getGtype());
        statement.bindLong(4, entity.getCreateTime());
        if (entity.getAvatar() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getAvatar());
        }
        // lasMsgTime is written to last_msg_time, the column that getGroupList and the paged list
        // sort on.
        statement.bindLong(6, entity.getLasMsgTime());
        if (entity.getLinkName() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getLinkName());
        }
        if (entity.getLinkId() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getLinkId());
        }
        statement.bindLong(9, entity.getAlevel());
        statement.bindLong(10, entity.getDnd());
        statement.bindLong(11, entity.getHide());
        // unReadNum is written to um_count, which getUnReadCount sums and getGroupUnReadCount
        // reads.
        statement.bindLong(12, entity.getUnReadNum());
        if (entity.getUid() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getUid());
        }
        if (entity.getInfo() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.getInfo());
        }
        if (entity.getDtype() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.getDtype());
        }
    }

    /**
     * Maps the current row into a GroupBean. The constructor takes the eight server fields; the
     * local ones are set afterwards.
     */
    private static GroupBean __entityCursorConverter_comAppConversationBeanGroupBean(final Cursor cursor) {
        // Each lookup throws if the cursor lacks the column, so any query using this converter
        // must return every entity column, as the select * queries here do.
        final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfGname = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfGtype = CursorUtil.getColumnIndexOrThrow(cursor, "gtype");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
        final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        final int _cursorIndexOfLasMsgTime = CursorUtil.getColumnIndexOrThrow(cursor, "last_msg_time");
        final int _cursorIndexOfLinkName = CursorUtil.getColumnIndexOrThrow(cursor, "linkName");
        final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(cursor, "linkId");
        final int _cursorIndexOfAlevel = CursorUtil.getColumnIndexOrThrow(cursor, "alevel");
        final int _cursorIndexOfDnd = CursorUtil.getColumnIndexOrThrow(cursor, "dnd");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfUnReadNum = CursorUtil.getColumnIndexOrThrow(cursor, "um_count");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(cursor, "info");
        final int _cursorIndexOfDtype = CursorUtil.getColumnIndexOrThrow(cursor, "dtype");
        // Only gid, gname, avatar, linkName and linkId are null-checked here; the numeric columns
        // are read directly.
        final GroupBean _item = new GroupBean(
                cursor.isNull(_cursorIndexOfGid) ? null : cursor.getString(_cursorIndexOfGid),
                cursor.isNull(_cursorIndexOfGname) ? null : cursor.getString(_cursorIndexOfGname),
                cursor.getInt(_cursorIndexOfGtype),
                cursor.getLong(_cursorIndexOfCreateTime),
                cursor.isNull(_cursorIndexOfAvatar) ? null : cursor.getString(_cursorIndexOfAvatar),
                cursor.getLong(_cursorIndexOfLasMsgTime),
                cursor.isNull(_cursorIndexOfLinkName) ? null : cursor.getString(_cursorIndexOfLinkName),
                cursor.isNull(_cursorIndexOfLinkId) ? null : cursor.getString(_cursorIndexOfLinkId));
        _item.setAlevel(cursor.getInt(_cursorIndexOfAlevel));
        _item.setDnd(cursor.getInt(_cursorIndexOfDnd));
        _item.setHide(cursor.getInt(_cursorIndexOfHide));
        _item.setUnReadNum(cursor.getInt(_cursorIndexOfUnReadNum));
        // uid, info and dtype are set only when their column is not NULL, so a NULL leaves
        // whatever value GroupBean already holds for that field.
        if (!cursor.isNull(_cursorIndexOfUid)) {
            _item.setUid(cursor.getString(_cursorIndexOfUid));
        }
        if (!cursor.isNull(_cursorIndexOfInfo)) {
            _item.setInfo(cursor.getString(_cursorIndexOfInfo));
        }
        if (!cursor.isNull(_cursorIndexOfDtype)) {
            _item.setDtype(cursor.getString(_cursorIndexOfDtype));
        }
        return _item;
    }

    @Override
    public Object insertGroup(final GroupBean[] group, final Continuation<? super Unit> $completion) {
        // The true flag runs the callable on Room's transaction path for a suspend call; the
        // returned Object follows the Kotlin suspend convention of either the result or a
        // suspension marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction covers the whole array: if any row fails, endTransaction runs
                // without setTransactionSuccessful and rolls back every row already inserted.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfGroupBean.insert(group);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateGroup(final GroupBean[] group, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the update once per element; an element whose gid
                    // matches no row changes nothing, and the affected-row count it returns is
                    // discarded.
                    __updateAdapterOfGroupBean.handleMultiple(group);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void deleteGroup(final GroupBean group) {
        // Synchronous: it first checks that it is not called from inside a suspending transaction,
        // then writes on the caller's thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfGroupBean.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePrivateGroup(final String uid1, final String uid2) {
        __db.assertNotSuspendingTransaction();
        // The acquired statement may be the shared compiled one, so it must not be kept;
        // __executeUpdateDelete releases it after running.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrivateGroup.acquire();
        int _argIndex = 1;
        // A null uid binds NULL, and name = NULL or icon = NULL never matches, so a null argument
        // deletes nothing.
        if (uid1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid1);
        }
        _argIndex = 2;
        if (uid2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid2);
        }
        __executeUpdateDelete(__preparedStmtOfDeletePrivateGroup, _stmt);
    }

    @Override
    public void deleteGroup(final String gid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
        int _argIndex = 1;
        if (gid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gid);
        }
        __executeUpdateDelete(__preparedStmtOfDeleteGroup, _stmt);
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // There are no arguments to bind; every row is removed, and observers of group_info such
        // as getUnReadCount are notified through the invalidation tracker.
        __executeUpdateDelete(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
    }

    /**
     * Runs a bound shared statement in its own transaction and hands it back to its pool.
     */
    private void __executeUpdateDelete(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
        // The outer finally returns the statement to its pool even when beginTransaction or the
        // statement throws; the inner one rolls back unless setTransactionSuccessful was reached.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            shared.release(_stmt);
        }
    }

    /**
     * Paged groups, each with all of its messages (group_id = the group's id). Writes to either
     * table invalidate the data source.
     */
    @Override
    public DataSource.Factory<Integer, GroupWithLastMsg> getGroupWithLastMsg() {
        // Newest activity first. The query is acquired once and shared by every data source this
        // factory creates, each of which adds its own LIMIT and OFFSET per page.
        final String _sql = "select * from group_info order by last_msg_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, GroupWithLastMsg>() {
            @Override
            public LimitOffsetDataSource<GroupWithLastMsg> create() {
                // Listing both message and group_info makes a write to either table invalidate the
                // source, so the pager reloads.
                return new LimitOffsetDataSource<GroupWithLastMsg>(__db, _statement, false, true, "message", "group_info") {
                    @Override
                    protected List<GroupWithLastMsg> convertRows(final Cursor cursor) {
                        // Two passes over the page: the first collects the distinct group ids as
                        // map keys, the cursor is rewound to -1 so the second pass starts at row
                        // 0, and between them all messages for the page are fetched in one query.
                        final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final HashMap<String, ArrayList<MessageBean>> _collectionMessageBeans = new HashMap<String, ArrayList<MessageBean>>();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(_cursorIndexOfGid)) {
                                _collectionMessageBeans.put(cursor.getString(_cursorIndexOfGid), new ArrayList<MessageBean>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        __fetchRelationshipmessageAscomAppConversationBeanMessageBean(_collectionMessageBeans);
                        final List<GroupWithLastMsg> _result = new ArrayList<GroupWithLastMsg>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final GroupBean _tmpGroupBean = __entityCursorConverter_comAppConversationBeanGroupBean(cursor);
                            // A group with a null id gets its own empty list. Example: page rows a
                            // and b, with messages m1 and m2 whose group_id is a, gives a with
                            // [m1, m2] and b with an empty list.
                            final ArrayList<MessageBean> _tmpMessageBeansCollection = cursor.isNull(_cursorIndexOfGid)
                                    ? new ArrayList<MessageBean>()
                                    : _collectionMessageBeans.get(cursor.getString(_cursorIndexOfGid));
                            _result.add(new GroupWithLastMsg(_tmpGroupBean, _tmpMessageBeansCollection));
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Fills each group's list with the messages whose group_id is that group's id.
     */
    private void __fetchRelationshipmessageAscomAppConversationBeanMessageBean(
            final HashMap<String, ArrayList<MessageBean>> _map) {
        // With no keys the IN list would be empty, so it returns before building any query and the
        // lists stay as they are.
        if (_map.isEmpty()) {
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM `message` WHERE `group_id` IN (");
        final int _inputSize = _map.size();
        // One placeholder per distinct id, e.g. three ids give IN (?,?,?); binding in keySet order
        // is fine because every placeholder is interchangeable.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : _map.keySet()) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
            // If the message rows have no group_id column, every list stays empty.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                // Messages are appended in the order the query returns them; the query has no
                // ORDER BY, so that order is whatever SQLite yields.
                final ArrayList<MessageBean> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    _tmpRelation.add(MessageDao_Impl.__entityCursorConverter_comAppConversationBeanMessageBean(_cursor, __stringArrayConverter));
                }
            }
        } finally {
            _cursor.close();
            // Both are released in finally, so the pooled query is returned even if row conversion
            // throws.
            _stmt.release();
        }
    }

    @Override
    public List<GroupBean> getGroupList() {
        // Same ordering as the paged list, but every row is loaded at once on the caller's thread.
        final String _sql = "select * from group_info order by last_msg_time desc";
        return __queryList(RoomSQLiteQuery.acquire(_sql, 0));
    }

    @Override
    public List<GroupBean> getGroups() {
        // No ORDER BY, so the order of the returned groups is not specified.
        final String _sql = "select * from group_info";
        return __queryList(RoomSQLiteQuery.acquire(_sql, 0));
    }

    /**
     * All rows of the query, as an empty list when nothing matches.
     */
    private List<GroupBean> __queryList(final RoomSQLiteQuery _statement) {
        // An empty table yields an empty list, never null; cursor and query are released whether
        // conversion succeeds or throws.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<GroupBean> _result = new ArrayList<GroupBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comAppConversationBeanGroupBean(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GroupBean getGroup(final String groupId) {
        final String _sql = "select * from group_info where id= ?";
        // A null groupId binds NULL, which id = ? never matches, so the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        return __querySingle(_statement);
    }

    @Override
    public GroupBean getPrivateGroup(final String uid1, final String uid2) {
        // Same name, icon, max_count and min_count match as deletePrivateGroup; limit 1 keeps only
        // the first of several matching rows.
        final String _sql = "select * from group_info where name=? and icon=? and max_count=2 and min_count=2 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uid1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid1);
        }
        _argIndex = 2;
        if (uid2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid2);
        }
        return __querySingle(_statement);
    }

    /**
     * The first row of the query, or null when there is none.
     */
    private GroupBean __querySingle(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // moveToFirst is false on an empty result, which yields null; any rows after the first
            // are ignored.
            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_comAppConversationBeanGroupBean(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Re-runs whenever group_info changes, while the LiveData has observers.
     */
    @Override
    public LiveData<Integer> getUnReadCount() {
        final String _sql = "select sum(um_count) from group_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag runs the query outside a transaction. The callable runs again each time
        // the tracker reports a change to group_info while the LiveData is active.
        return __db.getInvalidationTracker().createLiveData(new String[] {"group_info"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // SUM over no rows, or over only NULLs, is NULL in SQL, so an empty table
                    // yields null rather than 0.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int getGroupUnReadCount(final String groupId) {
        final String _sql = "select um_count from group_info where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // A missing group gives 0, the same result as a group with no unread messages.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list, so this DAO requires no type converters to be registered for it.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
