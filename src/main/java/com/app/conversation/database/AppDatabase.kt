/*
 * Room database over the contacts, group_info and message tables, with List<String> columns stored
 * through StringArrayConverter. Callers share one instance from getInstance and reach each table
 * through its DAO getter.
 */
package com.app.conversation.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.app.conversation.bean.ContactBean
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.MessageBean

@Database(
    entities = [ContactBean::class, GroupBean::class, MessageBean::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(
    StringArrayConverter::class
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getContactsDao(): ContactDao

    abstract fun getGroupDao(): GroupDao

    abstract fun getMessageDao(): MessageDao

    companion object {
        private const val DATABASE_NAME = "conversation"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the volatile field is read without a lock, and a second null
         * check inside synchronized stops two threads from each building a database.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        /**
         * With fallbackToDestructiveMigration, changing the version without a matching Migration
         * drops and recreates every table, so all locally stored chats and contacts are lost.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
