/*
 * Reads and writes ContactBean rows in the contacts table. Writes use three statements built once
 * in the constructor: a replacing insert, a delete by uid and a delete of all rows, each run in a
 * transaction. Reads share one cursor-to-bean converter. getContacts returns LiveData that reruns
 * on change. getContact, getLatestContact and getContactsCount block the calling thread, which
 * Room refuses on the main thread unless the builder allows it.
 */
package com.app.conversation.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.conversation.bean.ContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the "contacts" table, keyed by uid. pinYin and updated_at live in the initial
 * and add_time columns; isSelected is screen state and is not stored.
 */
public final class ContactDao_Impl implements ContactDao {

    /**
     * The database that owns this DAO; every statement and transaction runs through it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ContactBean> __insertionAdapterOfContactBean;

    private final EntityDeletionOrUpdateAdapter<ContactBean> __deletionAdapterOfContactBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ContactDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContactBean = new EntityInsertionAdapter<ContactBean>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE turns a second insert of the same uid into a replacement of the whole
                // row. Example: inserting uid "a" with nickname "x" and then uid "a" with "y"
                // leaves one row, with "y".
                return "INSERT OR REPLACE INTO `contacts` (`uid`,`type`,`friend`,`nickname`,`avatar`,`tel`,`initial`,`status`,`openId`,`add_time`,`registered`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final ContactBean entity) {
                // The parameters bind in the column order above. A null string binds SQL NULL, and
                // since uid is NOT NULL, a null uid makes the insert throw and the transaction
                // roll back.
                if (entity.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUid());
                }
                statement.bindLong(2, entity.getType());
                statement.bindLong(3, entity.getFriend());
                if (entity.getNickname() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getNickname());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAvatar());
                }
                if (entity.getTel() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTel());
                }
                // pinYin is stored in the initial column, which getContacts sorts on.
                if (entity.getPinYin() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPinYin());
                }
                statement.bindLong(8, entity.getStatus());
                if (entity.getOpenId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getOpenId());
                }
                // updated_at is stored in add_time, the column that getLatestContact sorts on.
                statement.bindLong(10, entity.getUpdated_at());
                statement.bindLong(11, entity.getRegistered());
            }
        };
        this.__deletionAdapterOfContactBean = new EntityDeletionOrUpdateAdapter<ContactBean>(__db) {
            @Override
            protected String createQuery() {
                // Only uid is matched; the other fields of the passed bean play no part.
                return "DELETE FROM `contacts` WHERE `uid` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final ContactBean entity) {
                if (entity.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUid());
                }
            }
        };
        // A shared statement is compiled once, borrowed with acquire and given back with release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from contacts";
                return _query;
            }
        };
    }

    /**
     * Maps the current row into a ContactBean. Fields without a column keep their defaults.
     */
    private static ContactBean __entityCursorConverter_comAppConversationBeanContactBean(final Cursor cursor) {
        final ContactBean _item = new ContactBean();
        // Each index is looked up by name and throws if the column is missing, so this converter
        // only fits queries that return every column, such as select *.
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(cursor, "friend");
        final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
        final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
        final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(cursor, "tel");
        final int _cursorIndexOfPinYin = CursorUtil.getColumnIndexOrThrow(cursor, "initial");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(cursor, "openId");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
        final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(cursor, "registered");
        // A null uid, nickname, avatar or openId leaves whatever ContactBean's constructor set,
        // while tel and pinYin are set to null outright.
        if (!cursor.isNull(_cursorIndexOfUid)) {
            _item.setUid(cursor.getString(_cursorIndexOfUid));
        }
        // The integer columns are NOT NULL, so getInt never meets a NULL here.
        _item.setType(cursor.getInt(_cursorIndexOfType));
        _item.setFriend(cursor.getInt(_cursorIndexOfFriend));
        if (!cursor.isNull(_cursorIndexOfNickname)) {
            _item.setNickname(cursor.getString(_cursorIndexOfNickname));
        }
        if (!cursor.isNull(_cursorIndexOfAvatar)) {
            _item.setAvatar(cursor.getString(_cursorIndexOfAvatar));
        }
        _item.setTel(cursor.isNull(_cursorIndexOfTel) ? null : cursor.getString(_cursorIndexOfTel));
        _item.setPinYin(cursor.isNull(_cursorIndexOfPinYin) ? null : cursor.getString(_cursorIndexOfPinYin));
        _item.setStatus(cursor.getInt(_cursorIndexOfStatus));
        if (!cursor.isNull(_cursorIndexOfOpenId)) {
            _item.setOpenId(cursor.getString(_cursorIndexOfOpenId));
        }
        _item.setUpdated_at(cursor.getLong(_cursorIndexOfUpdatedAt));
        _item.setRegistered(cursor.getInt(_cursorIndexOfRegistered));
        return _item;
    }

    @Override
    public Object insertContacts(final ContactBean[] contacts, final Continuation<? super Unit> $completion) {
        // true runs the insert on Room's transaction executor unless a transaction is already
        // open, and the call suspends until the insert finishes.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction covers the whole array: a failing row rolls back every row, and
                // an empty array commits nothing.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfContactBean.insert(contacts);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void delContact(final ContactBean bean) {
        // Throws when called from inside a suspending withTransaction block, which must use
        // suspend DAO calls instead.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle deletes the row whose uid matches; if no row matches, nothing changes.
            __deletionAdapterOfContactBean.handle(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is borrowed for this call only and released in finally, even when the
        // delete throws.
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
     * Re-runs whenever the contacts table changes, while the LiveData has observers.
     */
    @Override
    public LiveData<List<ContactBean>> getContacts() {
        // SQLite sorts NULL before any text in ascending order, so contacts without an initial
        // come first. Example: initials null, "B" and "A" come back as null, "A", "B".
        final String _sql = "select * from contacts order by initial asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query runs without wrapping it in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"contacts"}, false, new Callable<List<ContactBean>>() {
            @Override
            public List<ContactBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is sized from the cursor so that it never has to grow.
                    final List<ContactBean> _result = new ArrayList<ContactBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_comAppConversationBeanContactBean(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The LiveData reruns this one statement on every change, so the statement is
                // released only when the callable is collected.
                _statement.release();
            }
        });
    }

    @Override
    public ContactBean getContact(final String uid) {
        final String _sql = "select * from contacts where uid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding null makes the clause uid = NULL, which SQL never treats as true, so a null uid
        // returns null.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        return __querySingle(_statement);
    }

    @Override
    public ContactBean getLatestContact() {
        // The newest add_time wins, and with equal times no row is guaranteed to win. Returns null
        // when the table is empty.
        final String _sql = "select * from contacts order by add_time desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __querySingle(_statement);
    }

    /**
     * The first row of the query, or null when there is none.
     */
    private ContactBean __querySingle(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first row counts. The cursor and statement close in finally on every path,
            // so the statement cannot be reused after this call.
            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_comAppConversationBeanContactBean(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getContactsCount() {
        final String _sql = "select count(*) from contacts";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // count(*) always yields one row, so the else branch only covers a cursor with no
                // row at all.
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

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every stored field maps straight to TEXT or
        // INTEGER.
        return Collections.emptyList();
    }
}
