/*
 * Checks updateSeenLesson against the local database. A download stored at 60 % seen is updated
 * first with 85 % and then with 40 %. After both updates the row must read seen and 85. The
 * database singleton is closed and cleared after the test, so the next test opens a fresh one.
 */
package com.garreno.app.ui.lesson.pdf_reader

import android.app.Application
import com.garreno.persistence.download.getDownloadByLessonID
import com.garreno.persistence.download.insertDownload
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.SeenRequest
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateSeenLessonTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        MyDatabase.instance?.close()
        MyDatabase.instance = null
    }

    @Test
    fun seenFromEightyPercentAndStoredPercentOnlyRises() = runBlocking {
        insertDownload(app, DownloadItem(lesson_id = 5, lesson_percent_seen = 60))
        val item = getDownloadByLessonID(app, 5)!!
        updateSeenLesson(item, app, SeenRequest(5, percent = 85f))
        assertEquals(true to 85, getDownloadByLessonID(app, 5)!!.let { it.lesson_seen to it.lesson_percent_seen })
        // The item read before the first update is passed again, and 40 must not lower the stored
        // 85.
        updateSeenLesson(item, app, SeenRequest(5, percent = 40f))
        assertEquals(true to 85, getDownloadByLessonID(app, 5)!!.let { it.lesson_seen to it.lesson_percent_seen })
    }
}
