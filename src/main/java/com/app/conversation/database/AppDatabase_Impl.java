/*
 * Builds and opens the SQLite schema behind AppDatabase and hands out one instance of each DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates or drops the three tables and
 * records the identity hash. onOpen then starts the invalidation tracker, which LiveData queries
 * use to rerun when a table changes. The DAO getters create each DAO once per database under a
 * lock, and clearAllTables empties every table in one transaction.
 */
package com.app.conversation.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database behind AppDatabase, found by Room.databaseBuilder through its name. It defines the
 * contacts, group_info and message tables with the columns the DAO SQL uses.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Stored in room_master_table when the tables are created and checked on every open. If the
     * stored value does not match at the same schema version, opening the database fails.
     */
    private static final String IDENTITY_HASH = "b2f1c7e4a9d35e08c6f2a41d7b90e3c5";

    /**
     * volatile lets the unlocked first check in the getters see a DAO that another thread has
     * finished building.
     */
    private volatile ContactDao _contactDao;

    private volatile GroupDao _groupDao;

    private volatile MessageDao _messageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // 3 is the schema version. An older file on disk must go through a migration or the
        // destructive path before it is used.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // The column order matches the insert statement in ContactDao_Impl. uid is the
                // primary key, so INSERT OR REPLACE swaps the whole row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`uid` TEXT NOT NULL, `type` INTEGER NOT NULL, `friend` INTEGER NOT NULL, `nickname` TEXT, `avatar` TEXT, `tel` TEXT, `initial` TEXT, `status` INTEGER NOT NULL, `openId` TEXT, `add_time` INTEGER NOT NULL, `registered` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                // max_count and min_count default to 0, so rows that omit them still satisfy NOT
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `group_info` (`id` TEXT NOT NULL, `name` TEXT, `gtype` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `icon` TEXT, `last_msg_time` INTEGER NOT NULL, `linkName` TEXT, `linkId` TEXT, `alevel` INTEGER NOT NULL, `dnd` INTEGER NOT NULL, `hide` INTEGER NOT NULL, `um_count` INTEGER NOT NULL, `uid` TEXT, `info` TEXT, `dtype` TEXT, `max_count` INTEGER NOT NULL DEFAULT 0, `min_count` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                // count defaults to 0 in the same way.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `userId` TEXT, `ctype` INTEGER NOT NULL, `nickName` TEXT, `group_id` TEXT, `time` INTEGER NOT NULL, `userAvatar` TEXT, `status` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `fake_id` TEXT, `count` INTEGER NOT NULL DEFAULT 0, `text` TEXT, `profile` TEXT, `attachName` TEXT, `originName` TEXT, `target_gname` TEXT, `op_uname` TEXT, `target_unames` TEXT, `localPath` TEXT, PRIMARY KEY(`id`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // OR REPLACE keeps a single master row that holds the current hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Runs when Room rebuilds the schema destructively, and callbacks are then told
                // through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `contacts`");
                db.execSQL("DROP TABLE IF EXISTS `group_info`");
                db.execSQL("DROP TABLE IF EXISTS `message`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Keeps the open connection and starts change tracking before user callbacks run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Drops the triggers that keep full-text tables in sync before a migration changes
                // tables; this schema has no full-text tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // config.name is the file name; Room passes null for an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables listed here send change notices, so a LiveData query on a new table
        // would never rerun unless that table is added here.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contacts", "group_info", "message");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes and VACUUM can take a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `contacts`");
            _db.execSQL("DELETE FROM `group_info`");
            // The order of the deletes does not matter, as no foreign keys link the tables.
            _db.execSQL("DELETE FROM `message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint folds the write-ahead log into the main file, and VACUUM then shrinks
            // the file. VACUUM cannot run inside a transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO reports an empty list, so no type converter has to be supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public ContactDao getContactsDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each building one.
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized (this) {
                if (_contactDao == null) {
                    _contactDao = new ContactDao_Impl(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public GroupDao getGroupDao() {
        if (_groupDao != null) {
            return _groupDao;
        } else {
            synchronized (this) {
                if (_groupDao == null) {
                    _groupDao = new GroupDao_Impl(this);
                }
                return _groupDao;
            }
        }
    }

    @Override
    public MessageDao getMessageDao() {
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized (this) {
                if (_messageDao == null) {
                    _messageDao = new MessageDao_Impl(this);
                }
                return _messageDao;
            }
        }
    }
}
