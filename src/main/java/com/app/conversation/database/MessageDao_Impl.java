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
 * Data access for the "message" table. Each write runs in its own transaction. Each read maps all
 * 18 columns back into a MessageBean, with the eight Content columns folded into one object.
 */
public final class MessageDao_Impl implements MessageDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MessageBean> __insertionAdapterOfMessageBean;

    private final EntityDeletionOrUpdateAdapter<MessageBean> __updateAdapterOfMessageBean;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageReadStatus;

    private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * A per-instance converter between the target_unames list and its single text column. It is
     * used for both writing and reading.
     */
    private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

    public MessageDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageBean = new EntityInsertionAdapter<MessageBean>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means that a row clashing on a key or unique constraint is deleted
                // and this row is written in its place, rather than the insert failing. The column
                // order here fixes the bind indexes 1 to 18 used in bind(), so both must change
                // together.
                return "INSERT OR REPLACE INTO `message` (`id`,`userId`,`ctype`,`nickName`,`gid`,`createdTime`,`userAvatar`,`status`,`readStatus`,`fake_id`,`text`,`profile`,`attachName`,`originName`,`target_gname`,`op_uname`,`target_unames`,`localPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final MessageBean entity) {
                // Nullable text goes through bindNull because the Android SQLite bindString
                // rejects a null value with IllegalArgumentException.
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
                // ctype, createdTime, status and readStatus are primitives, so they are always
                // bound as numbers and never as NULL.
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
                statement.bindLong(6, entity.getCreatedTime());
                if (entity.getUserAvatar() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUserAvatar());
                }
                statement.bindLong(8, entity.getStatus());
                statement.bindLong(9, entity.getReadStatus());
                if (entity.getFake_id() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getFake_id());
                }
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
                    // The list of names is stored as one text column through the converter.
                    // Whatever the converter returns, including null, is what lands in
                    // target_unames.
                    final String _tmp = __stringArrayConverter.objectToString(_tmpData.getTarget_unames());
                    if (_tmp == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmp);
                    }
                    if (_tmpData.getLocalPath() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmpData.getLocalPath());
                    }
                } else {
                    // A null Content writes NULL into all eight flattened columns (11 to 18).
                    // Reads cannot tell this apart from a Content whose fields are all null,
                    // because both come back as a null Content.
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
            }
        };
        // Binds 19 values: the 18 SET columns, then the id again for the WHERE clause.
        this.__updateAdapterOfMessageBean = new EntityDeletionOrUpdateAdapter<MessageBean>(__db) {
            @Override
            protected String createQuery() {
                // Every column is rewritten from the entity, not just the changed ones. The row is
                // matched by its current id. OR ABORT makes a constraint violation abort this
                // statement; the exception then skips setTransactionSuccessful, and the whole call
                // rolls back.
                return "UPDATE OR ABORT `message` SET `id` = ?,`userId` = ?,`ctype` = ?,`nickName` = ?,`gid` = ?,`createdTime` = ?,`userAvatar` = ?,`status` = ?,`readStatus` = ?,`fake_id` = ?,`text` = ?,`profile` = ?,`attachName` = ?,`originName` = ?,`target_gname` = ?,`op_uname` = ?,`target_unames` = ?,`localPath` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final MessageBean entity) {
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
                statement.bindLong(6, entity.getCreatedTime());
                if (entity.getUserAvatar() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUserAvatar());
                }
                statement.bindLong(8, entity.getStatus());
                statement.bindLong(9, entity.getReadStatus());
                if (entity.getFake_id() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getFake_id());
                }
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
                    final String _tmp = __stringArrayConverter.objectToString(_tmpData.getTarget_unames());
                    if (_tmp == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmp);
                    }
                    if (_tmpData.getLocalPath() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmpData.getLocalPath());
                    }
                } else {
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
                // Index 19 is the WHERE key and takes the same id as index 1, so the row keeps its
                // id. A null id makes the condition "id = NULL", which is never true in SQL, so no
                // row is updated and no error is raised.
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getId());
                }
            }
        };
        this.__preparedStmtOfUpdateMessageReadStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks every message in the group as read. A null groupId matches nothing,
                // because "gid = NULL" is never true.
                final String _query = "UPDATE message SET readStatus = 1 WHERE gid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every message of one group. A null gid deletes nothing, because "gid =
                // NULL" is never true.
                final String _query = "DELETE FROM message WHERE gid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every message in every group is removed.
                final String _query = "delete from message";
                return _query;
            }
        };
    }

    @Override
    public void insertMessage(final MessageBean... messageBean) {
        // This is a blocking call. Room throws here if it is made inside a suspending (coroutine)
        // transaction, because the thread that owns the transaction could then deadlock.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If any row fails, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so all the varargs rows are written or none are.
        // An empty array commits an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageBean.insert(messageBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateMessage(final MessageBean messageBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The number of updated rows is dropped. An entity whose id matches no row is silently
            // ignored.
            __updateAdapterOfMessageBean.handle(messageBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateMessageReadStatus(final String groupId) {
        __db.assertNotSuspendingTransaction();
        // The statement is cached and shared. It is bound again on every call and must go back
        // through release in the outer finally, or later callers cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageReadStatus.acquire();
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        try {
            __db.beginTransaction();
            try {
                // This is the number of rows changed. It is 0 when the group has no messages or
                // groupId is null.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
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
     * A suspend read. It returns through the continuation, and cancelling the coroutine is meant
     * to stop the query.
     */
    @Override
    public Object getMessages(final String groupId, final long time,
            final Continuation<? super List<MessageBean>> $completion) {
        // Loads one page of older history: at most 20 rows, newest first, and only rows whose
        // ctype is one of the four listed values. The bound is strict. With time = 1000, a row at
        // 1000 is left out and one at 999 is included. Passing the oldest createdTime already
        // shown therefore never repeats that row.
        final String _sql = "SELECT * FROM message WHERE gid =? AND createdTime <? AND ctype in(1,10000,10001,10002) ORDER BY createdTime DESC LIMIT 20";
        // The 2 is the number of "?" placeholders, and it must match the binds below (groupId at
        // 1, time at 2).
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // The coroutine call runs the query off the caller's thread. The false means it is not
        // wrapped in a transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageBean>>() {
            @Override
            public List<MessageBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter. A missing column throws IllegalArgumentException before any row is
                    // read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ctype");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
                    final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
                    final int _cursorIndexOfFakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_id");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
                    final int _cursorIndexOfAttachName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachName");
                    final int _cursorIndexOfOriginName = CursorUtil.getColumnIndexOrThrow(_cursor, "originName");
                    final int _cursorIndexOfTargetGname = CursorUtil.getColumnIndexOrThrow(_cursor, "target_gname");
                    final int _cursorIndexOfOpUname = CursorUtil.getColumnIndexOrThrow(_cursor, "op_uname");
                    final int _cursorIndexOfTargetUnames = CursorUtil.getColumnIndexOrThrow(_cursor, "target_unames");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    // The list is sized from the cursor's row count, which is at most 20 here
                    // because of the LIMIT.
                    final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final int _tmpCtype;
                        // getInt and getLong return 0 for a NULL cell, so a NULL in a numeric
                        // column reaches MessageBean as 0.
                        _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
                        final String _tmpNickName;
                        if (_cursor.isNull(_cursorIndexOfNickName)) {
                            _tmpNickName = null;
                        } else {
                            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        final String _tmpGid;
                        if (_cursor.isNull(_cursorIndexOfGid)) {
                            _tmpGid = null;
                        } else {
                            _tmpGid = _cursor.getString(_cursorIndexOfGid);
                        }
                        final long _tmpCreatedTime;
                        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpUserAvatar;
                        if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
                            _tmpUserAvatar = null;
                        } else {
                            _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpReadStatus;
                        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
                        final Content _tmpData;
                        // Content comes back as null only when all eight of its columns are NULL.
                        // If any one of them has a value, a Content is built and the others stay
                        // null. So a message saved with a Content whose fields are all null reads
                        // back with getData() == null, not an empty Content.
                        if (_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfProfile) && _cursor.isNull(_cursorIndexOfAttachName) && _cursor.isNull(_cursorIndexOfOriginName) && _cursor.isNull(_cursorIndexOfTargetGname) && _cursor.isNull(_cursorIndexOfOpUname) && _cursor.isNull(_cursorIndexOfTargetUnames) && _cursor.isNull(_cursorIndexOfLocalPath)) {
                            _tmpData = null;
                        } else {
                            final String _tmpText;
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null;
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText);
                            }
                            final String _tmpProfile;
                            if (_cursor.isNull(_cursorIndexOfProfile)) {
                                _tmpProfile = null;
                            } else {
                                _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
                            }
                            final String _tmpAttachName;
                            if (_cursor.isNull(_cursorIndexOfAttachName)) {
                                _tmpAttachName = null;
                            } else {
                                _tmpAttachName = _cursor.getString(_cursorIndexOfAttachName);
                            }
                            final String _tmpOriginName;
                            if (_cursor.isNull(_cursorIndexOfOriginName)) {
                                _tmpOriginName = null;
                            } else {
                                _tmpOriginName = _cursor.getString(_cursorIndexOfOriginName);
                            }
                            final String _tmpTarget_gname;
                            if (_cursor.isNull(_cursorIndexOfTargetGname)) {
                                _tmpTarget_gname = null;
                            } else {
                                _tmpTarget_gname = _cursor.getString(_cursorIndexOfTargetGname);
                            }
                            final String _tmpOp_uname;
                            if (_cursor.isNull(_cursorIndexOfOpUname)) {
                                _tmpOp_uname = null;
                            } else {
                                _tmpOp_uname = _cursor.getString(_cursorIndexOfOpUname);
                            }
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfTargetUnames)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfTargetUnames);
                            }
                            final List<String> _tmpTarget_unames;
                            // The converter turns the stored text back into the list. It receives
                            // null when the column is NULL.
                            _tmpTarget_unames = __stringArrayConverter.stringToObject(_tmp);
                            _tmpData = new Content(_tmpText, _tmpProfile, _tmpAttachName, _tmpOriginName, _tmpTarget_gname, _tmpOp_uname, _tmpTarget_unames);
                            final String _tmpLocalPath;
                            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                                _tmpLocalPath = null;
                            } else {
                                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            }
                            // localPath is not a constructor argument, so it is applied after the
                            // Content is built. It must still be counted in the all-null check
                            // above.
                            _tmpData.setLocalPath(_tmpLocalPath);
                        }
                        // fake_id and data are not constructor arguments. They are set afterwards,
                        // so every read path must set both, or they keep whatever MessageBean
                        // defaults to.
                        final MessageBean _item = new MessageBean(_tmpId, _tmpUserId, _tmpCtype, _tmpNickName, _tmpGid, _tmpCreatedTime, _tmpUserAvatar, _tmpStatus, _tmpReadStatus);
                        final String _tmpFake_id;
                        if (_cursor.isNull(_cursorIndexOfFakeId)) {
                            _tmpFake_id = null;
                        } else {
                            _tmpFake_id = _cursor.getString(_cursorIndexOfFakeId);
                        }
                        _item.setFake_id(_tmpFake_id);
                        _item.setData(_tmpData);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement goes back to Room's shared pool here, so it must not be
                    // touched after release.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public DataSource.Factory<Integer, MessageBean> getMessages(final String groupId) {
        // No LIMIT here. LimitOffsetDataSource wraps this query and adds LIMIT and OFFSET for each
        // page, in ascending createdTime order.
        final String _sql = "SELECT * FROM message WHERE gid =? ORDER BY createdTime";
        // The query is acquired and bound once per factory and shared by every data source the
        // factory creates. That is why the bound groupId stays fixed for the factory's lifetime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        return new DataSource.Factory<Integer, MessageBean>() {
            @Override
            public LimitOffsetDataSource<MessageBean> create() {
                // The false runs each page load outside a transaction. The true registers the
                // table observer straight away. Any write to "message" then invalidates this data
                // source, and the paging library asks the factory for a new one.
                return new LimitOffsetDataSource<MessageBean>(__db, _statement, false, true, "message") {
                    @Override
                    protected List<MessageBean> convertRows(final Cursor cursor) {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                        final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(cursor, "ctype");
                        final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(cursor, "nickName");
                        final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(cursor, "gid");
                        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                        final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "userAvatar");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
                        final int _cursorIndexOfFakeId = CursorUtil.getColumnIndexOrThrow(cursor, "fake_id");
                        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                        final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(cursor, "profile");
                        final int _cursorIndexOfAttachName = CursorUtil.getColumnIndexOrThrow(cursor, "attachName");
                        final int _cursorIndexOfOriginName = CursorUtil.getColumnIndexOrThrow(cursor, "originName");
                        final int _cursorIndexOfTargetGname = CursorUtil.getColumnIndexOrThrow(cursor, "target_gname");
                        final int _cursorIndexOfOpUname = CursorUtil.getColumnIndexOrThrow(cursor, "op_uname");
                        final int _cursorIndexOfTargetUnames = CursorUtil.getColumnIndexOrThrow(cursor, "target_unames");
                        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                        final List<MessageBean> _result = new ArrayList<MessageBean>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final String _tmpId;
                            if (cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = cursor.getString(_cursorIndexOfId);
                            }
                            final String _tmpUserId;
                            if (cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = cursor.getString(_cursorIndexOfUserId);
                            }
                            final int _tmpCtype;
                            _tmpCtype = cursor.getInt(_cursorIndexOfCtype);
                            final String _tmpNickName;
                            if (cursor.isNull(_cursorIndexOfNickName)) {
                                _tmpNickName = null;
                            } else {
                                _tmpNickName = cursor.getString(_cursorIndexOfNickName);
                            }
                            final String _tmpGid;
                            if (cursor.isNull(_cursorIndexOfGid)) {
                                _tmpGid = null;
                            } else {
                                _tmpGid = cursor.getString(_cursorIndexOfGid);
                            }
                            final long _tmpCreatedTime;
                            _tmpCreatedTime = cursor.getLong(_cursorIndexOfCreatedTime);
                            final String _tmpUserAvatar;
                            if (cursor.isNull(_cursorIndexOfUserAvatar)) {
                                _tmpUserAvatar = null;
                            } else {
                                _tmpUserAvatar = cursor.getString(_cursorIndexOfUserAvatar);
                            }
                            final int _tmpStatus;
                            _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
                            final int _tmpReadStatus;
                            _tmpReadStatus = cursor.getInt(_cursorIndexOfReadStatus);
                            final Content _tmpData;
                            // This is the same all-null rule as the other reads, so a Content with
                            // every field null comes back as null data.
                            if (cursor.isNull(_cursorIndexOfText) && cursor.isNull(_cursorIndexOfProfile) && cursor.isNull(_cursorIndexOfAttachName) && cursor.isNull(_cursorIndexOfOriginName) && cursor.isNull(_cursorIndexOfTargetGname) && cursor.isNull(_cursorIndexOfOpUname) && cursor.isNull(_cursorIndexOfTargetUnames) && cursor.isNull(_cursorIndexOfLocalPath)) {
                                _tmpData = null;
                            } else {
                                final String _tmpText;
                                if (cursor.isNull(_cursorIndexOfText)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = cursor.getString(_cursorIndexOfText);
                                }
                                final String _tmpProfile;
                                if (cursor.isNull(_cursorIndexOfProfile)) {
                                    _tmpProfile = null;
                                } else {
                                    _tmpProfile = cursor.getString(_cursorIndexOfProfile);
                                }
                                final String _tmpAttachName;
                                if (cursor.isNull(_cursorIndexOfAttachName)) {
                                    _tmpAttachName = null;
                                } else {
                                    _tmpAttachName = cursor.getString(_cursorIndexOfAttachName);
                                }
                                final String _tmpOriginName;
                                if (cursor.isNull(_cursorIndexOfOriginName)) {
                                    _tmpOriginName = null;
                                } else {
                                    _tmpOriginName = cursor.getString(_cursorIndexOfOriginName);
                                }
                                final String _tmpTarget_gname;
                                if (cursor.isNull(_cursorIndexOfTargetGname)) {
                                    _tmpTarget_gname = null;
                                } else {
                                    _tmpTarget_gname = cursor.getString(_cursorIndexOfTargetGname);
                                }
                                final String _tmpOp_uname;
                                if (cursor.isNull(_cursorIndexOfOpUname)) {
                                    _tmpOp_uname = null;
                                } else {
                                    _tmpOp_uname = cursor.getString(_cursorIndexOfOpUname);
                                }
                                final String _tmp;
                                if (cursor.isNull(_cursorIndexOfTargetUnames)) {
                                    _tmp = null;
                                } else {
                                    _tmp = cursor.getString(_cursorIndexOfTargetUnames);
                                }
                                final List<String> _tmpTarget_unames;
                                _tmpTarget_unames = __stringArrayConverter.stringToObject(_tmp);
                                _tmpData = new Content(_tmpText, _tmpProfile, _tmpAttachName, _tmpOriginName, _tmpTarget_gname, _tmpOp_uname, _tmpTarget_unames);
                                final String _tmpLocalPath;
                                if (cursor.isNull(_cursorIndexOfLocalPath)) {
                                    _tmpLocalPath = null;
                                } else {
                                    _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                                }
                                _tmpData.setLocalPath(_tmpLocalPath);
                            }
                            final MessageBean _item = new MessageBean(_tmpId, _tmpUserId, _tmpCtype, _tmpNickName, _tmpGid, _tmpCreatedTime, _tmpUserAvatar, _tmpStatus, _tmpReadStatus);
                            final String _tmpFake_id;
                            if (cursor.isNull(_cursorIndexOfFakeId)) {
                                _tmpFake_id = null;
                            } else {
                                _tmpFake_id = cursor.getString(_cursorIndexOfFakeId);
                            }
                            _item.setFake_id(_tmpFake_id);
                            _item.setData(_tmpData);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * A blocking read. It must be called off the main thread, and it returns an empty list when
     * nothing matches.
     */
    @Override
    public List<MessageBean> getMessagesAs(final String groupId, final long time) {
        // Loads the next newer page: at most 20 rows, oldest first, strictly after time. With time
        // = 1000, a row at 1001 is included and one at 1000 is not. Unlike the suspend
        // getMessages, there is no ctype filter here, so every message type in the group is
        // returned.
        final String _sql = "SELECT * FROM message WHERE gid =? AND createdTime >? ORDER BY createdTime LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // This read blocks and runs on the calling thread. It must not run inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ctype");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
            final int _cursorIndexOfFakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            final int _cursorIndexOfAttachName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachName");
            final int _cursorIndexOfOriginName = CursorUtil.getColumnIndexOrThrow(_cursor, "originName");
            final int _cursorIndexOfTargetGname = CursorUtil.getColumnIndexOrThrow(_cursor, "target_gname");
            final int _cursorIndexOfOpUname = CursorUtil.getColumnIndexOrThrow(_cursor, "op_uname");
            final int _cursorIndexOfTargetUnames = CursorUtil.getColumnIndexOrThrow(_cursor, "target_unames");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final int _tmpCtype;
                _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
                final String _tmpNickName;
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _tmpNickName = null;
                } else {
                    _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                }
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                final String _tmpUserAvatar;
                if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
                    _tmpUserAvatar = null;
                } else {
                    _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpReadStatus;
                _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
                final Content _tmpData;
                if (_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfProfile) && _cursor.isNull(_cursorIndexOfAttachName) && _cursor.isNull(_cursorIndexOfOriginName) && _cursor.isNull(_cursorIndexOfTargetGname) && _cursor.isNull(_cursorIndexOfOpUname) && _cursor.isNull(_cursorIndexOfTargetUnames) && _cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpData = null;
                } else {
                    final String _tmpText;
                    if (_cursor.isNull(_cursorIndexOfText)) {
                        _tmpText = null;
                    } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                    }
                    final String _tmpProfile;
                    if (_cursor.isNull(_cursorIndexOfProfile)) {
                        _tmpProfile = null;
                    } else {
                        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
                    }
                    final String _tmpAttachName;
                    if (_cursor.isNull(_cursorIndexOfAttachName)) {
                        _tmpAttachName = null;
                    } else {
                        _tmpAttachName = _cursor.getString(_cursorIndexOfAttachName);
                    }
                    final String _tmpOriginName;
                    if (_cursor.isNull(_cursorIndexOfOriginName)) {
                        _tmpOriginName = null;
                    } else {
                        _tmpOriginName = _cursor.getString(_cursorIndexOfOriginName);
                    }
                    final String _tmpTarget_gname;
                    if (_cursor.isNull(_cursorIndexOfTargetGname)) {
                        _tmpTarget_gname = null;
                    } else {
                        _tmpTarget_gname = _cursor.getString(_cursorIndexOfTargetGname);
                    }
                    final String _tmpOp_uname;
                    if (_cursor.isNull(_cursorIndexOfOpUname)) {
                        _tmpOp_uname = null;
                    } else {
                        _tmpOp_uname = _cursor.getString(_cursorIndexOfOpUname);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfTargetUnames)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfTargetUnames);
                    }
                    final List<String> _tmpTarget_unames;
                    _tmpTarget_unames = __stringArrayConverter.stringToObject(_tmp);
                    _tmpData = new Content(_tmpText, _tmpProfile, _tmpAttachName, _tmpOriginName, _tmpTarget_gname, _tmpOp_uname, _tmpTarget_unames);
                    final String _tmpLocalPath;
                    if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _tmpData.setLocalPath(_tmpLocalPath);
                }
                final MessageBean _item = new MessageBean(_tmpId, _tmpUserId, _tmpCtype, _tmpNickName, _tmpGid, _tmpCreatedTime, _tmpUserAvatar, _tmpStatus, _tmpReadStatus);
                final String _tmpFake_id;
                if (_cursor.isNull(_cursorIndexOfFakeId)) {
                    _tmpFake_id = null;
                } else {
                    _tmpFake_id = _cursor.getString(_cursorIndexOfFakeId);
                }
                _item.setFake_id(_tmpFake_id);
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the single message that carries this fake_id, or null when none does.
     */
    @Override
    public MessageBean getMessageByFakeId(final String fakeId) {
        // The lookup is by fake_id. A null fakeId matches nothing, so the method returns null.
        final String _sql = "SELECT * FROM message WHERE fake_id=?";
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
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ctype");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
            final int _cursorIndexOfFakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            final int _cursorIndexOfAttachName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachName");
            final int _cursorIndexOfOriginName = CursorUtil.getColumnIndexOrThrow(_cursor, "originName");
            final int _cursorIndexOfTargetGname = CursorUtil.getColumnIndexOrThrow(_cursor, "target_gname");
            final int _cursorIndexOfOpUname = CursorUtil.getColumnIndexOrThrow(_cursor, "op_uname");
            final int _cursorIndexOfTargetUnames = CursorUtil.getColumnIndexOrThrow(_cursor, "target_unames");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final MessageBean _result;
            // Only the first row is mapped. If several rows share the same fake_id, the rest are
            // ignored. No row gives null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final int _tmpCtype;
                _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
                final String _tmpNickName;
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _tmpNickName = null;
                } else {
                    _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                }
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                final String _tmpUserAvatar;
                if (_cursor.isNull(_cursorIndexOfUserAvatar)) {
                    _tmpUserAvatar = null;
                } else {
                    _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpReadStatus;
                _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
                final Content _tmpData;
                if (_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfProfile) && _cursor.isNull(_cursorIndexOfAttachName) && _cursor.isNull(_cursorIndexOfOriginName) && _cursor.isNull(_cursorIndexOfTargetGname) && _cursor.isNull(_cursorIndexOfOpUname) && _cursor.isNull(_cursorIndexOfTargetUnames) && _cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpData = null;
                } else {
                    final String _tmpText;
                    if (_cursor.isNull(_cursorIndexOfText)) {
                        _tmpText = null;
                    } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                    }
                    final String _tmpProfile;
                    if (_cursor.isNull(_cursorIndexOfProfile)) {
                        _tmpProfile = null;
                    } else {
                        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
                    }
                    final String _tmpAttachName;
                    if (_cursor.isNull(_cursorIndexOfAttachName)) {
                        _tmpAttachName = null;
                    } else {
                        _tmpAttachName = _cursor.getString(_cursorIndexOfAttachName);
                    }
                    final String _tmpOriginName;
                    if (_cursor.isNull(_cursorIndexOfOriginName)) {
                        _tmpOriginName = null;
                    } else {
                        _tmpOriginName = _cursor.getString(_cursorIndexOfOriginName);
                    }
                    final String _tmpTarget_gname;
                    if (_cursor.isNull(_cursorIndexOfTargetGname)) {
                        _tmpTarget_gname = null;
                    } else {
                        _tmpTarget_gname = _cursor.getString(_cursorIndexOfTargetGname);
                    }
                    final String _tmpOp_uname;
                    if (_cursor.isNull(_cursorIndexOfOpUname)) {
                        _tmpOp_uname = null;
                    } else {
                        _tmpOp_uname = _cursor.getString(_cursorIndexOfOpUname);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfTargetUnames)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfTargetUnames);
                    }
                    final List<String> _tmpTarget_unames;
                    _tmpTarget_unames = __stringArrayConverter.stringToObject(_tmp);
                    _tmpData = new Content(_tmpText, _tmpProfile, _tmpAttachName, _tmpOriginName, _tmpTarget_gname, _tmpOp_uname, _tmpTarget_unames);
                    final String _tmpLocalPath;
                    if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _tmpData.setLocalPath(_tmpLocalPath);
                }
                _result = new MessageBean(_tmpId, _tmpUserId, _tmpCtype, _tmpNickName, _tmpGid, _tmpCreatedTime, _tmpUserAvatar, _tmpStatus, _tmpReadStatus);
                final String _tmpFake_id;
                if (_cursor.isNull(_cursorIndexOfFakeId)) {
                    _tmpFake_id = null;
                } else {
                    _tmpFake_id = _cursor.getString(_cursorIndexOfFakeId);
                }
                _result.setFake_id(_tmpFake_id);
                _result.setData(_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the number of messages in one group, with 0 when there are none.
     */
    @Override
    public int getCount(final String gid) {
        // Counts the messages of one group. A null gid gives 0, because "gid = NULL" is never
        // true.
        final String _sql = "select count(*) from message WHERE gid=?";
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
            // count(*) always yields exactly one row, so the 0 fallback is only reached if the
            // cursor is empty.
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
     * No converters are requested from the database, because StringArrayConverter is created
     * directly in this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
