package com.garreno.app.api

import com.garreno.app.domain.clips.Clip
import com.garreno.app.domain.ranking.model.RankingResponse
import com.garreno.app.domain.rules.model.GamificationRules
import com.garreno.app.ui.stories.model.SeenStoryRequest
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.persistence.model.ClipAccessResponse
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.Rating
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.ResetPasswordRequest
import com.garreno.persistence.model.ResetPasswordResponse
import com.garreno.persistence.model.SeenRequest
import com.garreno.persistence.model.StoriesRequest
import com.garreno.persistence.model.Subscription
import com.garreno.persistence.model.User
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The backend's REST API, relative to BuildConfig.BASE_API_ENDPOINT. */
interface Api {

    @POST("login")
    suspend fun login(@Body request: LoginRequest): Response<User>

    @POST("register")
    suspend fun register(@Body request: RegisterRequest): Response<User>

    @POST("password/recovery")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ResetPasswordResponse>

    @PUT("user/password")
    suspend fun updatePassword(@Body user: User): Response<User>

    @GET("configs")
    suspend fun getConfigs(): Response<Configs>

    @GET("lessons/{id}")
    suspend fun getLesson(@Path("id") id: String): Response<Lesson>

    @GET("lessons/{id}/progress")
    suspend fun getLessonProgress(@Path("id") id: String): Response<Lesson>

    @POST("lessons/{id}/favorite")
    suspend fun addFavorite(@Path("id") id: String): Response<Lesson>

    @DELETE("lessons/{id}/favorite")
    suspend fun removeFavorite(@Path("id") id: String): Response<Lesson>

    @POST("lessons/rating")
    suspend fun rateLesson(@Body request: RateLessonRequest): Response<Rating>

    @POST("lessons/seen")
    suspend fun markSeen(@Body request: SeenRequest): Response<Lesson>

    @POST("lessons/{id}/notes")
    suspend fun saveNote(@Path("id") lessonId: String, @Body note: Note): Response<Note>

    @GET("gamification/ranking")
    suspend fun getRanking(): Response<RankingResponse>

    @GET("gamification/rules")
    suspend fun getGamificationRules(): Response<GamificationRules>

    @GET("clips")
    suspend fun getClips(@Query("category") category: String): Response<List<Clip>>

    @GET("clips/lesson/{id}")
    suspend fun getClipsByLessonId(@Path("id") lessonId: String): Response<List<Clip>>

    @GET("clips/more")
    suspend fun getMoreClips(@Query("ids") ids: Array<String>): Response<List<Clip>>

    @POST("clips/{id}/like")
    suspend fun likeClip(@Path("id") clipId: String): Response<Clip>

    @DELETE("clips/{id}/like")
    suspend fun unlikeClip(@Path("id") clipId: String): Response<Clip>

    @POST("clips/{id}/played")
    suspend fun markClipPlayed(@Path("id") clipId: String): Response<Clip>

    @POST("clips/{id}/viewed")
    suspend fun markClipViewed(@Path("id") clipId: String): Response<Clip>

    @GET("clips/{id}/access")
    suspend fun checkClipAccess(@Path("id") clipId: String): ClipAccessResponse

    @POST("stories")
    suspend fun createStory(@Body request: StoriesRequest): Response<Unit>

    @POST("stories/seen")
    suspend fun markStorySeen(@Body request: SeenStoryRequest): Response<Unit>

    @GET("notifications")
    suspend fun getNotifications(): Response<List<Notification>>

    @GET("favorites")
    suspend fun getFavorites(): Response<List<Lesson>>

    @GET("certificates")
    suspend fun getCertificates(): Response<List<Certificate>>

    @GET("purchases")
    suspend fun getPurchases(): Response<List<Product>>

    @GET("subscriptions")
    suspend fun getSubscriptions(): Response<List<Subscription>>

    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>
}
