/*
 * Removes every stored download on the IO dispatcher. Each row is deleted from the download table,
 * and then its files and downloaded attachment rows are removed through deleteFolder.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteAllDownloads(activity: Context) {
    withContext(Dispatchers.IO) {
        val dao = MyDatabase.getDatabase(activity).downloadDao()
        val downloadsList = dao.getDownloads()
        for (item in downloadsList) {
            MyDatabase.getDatabase(activity).downloadDao().deleteDownload(item)
            deleteFolder(activity, item)
        }
    }
}
