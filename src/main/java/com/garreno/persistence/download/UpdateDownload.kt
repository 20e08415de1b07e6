/*
 * Saves changes to an existing download row on the IO dispatcher. It first prints the item's
 * lesson_percent_seen to standard output, for example "download_update = 40% -".
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateDownload(context: Context, item: DownloadItem) {
    withContext(Dispatchers.IO) {
        println("download_update = ${item.lesson_percent_seen}% -")
        MyDatabase.getDatabase(context).downloadDao().updateDownload(item)
    }
}
