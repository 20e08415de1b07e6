/*
 * Returns a LiveData count that the DAO computes against a cutoff time validDownloadDays days
 * before now.
 */
package com.garreno.persistence.download

import android.content.Context
import androidx.lifecycle.LiveData
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getValidDownloadsCount(validDownloadDays: Int, context: Context): LiveData<Int> {
    return withContext(Dispatchers.IO) {
        // 86400000 ms per day
        val validTime = System.currentTimeMillis() - validDownloadDays * 86400000L
        MyDatabase.getDatabase(context).downloadDao().getValidDownloadsCount(validTime)
    }
}
