/*
 * Hands back an observable LiveData list of the download rows for one product id, obtained on the
 * IO dispatcher. getAllDownloadsByProduct is the plain-list lookup by product.
 */
package com.garreno.persistence.download

import android.content.Context
import androidx.lifecycle.LiveData
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDownloadsByProduct(context: Context, product_id: Int): LiveData<List<DownloadItem>> {
    return withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao()
            .getDownloadsByProductAsLiveData(productId = product_id)
    }
}
