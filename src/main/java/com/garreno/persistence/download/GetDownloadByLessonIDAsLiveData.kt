package com.garreno.persistence.download

import android.content.Context
import androidx.lifecycle.LiveData
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the DAO's LiveData so callers can observe this lesson's download row (null while there is
 * none).
 */
suspend fun getDownloadByLessonIDAsLiveData(context: Context, lessonId: Int): LiveData<DownloadItem?> {
    return withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao().getDownloadByLessonIDAsLiveData(lessonId)
    }
}
