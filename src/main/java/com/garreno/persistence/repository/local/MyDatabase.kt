/*
 * Declares a Room database of three tables, gives one DAO per area and keeps a single instance for
 * the whole process. Both getInstance and getDatabase return the cached instance, and the first
 * call builds it under the companion's lock. Upgrades from version 1 or 2 run the two migrations
 * in order. Any other version gap, or any downgrade, drops and recreates every table, which loses
 * the stored downloads.
 */
package com.garreno.persistence.repository.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem
import com.garreno.persistence.model.html_lesson.LessonDetail

/** The app's Room database, "database.db": downloads, their attachments and stored lesson details. */
@Database(entities = [DownloadItem::class, AttachmentItem::class, LessonDetail::class], version = 3, exportSchema = false)
abstract class MyDatabase : RoomDatabase() {

    /**
     * Its only query deletes from lesson_details, the same table that lessonDetailDao writes and
     * reads.
     */
    abstract fun lessonDao(): LessonDao

    abstract fun lessonDetailDao(): LessonDetailDao

    abstract fun downloadDao(): DownloadDao

    abstract fun attachmentDao(): AttachmentDao

    companion object {
        /**
         * Volatile, so a thread reading the field directly sees an instance that another thread
         * built under the lock.
         */
        @Volatile
        @JvmField
        var instance: MyDatabase? = null

        /** Version 2 added the attachments table. */
        @JvmField
        val migration1 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column list must match AttachmentItem exactly, or Room's schema check fails
                // when the database opens after the migration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileUrl` TEXT, `localPath` TEXT, `lesson_id` INTEGER)")
            }
        }

        /** Version 3 added the lesson_details table. */
        @JvmField
        val migration2 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This must match LessonDetail's id and description columns, for the same schema
                // check.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `description` TEXT)")
            }
        }

        @JvmStatic
        fun getInstance(context: Context): MyDatabase = getDatabase(context)

        /** Built once, on the application context, and cached in instance. */
        @JvmStatic
        @Synchronized
        fun getDatabase(context: Context): MyDatabase =
            instance ?: Room.databaseBuilder(context.applicationContext, MyDatabase::class.java, "database.db")
                .addMigrations(migration1, migration2)
                .fallbackToDestructiveMigration()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
                .also { instance = it }
    }
}
