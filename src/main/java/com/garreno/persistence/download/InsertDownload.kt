/*
 * Stores a new download row through the download DAO, switching to the IO dispatcher so the
 * database write runs off the caller's thread.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertDownload(context: Context, item: DownloadItem) {
    withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao().insertDownload(item)
    }
}
