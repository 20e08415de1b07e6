package com.garreno.persistence.download

import android.content.Context

/** The lesson screen's download lookups. */
object DownloadRepository {

    suspend fun getDownloadItem(context: Context, lessonId: Int) = getDownloadByLessonIDAsLiveData(context, lessonId)

    suspend fun getValidDownloadCount(context: Context, validDownloadDays: Int) = getValidDownloadsCount(validDownloadDays, context)
}
