/*
 * Holds the lesson screen's state and its requests. Each MutableLiveData request feeds a
 * switchMap, so setting a value starts the matching call, and the paired LiveData emits its
 * results while observed. Most requests go through LessonDetailRequestLambda with a case number,
 * while likes, edits and favorites call the repositories directly. The class also keeps the
 * comment being written and reads the stored lesson description from the database on the IO
 * dispatcher.
 */
package com.garreno.app.ui.lesson.lesson_detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import callbacks.LessonDetailRequestLambda
import com.garreno.app.api.Resource
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.download.updateDownload
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsRequest
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.SeenRequest
import com.garreno.persistence.model.html_lesson.LessonDetail
import com.garreno.persistence.repository.local.MyDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the lesson screen: each request value set by the screen is mapped by
 * [LessonDetailRequestLambda] to its repository call, and the screen observes the results.
 */
class LessonDetailViewModel(
    val lessonRepository: LessonRepository,
    val contentRepository: ContentRepository,
    val fileUploadRepository: FileUploadRepository
) : ViewModel() {
    /**
     * Setting a lesson here also starts a reload of its progress through refreshTrigger.
     */
    val lesson = MutableLiveData<Lesson>()
    var isDataLoaded = false

    // Comment being written
    var commentText: String? = null
    var commentType: String? = null
    var isAnonymous = false
    var imageFile: File? = null
    var attachmentFile: File? = null
    var photoFile: File? = null
    var compressFile: File? = null
    var pendingImage: File? = null

    fun updateImageFile(file: File?) {
        imageFile = file
    }

    /**
     * Each new request value runs the lambda for that case. The cast to LiveData<Resource<R>> is
     * unchecked for R, so if R does not match what the case returns, the error appears only where
     * the data is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T, R> MutableLiveData<T>.request(case: Int): LiveData<Resource<R>> =
        switchMap { LessonDetailRequestLambda(this@LessonDetailViewModel, case)(it) as LiveData<Resource<R>> }

    val nextLessonId = MutableLiveData<Int>()
    val nextLesson: LiveData<Resource<Lesson>> = nextLessonId.request(0)

    val postCommentRequest = MutableLiveData<PostComment>()
    val postCommentResult: LiveData<Resource<PostComment>> = postCommentRequest.request(1)

    val uploadFileRequest = MutableLiveData<RequestFileUpload>()
    val uploadFileResult: LiveData<Resource<Any>> = uploadFileRequest.request(2)

    val commentByIdRequest = MutableLiveData<CommentByIDRequest>()
    val commentByIdResult: LiveData<Resource<PostComment>> = commentByIdRequest.request(3)

    val likeCommentId = MutableLiveData<Int>()
    val likeResult: LiveData<Resource<PostComment>> = likeCommentId.switchMap { contentRepository.likeComment(it) }

    val unlikeCommentId = MutableLiveData<Int>()
    val unlikeResult: LiveData<Resource<PostComment>> = unlikeCommentId.switchMap { contentRepository.unlikeComment(it) }

    val addFavoriteId = MutableLiveData<String>()
    val removeFavoriteId = MutableLiveData<String>()
    private val favoriteChange = MutableLiveData<LiveData<Resource<Lesson>>>().also { change ->
        addFavoriteId.observeForever { change.value = lessonRepository.addFavorite(it) }
        removeFavoriteId.observeForever { change.value = lessonRepository.removeFavorite(it) }
    }
    /**
     * switchMap { it } flattens the nested LiveData: the result follows whichever add or remove
     * call was started last and stops following the earlier one.
     */
    val favoriteResult: LiveData<Resource<Lesson>> = favoriteChange.switchMap { it }

    val ratingRequest = MutableLiveData<RateLessonRequest>()
    val ratingResult: LiveData<Resource<Any>> = ratingRequest.request(6)

    val seenRequest = MutableLiveData<SeenRequest>()
    val seenResult: LiveData<Resource<Lesson>> = seenRequest.request(12)

    val commentsRequest = MutableLiveData<PostCommentsRequest>()
    /**
     * The first page and further pages use the same case 14 but are separate LiveData, so each
     * page's result is observed on its own.
     */
    val comments: LiveData<Resource<Any>> = commentsRequest.request(14)
    val moreCommentsRequest = MutableLiveData<PostCommentsRequest>()
    val moreComments: LiveData<Resource<Any>> = moreCommentsRequest.request(14)

    val editCommentRequest = MutableLiveData<PostComment>()
    val editCommentResult: LiveData<Resource<PostComment>> = editCommentRequest.switchMap { contentRepository.editComment(it) }

    // Reports and deletions are kept on the device; these stay empty.
    val reportResult = MutableLiveData<Resource<Any>>()
    val deleteResult = MutableLiveData<Resource<Any>>()

    /** True while a pull-to-refresh runs; each refresh reloads the lesson's progress. */
    val refreshing = MutableLiveData<Boolean>()
    /**
     * A lesson with a null id asks for the progress of "0".
     */
    val refreshTrigger: LiveData<Resource<Lesson>> = lesson.switchMap {
        lessonRepository.getLessonProgress((it.id ?: 0).toString())
    }

    /** The lesson's description kept on the device, or null. */
    suspend fun getLessonDetail(id: Int, context: Context): LessonDetail? = withContext(Dispatchers.IO) {
        // withContext moves the DAO query onto the IO dispatcher, so it is safe to call from the
        // main thread.
        MyDatabase.getInstance(context).lessonDetailDao().getLessonDetail(id)
    }

    /**
     * Progress is kept in the download row of a downloaded lesson and sent to the server, whether or
     * not the player [isPlaying] (the screen sends 0 % at open with it true).
     */
    fun markSeen(context: Context, request: SeenRequest, downloadItem: DownloadItem?, isPlaying: Boolean) {
        // Only a downloaded lesson has its row updated. toInt truncates a fractional percent (42.7
        // becomes 42), and the write runs on viewModelScope, so it is cancelled if the view model
        // is cleared first.
        if (downloadItem != null) {
            downloadItem.lesson_percent_seen = request.percent.toInt()
            viewModelScope.launch { updateDownload(context, downloadItem) }
        }
        // seenRequest is set whether or not there is a download row, and that starts the server
        // call through seenResult once it is observed.
        seenRequest.value = request
    }

    /** Whether the last page of comments was full, so another may follow. */
    val hasMorePages = MutableLiveData<Boolean>()
}
