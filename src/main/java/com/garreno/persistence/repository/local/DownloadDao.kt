/*
 * Room DAO over the downloads table, with one query on the attachments table. The queries that
 * return plain lists run synchronously, and Room rejects them on the main thread because the
 * builder does not allow it. The LiveData queries run on Room's executor and emit again whenever
 * their table changes. The status numbers in the queries are stored download_status values.
 */
package com.garreno.persistence.repository.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem

@Dao
interface DownloadDao {

    @Query("SELECT * FROM downloads")
    fun getDownloads(): List<DownloadItem>

    @Query("SELECT * FROM downloads")
    fun getDownloadsAsLiveData(): LiveData<List<DownloadItem>>

    @Query("SELECT * FROM downloads WHERE product_id = :productId")
    fun getDownloadsByProductAsLiveData(productId: Int): LiveData<List<DownloadItem>>

    @Query("SELECT * FROM downloads WHERE product_id = :productId")
    fun getAllDownloadsByProduct(productId: Int): MutableList<DownloadItem>

    /**
     * Returns null when no row has this download_id.
     */
    @Query("SELECT * FROM downloads WHERE download_id = :downloadId")
    fun getDownloadByDownloadID(downloadId: Long): DownloadItem?

    @Query("SELECT * FROM downloads WHERE lesson_id = :lessonId")
    fun getDownloadByLessonID(lessonId: Int): List<DownloadItem>

    /**
     * If a lesson has several rows, only the first is emitted, and null is emitted when there are
     * none.
     */
    @Query("SELECT * FROM downloads WHERE lesson_id = :lessonId")
    fun getDownloadByLessonIDAsLiveData(lessonId: Int): LiveData<DownloadItem?>

    /**
     * Reads the attachments table, not downloads, matching on the attachment's own lesson_id
     * column.
     */
    @Query("SELECT * FROM attachments WHERE lesson_id = :lessonId")
    fun getDownloadedAttachmentsByLessonID(lessonId: Int): MutableList<AttachmentItem>

    /** Downloads started at or after validTime, finished or not. */
    @Query("SELECT COUNT(*) FROM downloads WHERE download_date >= :validTime")
    fun getValidDownloadsCount(validTime: Long): LiveData<Int>

    /** Unfinished downloads (queued, running or pending) started before time. */
    @Query("SELECT * FROM downloads WHERE download_status IN (0, 1, 5) AND download_date < :time")
    fun getDownloadsOlderThan(time: Long): List<DownloadItem>

    /**
     * Uses the same date cut as getDownloadsOlderThan, but only for rows whose status is 3.
     */
    @Query("SELECT * FROM downloads WHERE download_status = 3 AND download_date < :time")
    fun getCompletedOlderThan(time: Long): List<DownloadItem>

    /**
     * REPLACE deletes and re-inserts a row whose primary key already exists, so inserting a stored
     * item overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownload(item: DownloadItem)

    /**
     * Matches rows by primary key, so an item not yet stored changes nothing and is not inserted.
     */
    @Update
    fun updateDownload(item: DownloadItem)

    /**
     * Also matches by primary key only; the other fields are ignored.
     */
    @Delete
    fun deleteDownload(item: DownloadItem)
}
