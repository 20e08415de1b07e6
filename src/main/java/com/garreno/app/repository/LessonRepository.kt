/*
 * Turns each lesson operation into one Api call. getLesson is a suspend call that returns the bare
 * Lesson or throws, while the other methods return LiveData through load. markLessonSeen and rate
 * simply delegate to markSeen and rateLesson. Lesson comments reuse the PostComment model.
 */
package com.garreno.app.repository

import androidx.lifecycle.LiveData
import app.ui.callbacks.AuthSession
import com.garreno.app.api.Api
import com.garreno.app.api.Resource
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostsViewRequest
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.Rating
import com.garreno.persistence.model.SeenRequest
import retrofit2.HttpException
import storage.TokenStorage

/** Lessons and what the user does with them: favorites, ratings, notes and progress. */
class LessonRepository(private val api: Api, private val session: AuthSession, val cache: TokenStorage) {

    /** The lesson as the server has it; fails with the HTTP error when the server refuses. */
    suspend fun getLesson(id: String): Lesson {
        // Retrofit gives a null body for any non-2xx status and for an empty successful body. Both
        // cases throw an HttpException built from this response, so the caller can read the status
        // code.
        val response = api.getLesson(id)
        return response.body() ?: throw HttpException(response)
    }

    /**
     * The same request as getLesson, but wrapped in LiveData by load rather than returned or
     * thrown.
     */
    fun getLessonDetail(id: String): LiveData<Resource<Lesson>> = load { api.getLesson(id) }

    fun addFavorite(id: String): LiveData<Resource<Lesson>> = load { api.addFavorite(id) }

    fun removeFavorite(id: String): LiveData<Resource<Lesson>> = load { api.removeFavorite(id) }

    fun rateLesson(request: RateLessonRequest): LiveData<Resource<Rating>> = load { api.rateLesson(request) }

    fun getLessonProgress(id: String): LiveData<Resource<Lesson>> = load { api.getLessonProgress(id) }

    fun markSeen(request: SeenRequest): LiveData<Resource<Lesson>> = load { api.markSeen(request) }

    fun saveNote(lessonId: String, note: Note): LiveData<Resource<Note>> = load { api.saveNote(lessonId, note) }

    /** The user's notes, one a lesson. */
    fun getNotes(): LiveData<Resource<List<Note>>> = load { api.getNotes() }

    fun markLessonSeen(request: SeenRequest): LiveData<Resource<Lesson>> = markSeen(request)

    fun loadHome(): LiveData<Resource<Home>> = load { api.getHome() }

    /** The first page of the comments of lesson id. */
    fun getPost(id: Int): LiveData<Resource<List<PostComment>>> = load { api.getLessonComments(id, 0, null) }

    /**
     * key and lastId pass through unchanged; 0 and null give the same request as getPost.
     */
    fun getPostComments(id: Int, key: Int, lastId: Int?): LiveData<Resource<List<PostComment>>> = load { api.getLessonComments(id, key, lastId) }

    fun getCommentById(lessonId: Int, commentId: Int): LiveData<Resource<PostComment>> = load { api.getLessonComment(lessonId, commentId) }

    /**
     * The comment's post_id picks the target of addLessonComment, with 0 when it is null.
     */
    fun addComment(comment: PostComment): LiveData<Resource<PostComment>> = load { api.addLessonComment(comment.post_id ?: 0, comment) }

    fun editComment(comment: PostComment): LiveData<Resource<PostComment>> = load { api.editComment(comment.id ?: 0, comment) }

    /**
     * Like and unlike address the comment by its id, falling back to 0 when the id is null.
     */
    fun likeComment(comment: PostComment): LiveData<Resource<PostComment>> = load { api.likeComment(comment.id ?: 0) }

    fun unlikeComment(comment: PostComment): LiveData<Resource<PostComment>> = load { api.unlikeComment(comment.id ?: 0) }

    /** Reports the posts seen; MainActivityCallbacks (kind 2) clears the stored list once the server has them. */
    fun postViews(request: PostsViewRequest): LiveData<Resource<Unit>> = load { api.postViews(request) }

    fun rate(request: RateLessonRequest): LiveData<Resource<Rating>> = rateLesson(request)
}
