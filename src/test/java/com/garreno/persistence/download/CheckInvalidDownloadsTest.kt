/*
 * Seeds the download database with five lesson rows that differ in status, age and whether their
 * file exists. It then runs checkInvalidDownloads with a limit of 30 and checks which rows
 * survive, that a stale row's file is deleted, and that the attachments of a removed lesson go
 * too.
 */
package com.garreno.persistence.download

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInvalidDownloadsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L

    @After
    fun tearDown() {
        // Closing and clearing the database singleton makes the next test open a fresh database
        // rather than reuse this one.
        MyDatabase.instance?.close()
        MyDatabase.instance = null
    }

    /**
     * The file is named after the id under filesDir and is written only when withFile is true;
     * download_date is set to now minus age.
     */
    private fun row(id: Int, status: Int, age: Long, withFile: Boolean = true): DownloadItem {
        val file = File(app.filesDir, "$id.mp4").apply { if (withFile) writeText("x") }
        return DownloadItem(lesson_id = id, download_status = status, download_path = file.path,
            download_date = System.currentTimeMillis() - age)
    }

    @Test
    fun removesMissingStaleAndExpiredDownloadsAndKeepsTheRest() = runBlocking {
        val stale = row(3, 1, 4 * hour)
        // Expected outcome: 1 (status 3, new, file present) stays; 2 (status 3, no file) goes; 3
        // (status 1, 4 hours old) goes; 4 (status 3, 31 days old) goes; 5 (status 1, 1 hour old)
        // stays.
        listOf(row(1, 3, 0), row(2, 3, 0, withFile = false), stale, row(4, 3, 31 * 24 * hour), row(5, 1, hour))
            .forEach { insertDownload(app, it) }
        // This attachment belongs to lesson 3, whose download is removed, so the attachment is
        // expected to be removed as well.
        updateAttachments(app, arrayListOf(AttachmentItem(9, "http://x/a.pdf", File(app.filesDir, "a.pdf").path, 3)))

        checkInvalidDownloads(app, 30)

        assertEquals(listOf(1, 5), getDownloadsList().map { it.lesson_id })
        // Removing the stale row also deletes its file from disk.
        assertFalse(File(stale.download_path!!).exists())
        assertEquals(0, getDownloadedAttachmentsByLessonID(app, 3).size)
    }

    /**
     * Reads on the IO dispatcher and sorts by lesson_id, so the comparison does not depend on the
     * order the DAO returns.
     */
    private suspend fun getDownloadsList() =
        withContext(Dispatchers.IO) { MyDatabase.getDatabase(app).downloadDao().getDownloads().sortedBy { it.lesson_id } }
}
