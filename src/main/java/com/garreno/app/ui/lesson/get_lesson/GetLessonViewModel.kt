/*
 * Loads one lesson by merging a locally downloaded copy with the server copy and publishes the
 * outcome through lessonResult. getLessonData emits LOADING, reads the download record and its
 * attachments on IO, and fetches from the repository on IO. Any failure there becomes ERROR.
 * onLessonSeen pushes a SeenRequest only while connected, and seenResult maps each request through
 * SwitchLambda(this, 4).
 */
package com.garreno.app.ui.lesson.get_lesson

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.callbacks.SwitchLambda
import app.network.ConnectionSource
import com.garreno.app.api.Resource
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.download.getDownloadByLessonID
import com.garreno.persistence.download.getDownloadedAttachmentsByLessonID
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.SeenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetLessonViewModel(
    val repository: LessonRepository,
    private val connectionSource: ConnectionSource
) : ViewModel() {

    /**
     * Written only by onLessonSeen; each new value makes seenResult switch to a fresh source.
     */
    private val seenRequest = MutableLiveData<SeenRequest>()

    /**
     * Replaced on every getLessonData call, and null when no download exists for the id.
     */
    var downloadItem: DownloadItem? = null
    val lessonResult = MutableLiveData<Resource<Lesson>>()
    @Suppress("UNCHECKED_CAST")
    val seenResult: LiveData<Resource<Lesson>> = seenRequest.switchMap { SwitchLambda(this, 4)(it) as LiveData<Resource<Lesson>> }

    fun getLessonData(context: Context, lessonId: Int) {
        viewModelScope.launch {
            // Emitted before the IO work, so the fragment's observer sees a loading state first
            // and skips it.
            lessonResult.value = Resource(Resource.Status.LOADING, null, null, null)
            downloadItem = withContext(Dispatchers.IO) {
                var download = getDownloadByLessonID(context, lessonId)
                val attachments = getDownloadedAttachmentsByLessonID(lessonId, context)
                download?.attachments = attachments
                download
            }
            val download = downloadItem
            // Only a fully downloaded lesson is used as the local base
            val lesson = download?.let {
                if (it.download_status == 3) it.toLesson() else null
            }
            // The server is queried even when a local copy exists, so its fields can refresh the
            // local lesson.
            val apiResult = withContext(Dispatchers.IO) {
                try {
                    val response = repository.getLesson(lessonId.toString())
                    Resource(Resource.Status.SUCCESS, response, null, null)
                } catch (e: Throwable) {
                    Resource<Lesson>(Resource.Status.ERROR, null, null, null)
                }
            }
            // Example: a local copy plus a server ERROR publishes the local lesson unchanged as
            // SUCCESS; with no local copy, the server result passes through as is, ERROR included.
            if(lesson != null){
                val fromApi = apiResult.data
                if (apiResult.status == Resource.Status.SUCCESS) {
                    // These eight fields are overwritten even when the server value is null; all
                    // other fields keep their local values.
                    lesson.ratingAvg = fromApi?.ratingAvg
                    lesson.annotation = fromApi?.annotation
                    lesson.description = fromApi?.description
                    lesson.rating = fromApi?.rating
                    lesson.lesson_seen = fromApi?.lesson_seen
                    lesson.action = fromApi?.action
                    lesson.relatedItens = fromApi?.relatedItens
                    lesson.aiActions = fromApi?.aiActions
                }
                lessonResult.value = Resource(Resource.Status.SUCCESS, lesson, null, null)
            }else{
                lessonResult.value = apiResult
            }
        }
    }

    fun onLessonSeen(lessonId: Int) {
        val req = SeenRequest(lessonId, null, 100.0f)
        // When offline the request is dropped, not queued, so seenResult never sees it.
        if (connectionSource.isConnected()) {
            seenRequest.value = req
        }
    }

    /** The repository the seen progress is sent through (SwitchLambda 4). */
    fun lessonRepository(): LessonRepository = repository
}
