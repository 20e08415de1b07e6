package com.garreno.app.ui

import androidx.lifecycle.viewModelScope
import app.ui.main.MainViewModel
import com.garreno.app.api.Resource
import com.garreno.persistence.download.checkInvalidDownloads as checkInvalidDownloadsInStorage
import com.garreno.persistence.download.deleteAllDownloads as deleteAllDownloadsInStorage
import com.garreno.persistence.model.Lesson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Download-related functions from MainViewModel.
 */

/** Check all downloads for invalid entries. */
internal fun MainViewModel.checkInvalidDownloads(activity: MainActivity) {
    viewModelScope.launch { checkInvalidDownloadsInStorage(activity, session.userId) }
}

/** Delete all downloads. */
fun MainViewModel.deleteAllDownloads(activity: MainActivity) {
    viewModelScope.launch { deleteAllDownloadsInStorage(activity) }
}

/** Get a lesson by its ID. */
suspend fun MainViewModel.getLessonDetail(lessonId: Int): Resource<Lesson> {
    try {
        // The Int id is passed to the repository as a string key.
        return Resource(Resource.Status.SUCCESS, repository.getLesson(lessonId.toString()), null, null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other Throwable becomes an ERROR resource with no data, carrying the exception message.
        return Resource(Resource.Status.ERROR, null, e.message, null)
    }
}
