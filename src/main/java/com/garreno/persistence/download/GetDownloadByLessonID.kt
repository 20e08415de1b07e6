/*
 * Reads a lesson's download rows on the IO dispatcher and keeps only the first. Extra rows for the
 * same lesson are ignored, and an empty result gives null.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDownloadByLessonID(context: Context, lessonId: Int): DownloadItem? {
    return withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao().getDownloadByLessonID(lessonId)
            .firstOrNull()
    }
}
