/*
 * Returns the download rows the DAO holds for one product id as a plain list read on the IO
 * dispatcher. getDownloadsByProduct is the LiveData counterpart.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAllDownloadsByProduct(context: Context, productID: Int): MutableList<DownloadItem> {
    return withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao().getAllDownloadsByProduct(productId = productID)
    }
}
