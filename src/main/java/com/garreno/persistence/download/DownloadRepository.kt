package com.garreno.persistence.download

import android.content.Context
import androidx.lifecycle.map

/** The lesson screen's download lookups. */
object DownloadRepository {

    /** The lesson's download rows (none or one), as the lesson screen reads them. */
    suspend fun getDownloadItem(context: Context, lessonId: Int) = getDownloadByLessonIDAsLiveData(context, lessonId).map { listOfNotNull(it) }

    suspend fun getValidDownloadCount(context: Context, validDownloadDays: Int) = getValidDownloadsCount(validDownloadDays, context)
}
