/*
 * Cleans the download table in three passes on the IO dispatcher. The first pass removes rows
 * whose download_path no longer exists on disk. The second removes rows the DAO returns for a
 * cutoff three hours back. The third removes completed rows older than validDownloadDays. Only the
 * second and third passes call deleteFolder, so the first pass deletes just the database row and
 * leaves attachment rows alone.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLog
import java.io.File
import java.util.Calendar

/**
 * validDownloadDays is subtracted as calendar days, so a value of 7 at noon gives a cutoff of noon
 * seven days earlier.
 */
suspend fun checkInvalidDownloads(context: Context, validDownloadDays: Int) {
    withContext(Dispatchers.IO) {
        val dao = MyDatabase.getDatabase(context).downloadDao()
        val downloadsList = dao.getDownloads()
        for (item in downloadsList) {
            val file = File(item.download_path.toString())
            if (!file.exists()) {
                if (DebugLog.loggerCount() > 0) {
                    item.lesson_name
                    DebugLog.log()
                }
                MyDatabase.getDatabase(context).downloadDao().deleteDownload(item)
            }
        }

        // delete unfinished downloads (status 0, 1 or 5) created more than 3 hours ago
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, -3)
        // That instant in epoch milliseconds is the cutoff given to getDownloadsOlderThan.
        val ongoing = calendar.timeInMillis
        val ongoingDownloadsList =
            MyDatabase.getDatabase(context).downloadDao().getDownloadsOlderThan(ongoing)
        for (item in ongoingDownloadsList) {
            MyDatabase.getDatabase(context).downloadDao().deleteDownload(item)
            // The row is deleted before its files and downloaded attachment rows are removed
            // through deleteFolder.
            deleteFolder(context, item)
        }

        // delete completed downloads older than validDownloadDays
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis
        calendar1.add(Calendar.DAY_OF_MONTH, -validDownloadDays)
        val validTime = calendar1.timeInMillis
        val listOld =
            MyDatabase.getDatabase(context).downloadDao().getCompletedOlderThan(validTime)
        if (DebugLog.loggerCount() > 0) DebugLog.log()
        for (item in listOld) {
            MyDatabase.getDatabase(context).downloadDao().deleteDownload(item)
            deleteFolder(context, item)
        }
    }
}
