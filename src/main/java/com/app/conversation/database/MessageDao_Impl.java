/*
 * Implements MessageDao on Room for the message table. Writes go through an insertion adapter, an
 * update adapter and three shared update or delete statements. Reads bind their parameters to a
 * pooled RoomSQLiteQuery, run it, and turn each row into a MessageBean with the static cursor
 * converter. All methods share the RoomDatabase and one StringArrayConverter, which encodes the
 * name list on write and decodes it on read. Blocking methods run on the caller's thread, one
 * getMessages runs as a Kotlin suspend call, and the other returns a paging factory that is
 * invalidated by writes to the table.
 */
package com.app.conversation.database;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.conversation.bean.Content;
import com.app.conversation.bean.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Data access for the "message" table. Each write runs in its own transaction. Each read maps the
 * 18 entity columns back into a MessageBean, with the eight Content columns folded into one
 * object. gid, createdTime and readStatus live in the group_id, time and is_read columns; the
 * count column is not part of the entity and keeps its default 0.
 */
public final class MessageDao_Impl implements MessageDao {

    /**
     * Every transaction, query, coroutine call and paging invalidation in this class runs against
     * this one database.
     */
    private final RoomDatabase __db;

    /**
     * Holds the compiled INSERT OR REPLACE, so writing a row whose key already exists replaces
     * that row instead of failing.
     */
    private final EntityInsertionAdapter<MessageBean> __insertionAdapterOfMessageBean;

    private final EntityDeletionOrUpdateAdapter<MessageBean> __updateAdapterOfMessageBean;

    /**
     * Each SharedSQLiteStatement keeps one compiled statement for reuse. Callers must pair acquire
     * with release in a finally block, as the methods below do, or the held statement stays marked
     * as in use.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageReadStatus;

    private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * A single instance serves both directions, so text written into target_unames by
     * __bindMessageBean is read back by the same converter in the cursor mapper.
     */
    private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

    /**
     * Only the adapters and statement holders are built here. Their SQL comes from createQuery and
     * nothing runs against the database in the constructor.
     */
    public MessageDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageBean = new EntityInsertionAdapter<MessageBean>(__db) {
            @Override
            protected String createQuery() {
                // The 18 placeholders map in order to bind indexes 1 to 18 in __bindMessageBean.
                // Adding a column means changing this list, the UPDATE text, the binder and the
                // cursor mapper together.
                return "INSERT OR REPLACE INTO `message` (`id`,`userId`,`ctype`,`nickName`,`group_id`,`time`,`userAvatar`,`status`,`is_read`,`fake_id`,`text`,`profile`,`attachName`,`originName`,`target_gname`,`op_uname`,`target_unames`,`localPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final MessageBean entity) {
                // Insert and update share the same binder, so both write the first 18 indexes the
                // same way.
                __bindMessageBean(statement, entity, __stringArrayConverter);
            }
        };
        this.__updateAdapterOfMessageBean = new EntityDeletionOrUpdateAdapter<MessageBean>(__db) {
            @Override
            protected String createQuery() {
                // Every column is rewritten from the entity, not just the changed ones. The row is
                // matched by its current id. OR REPLACE lets a row clashing on a key be replaced.
                return "UPDATE OR REPLACE `message` SET `id` = ?,`userId` = ?,`ctype` = ?,`nickName` = ?,`group_id` = ?,`time` = ?,`userAvatar` = ?,`status` = ?,`is_read` = ?,`fake_id` = ?,`text` = ?,`profile` = ?,`attachName` = ?,`originName` = ?,`target_gname` = ?,`op_uname` = ?,`target_unames` = ?,`localPath` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final MessageBean entity) {
                // Fills indexes 1 to 18 for the SET part. The WHERE key is bound separately below.
                __bindMessageBean(statement, entity, __stringArrayConverter);
                // Index 19 is the WHERE key and takes the same id as index 1, so the row keeps its
                // id.
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getId());
                }
            }
        };
        // Compiled once and reused. Each call rebinds the group id at index 1.
        this.__preparedStmtOfUpdateMessageReadStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks every message in the group as read. A null groupId matches nothing,
                // because "group_id = NULL" is never true.
                final String _query = "update message set is_read = 1 where group_id =?";
                return _query;
            }
        };
        // Removes every row of one group. A null gid binds NULL, which matches no row, so nothing
        // is deleted.
        this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from message where group_id =?";
                return _query;
            }
        };
        // Has no parameters, so nothing is bound before it runs.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from message";
                return _query;
            }
        };
    }

    /**
     * Binds the 18 entity columns at indexes 1 to 18, in the order of the INSERT column list.
     */
    static void __bindMessageBean(final SupportSQLiteStatement statement, final MessageBean entity,
            final StringArrayConverter converter) {
        // Each nullable string is checked first because bindString does not accept null. Framework
        // statements throw IllegalArgumentException, so a missing value must go through bindNull.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getId());
        }
        if (entity.getUserId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getUserId());
        }
        // ctype is a primitive int, widened to long. It has no null case.
        statement.bindLong(3, entity.getCtype());
        if (entity.getNickName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getNickName());
        }
        if (entity.getGid() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getGid());
        }
        // createdTime feeds the time column. The reads use it for ordering and for the strict time
        // < ? bound.
        statement.bindLong(6, entity.getCreatedTime());
        if (entity.getUserAvatar() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getUserAvatar());
        }
        statement.bindLong(8, entity.getStatus());
        // is_read is written as the entity holds it. updateMessageReadStatus later sets it to 1
        // for a whole group.
        statement.bindLong(9, entity.getReadStatus());
        if (entity.getFake_id() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getFake_id());
        }
        // getData() parses the content JSON when data was not set directly.
        final Content _tmpData = entity.getData();
        if (_tmpData != null) {
            if (_tmpData.getText() == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, _tmpData.getText());
            }
            if (_tmpData.getProfile() == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, _tmpData.getProfile());
            }
            if (_tmpData.getAttachName() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, _tmpData.getAttachName());
            }
            if (_tmpData.getOriginName() == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, _tmpData.getOriginName());
            }
            if (_tmpData.getTarget_gname() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, _tmpData.getTarget_gname());
            }
            if (_tmpData.getOp_uname() == null) {
                statement.bindNull(16);
            } else {
                statement.bindString(16, _tmpData.getOp_uname());
            }
            // The list of names is stored as one text column through the converter. A null list
            // stays NULL.
            if (_tmpData.getTarget_unames() == null) {
                statement.bindNull(17);
            } else {
                // The converter turns the whole list into one string. The cursor mapper reverses
                // this with stringToObject.
                statement.bindString(17, converter.objectToString(_tmpData.getTarget_unames()));
            }
            if (_tmpData.getLocalPath() == null) {
                statement.bindNull(18);
            } else {
                statement.bindString(18, _tmpData.getLocalPath());
            }
        } else {
            // A null Content writes NULL into all eight flattened columns (11 to 18).
            for (int _i = 11; _i <= 18; _i++) {
                statement.bindNull(_i);
            }
        }
    }

    /**
     * Maps the current row into a MessageBean. Columns are looked up by name, so the column order
     * of SELECT * does not matter.
     */
    static MessageBean __entityCursorConverter_comAppConversationBeanMessageBean(final Cursor cursor,
            final StringArrayConverter converter) {
        // Each lookup throws if the column is missing from the result. Columns the entity does not
        // use, such as count, are simply not looked up.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(cursor, "ctype");
        final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(cursor, "nickName");
        final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "userAvatar");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
        final int _cursorIndexOfFakeId = CursorUtil.getColumnIndexOrThrow(cursor, "fake_id");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(cursor, "profile");
        final int _cursorIndexOfAttachName = CursorUtil.getColumnIndexOrThrow(cursor, "attachName");
        final int _cursorIndexOfOriginName = CursorUtil.getColumnIndexOrThrow(cursor, "originName");
        final int _cursorIndexOfTargetGname = CursorUtil.getColumnIndexOrThrow(cursor, "target_gname");
        final int _cursorIndexOfOpUname = CursorUtil.getColumnIndexOrThrow(cursor, "op_uname");
        final int _cursorIndexOfTargetUnames = CursorUtil.getColumnIndexOrThrow(cursor, "target_unames");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
        // Text columns stay null when the cell is NULL, so nullable fields round-trip unchanged.
        final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
        final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
        // getInt and getLong return 0 for a NULL cell.
        final int _tmpCtype = cursor.getInt(_cursorIndexOfCtype);
        final String _tmpNickName = cursor.isNull(_cursorIndexOfNickName) ? null : cursor.getString(_cursorIndexOfNickName);
        final String _tmpGid = cursor.isNull(_cursorIndexOfGid) ? null : cursor.getString(_cursorIndexOfGid);
        // time is read with getLong, so a NULL time comes back as 0.
        final long _tmpCreatedTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final String _tmpUserAvatar = cursor.isNull(_cursorIndexOfUserAvatar) ? null : cursor.getString(_cursorIndexOfUserAvatar);
        final int _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReadStatus = cursor.getInt(_cursorIndexOfReadStatus);
        final Content _tmpData;
        // Content comes back as null only when all eight of its columns are NULL.
        if (cursor.isNull(_cursorIndexOfText) && cursor.isNull(_cursorIndexOfProfile) && cursor.isNull(_cursorIndexOfAttachName) && cursor.isNull(_cursorIndexOfOriginName) && cursor.isNull(_cursorIndexOfTargetGname) && cursor.isNull(_cursorIndexOfOpUname) && cursor.isNull(_cursorIndexOfTargetUnames) && cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpData = null;
        } else {
            // Reached when at least one Content column is set. For example, a row with only text
            // set to "hi" gives a Content whose text is "hi" and whose other fields are null.
            final String _tmpText = cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText);
            final String _tmpProfile = cursor.isNull(_cursorIndexOfProfile) ? null : cursor.getString(_cursorIndexOfProfile);
            final String _tmpAttachName = cursor.isNull(_cursorIndexOfAttachName) ? null : cursor.getString(_cursorIndexOfAttachName);
            final String _tmpOriginName = cursor.isNull(_cursorIndexOfOriginName) ? null : cursor.getString(_cursorIndexOfOriginName);
            final String _tmpTarget_gname = cursor.isNull(_cursorIndexOfTargetGname) ? null : cursor.getString(_cursorIndexOfTargetGname);
            final String _tmpOp_uname = cursor.isNull(_cursorIndexOfOpUname) ? null : cursor.getString(_cursorIndexOfOpUname);
            // A NULL cell skips the converter, so a null list written by the binder reads back as
            // null, not as an empty list.
            final List<String> _tmpTarget_unames = cursor.isNull(_cursorIndexOfTargetUnames) ? null : converter.stringToObject(cursor.getString(_cursorIndexOfTargetUnames));
            _tmpData = new Content(_tmpText, _tmpProfile, _tmpAttachName, _tmpOriginName, _tmpTarget_gname, _tmpOp_uname, _tmpTarget_unames);
            // localPath is not a constructor argument, so it is applied after the Content is built.
            _tmpData.setLocalPath(cursor.isNull(_cursorIndexOfLocalPath) ? null : cursor.getString(_cursorIndexOfLocalPath));
        }
        // fake_id and data are not constructor arguments. They are set afterwards.
        final MessageBean _item = new MessageBean(_tmpId, _tmpUserId, _tmpCtype, _tmpNickName, _tmpGid, _tmpCreatedTime, _tmpUserAvatar, _tmpStatus, _tmpReadStatus);
        // A NULL fake_id is set as null, matching what the binder writes for a missing value.
        _item.setFake_id(cursor.isNull(_cursorIndexOfFakeId) ? null : cursor.getString(_cursorIndexOfFakeId));
        // May set null, so callers of the read methods must allow a MessageBean without Content.
        _item.setData(_tmpData);
        return _item;
    }

    @Override
    public void insertMessage(final MessageBean... messageBean) {
        // Throws if called from a coroutine that holds a suspending transaction. This keeps
        // blocking writes out of that context.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If any row fails, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so all the varargs rows are written or none are.
        __db.beginTransaction();
        try {
            // Binds and runs the insert once for each entity in the array. An empty array writes
            // nothing but still commits an empty transaction.
            __insertionAdapterOfMessageBean.insert(messageBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateMessage(final MessageBean messageBean) {
        // Same guard as the insert: this blocking write must not run inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The changed-row count from handle is dropped. If no row has this id, nothing changes
            // and no error is raised.
            __updateAdapterOfMessageBean.handle(messageBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the UPDATE touched. Rows that are already read still count,
     * because the WHERE clause does not test is_read. A group of 5 rows with 2 already read
     * returns 5.
     */
    @Override
    public int updateMessageReadStatus(final String groupId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageReadStatus.acquire();
        // Binding happens before the try. The outer finally releases the statement whether the
        // update succeeds or throws.
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        try {
            __db.beginTransaction();
            try {
                // The count is captured before the commit is marked, and then returned after
                // endTransaction in the finally has run.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Runs after the inner finally, so the transaction has already ended when the
            // statement is handed back for reuse.
            __preparedStmtOfUpdateMessageReadStatus.release(_stmt);
        }
    }

    @Override
    public void deleteMessages(final String gid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
        int _argIndex = 1;
        if (gid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gid);
        }
        try {
            __db.beginTransaction();
            try {
                // The number of deleted rows is dropped. Callers cannot tell an empty group from a
                // deleted one.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteMessages.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Deletes every row in one statement, inside the same commit and rollback pattern
                // as the other writes.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Suspend function seen from Java. It returns either the list or the coroutine-suspended
     * marker, and the result arrives through $completion.
     */
    @Override
    public Object getMessages(final String groupId, final long time,
            final Continuation<? super List<MessageBean>> $completion) {
        // Pages backwards: the 20 newest rows in the group that have count = 0 and are strictly
        // older than time. With rows at times 100 to 130, time = 125 returns times 124 down to
        // 105.
        final String _sql = "select * from message where group_id =? and count=0 and time < ? order by time desc limit 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // Lets cancelling the coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false means no transaction is opened. The callable runs on Room's query executor,
        // not on the caller's thread.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageBean>>() {
            @Override
            public List<MessageBean> call() throws Exception {
                // The false asks DBUtil not to copy the cursor into memory. Rows are read straight
                // from it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_comAppConversationBeanMessageBean(_cursor, __stringArrayConverter));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Returns the query object to Room's pool, so it must not be used after this
                    // call. Each returned list comes from a single run of the query.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Unlike the other reads, this one has no count = 0 filter and no time bound. It covers the
     * whole group, newest first.
     */
    @Override
    public DataSource.Factory<Integer, MessageBean> getMessages(final String groupId) {
        // No LIMIT here. LimitOffsetDataSource wraps this query and adds LIMIT and OFFSET for each
        // page.
        final String _sql = "select * from message where group_id =? order by time desc";
        // Acquired once and shared by every data source that this factory creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        // The paging library calls create again after each invalidation. Every new source reruns
        // the same bound query.
        return new DataSource.Factory<Integer, MessageBean>() {
            @Override
            public LimitOffsetDataSource<MessageBean> create() {
                // The true registers the table observer straight away. Any write to "message" then
                // invalidates this data source, and the paging library asks for a new one.
                return new LimitOffsetDataSource<MessageBean>(__db, _statement, false, true, "message") {
                    @Override
                    protected List<MessageBean> convertRows(final Cursor cursor) {
                        // Receives only the rows of the current LIMIT and OFFSET page and maps
                        // each one with the shared cursor converter.
                        final List<MessageBean> _result = new ArrayList<MessageBean>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_comAppConversationBeanMessageBean(cursor, __stringArrayConverter));
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public List<MessageBean> getMessagesAs(final String groupId, final long time) {
        // The bound is strict: with time = 1000, a row at 1000 is left out and one at 999 is
        // included.
        final String _sql = "select * from message where group_id =? and count=0 and time < ?";
        // Same filter as the suspending getMessages, but with no ORDER BY and no LIMIT. It returns
        // every match, in whatever order SQLite yields.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // The check comes after binding and before any cursor is opened. The query then runs on
        // the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comAppConversationBeanMessageBean(_cursor, __stringArrayConverter));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MessageBean getMessageByFakeId(final String fakeId) {
        // No ORDER BY. If several rows share a fake_id, which one is returned is not fixed. A null
        // fakeId matches nothing, so the method returns null.
        final String _sql = "select * from message where fake_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fakeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fakeId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first row is mapped. An empty result returns null.
            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_comAppConversationBeanMessageBean(_cursor, __stringArrayConverter);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount(final String gid) {
        // Counts every row of the group, including rows whose count is not 0, which getMessagesAs
        // and the suspending getMessages leave out.
        final String _sql = "select count(*) from message where group_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (gid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) yields one row even for an empty group, in which case its value is 0. The
            // else branch covers only a cursor with no rows.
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
     * The empty list means the database builder need not be given any converter instance for this
     * DAO. The StringArrayConverter is created in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
