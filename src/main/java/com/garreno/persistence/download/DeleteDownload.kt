/*
 * Deletes one download on the IO dispatcher: first its database row, then its files and downloaded
 * attachments through deleteFolder.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteDownload(context: Context, item: DownloadItem) = withContext(Dispatchers.IO) {
    MyDatabase.getDatabase(context).downloadDao().deleteDownload(item)
    deleteFolder(context, item)
}
