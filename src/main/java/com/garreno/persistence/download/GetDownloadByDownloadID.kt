/*
 * Looks up one download row by its Long download id on the IO dispatcher and passes the DAO's
 * nullable result straight back.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDownloadByDownloadID(context: Context, downloadId: Long): DownloadItem? {
    return withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao().getDownloadByDownloadID(downloadId)
    }
}
