/*
 * Returns the DAO's LiveData of all download rows. withContext only moves the call that obtains
 * the LiveData onto the IO dispatcher, and observers read the rows through it.
 */
package com.garreno.persistence.download

import android.content.Context
import androidx.lifecycle.LiveData
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDownloads(context: Context): LiveData<List<DownloadItem>> {
    return withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao().getDownloadsAsLiveData();
    }
}
