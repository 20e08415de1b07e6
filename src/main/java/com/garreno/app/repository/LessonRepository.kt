package com.garreno.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.ui.callbacks.AuthSession
import com.garreno.app.api.Api
import com.garreno.app.api.Resource
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.Rating
import com.garreno.persistence.model.SeenRequest
import retrofit2.HttpException
import retrofit2.Response
import storage.TokenStorage

/** Lessons and what the user does with them: favorites, ratings, notes and progress. */
class LessonRepository(private val api: Api, private val session: AuthSession, val cache: TokenStorage) {

    /** The lesson as the server has it; fails with the HTTP error when the server refuses. */
    suspend fun getLesson(id: String): Lesson {
        val response = api.getLesson(id)
        return response.body() ?: throw HttpException(response)
    }

    fun getLessonDetail(id: String): LiveData<Resource<Lesson>> = load { api.getLesson(id) }

    fun addFavorite(id: String): LiveData<Resource<Lesson>> = load { api.addFavorite(id) }

    fun removeFavorite(id: String): LiveData<Resource<Lesson>> = load { api.removeFavorite(id) }

    fun rateLesson(request: RateLessonRequest): LiveData<Resource<Rating>> = load { api.rateLesson(request) }

    fun getLessonProgress(id: String): LiveData<Resource<Lesson>> = load { api.getLessonProgress(id) }

    fun markSeen(request: SeenRequest): LiveData<Resource<Lesson>> = load { api.markSeen(request) }

    fun saveNote(lessonId: String, note: Note): LiveData<Resource<Note>> = load { api.saveNote(lessonId, note) }

    fun rate(request: RateLessonRequest): LiveData<Resource<Rating>> = rateLesson(request)

    private fun <T> load(call: suspend () -> Response<T>): LiveData<Resource<T>> = liveData {
        emit(Resource(Resource.Status.LOADING, null, null, null))
        emit(fetch(call))
    }
}
