/*
 * Each suspend function is one HTTP call that Retrofit builds from its annotations, filling
 * {braces} from @Path and appending @Query values to the URL. Every call but checkClipAccess
 * returns a Response wrapper, so an error status comes back as a value the caller must inspect
 * rather than as an exception. The endpoints cover sign-in and profile, lessons and their
 * comments, clips, stories, home and search, products, community posts and comments, user lists,
 * file download and TV playback.
 */
package com.garreno.app.api

import com.garreno.app.domain.clips.Clip
import com.garreno.app.domain.ranking.model.RankingResponse
import com.garreno.app.domain.rules.model.GamificationRules
import com.garreno.app.ui.stories.model.SeenStoryRequest
import com.garreno.app.ui.stories.model.Stories
import com.garreno.app.ui.main.search.model.SearchResponse
import com.garreno.persistence.model.AcceptTermsResponse
import com.garreno.persistence.model.ClipAccessResponse
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.CreatePostRequest
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostsViewRequest
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.Rating
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.RequestPlayOnTV
import com.garreno.persistence.model.TVConnectionResponse
import com.garreno.persistence.model.ResetPasswordRequest
import com.garreno.persistence.model.ResetPasswordResponse
import com.garreno.persistence.model.SeenRequest
import com.garreno.persistence.model.StoriesRequest
import com.garreno.persistence.model.User
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.persistence.model.Subscription
import okhttp3.ResponseBody
import retrofit2.http.Streaming
import retrofit2.http.Url
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's REST API, relative to BuildConfig.BASE_API_ENDPOINT. */
interface Api {

    /**
     * Because the return type is Response, a rejected login returns normally with an error status
     * and does not throw.
     */
    @POST("login")
    suspend fun login(@Body request: LoginRequest): Response<User>

    @POST("register")
    suspend fun register(@Body request: RegisterRequest): Response<User>

    @POST("password/recovery")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ResetPasswordResponse>

    @PUT("user/password")
    suspend fun updatePassword(@Body user: User): Response<User>

    /**
     * Sends no body and answers with the result of accepting the terms.
     */
    @POST("user/terms")
    suspend fun acceptTerms(): Response<AcceptTermsResponse>

    /** Saves the user's name and image; answers with the user as the server now knows it. */
    @PUT("user")
    suspend fun updateProfile(@Body user: User): Response<User>

    @GET("configs")
    suspend fun getConfigs(): Response<Configs>

    /**
     * Lesson ids are Strings here while product and post ids are Ints; Retrofit writes either into
     * the path as text.
     */
    @GET("lessons/{id}")
    suspend fun getLesson(@Path("id") id: String): Response<Lesson>

    @GET("lessons/{id}/progress")
    suspend fun getLessonProgress(@Path("id") id: String): Response<Lesson>

    /**
     * Adding and removing a favorite share one path and differ only by HTTP method; both answer
     * with the lesson.
     */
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

    @GET("notes")
    suspend fun getNotes(): Response<List<Note>>

    @GET("gamification/ranking")
    suspend fun getRanking(): Response<RankingResponse>

    @GET("gamification/rules")
    suspend fun getGamificationRules(): Response<GamificationRules>

    /**
     * category is non-null, so it is always sent; an empty string yields category= with no value.
     */
    @GET("clips")
    suspend fun getClips(@Query("category") category: String): Response<List<Clip>>

    @GET("clips/lesson/{id}")
    suspend fun getClipsByLessonId(@Path("id") lessonId: String): Response<List<Clip>>

    /**
     * Retrofit repeats the parameter for each array element, e.g. ids a and b give ?ids=a&ids=b;
     * an empty array adds nothing.
     */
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

    /**
     * Returns the body itself rather than a Response, so a non-2xx answer surfaces as an
     * HttpException thrown from the suspend call.
     */
    @GET("clips/{id}/access")
    suspend fun checkClipAccess(@Path("id") clipId: String): ClipAccessResponse

    /**
     * Response<Unit> lets Retrofit discard the body, so only the status carries meaning.
     */
    @POST("stories")
    suspend fun createStory(@Body request: StoriesRequest): Response<Unit>

    @POST("stories/seen")
    suspend fun markStorySeen(@Body request: SeenStoryRequest): Response<Unit>

    @GET("stories")
    suspend fun getStories(): Response<List<Stories>>

    @GET("home")
    suspend fun getHome(): Response<Home>

    /**
     * Retrofit URL-encodes word into q, so spaces and symbols go through as text.
     */
    @GET("search")
    suspend fun search(@Query("q") word: String): Response<SearchResponse>

    @GET("products/{id}")
    suspend fun getProduct(@Path("id") id: Int): Response<Product>

    @GET("products/{id}/lessons")
    suspend fun getProductLessons(@Path("id") id: Int): Response<List<Lesson>>

    /** action is favorite or restart (the user's progress in it starts over); DELETE undoes a favorite. */
    @POST("products/{id}/{action}")
    suspend fun productAction(@Path("id") id: Int, @Path("action") action: String): Response<Product>

    /**
     * Same path template as productAction; Retrofit encodes a slash inside action, so the action
     * always stays one path segment.
     */
    @DELETE("products/{id}/{action}")
    suspend fun undoProductAction(@Path("id") id: Int, @Path("action") action: String): Response<Product>

    /**
     * key and last_id page the comments; a null lastId leaves last_id out of the URL entirely.
     */
    @GET("lessons/{id}/comments")
    suspend fun getLessonComments(@Path("id") lessonId: Int, @Query("key") key: Int, @Query("last_id") lastId: Int?): Response<List<PostComment>>

    @GET("lessons/{id}/comments/{commentId}")
    suspend fun getLessonComment(@Path("id") lessonId: Int, @Path("commentId") commentId: Int): Response<PostComment>

    @POST("lessons/{id}/comments")
    suspend fun addLessonComment(@Path("id") lessonId: Int, @Body comment: PostComment): Response<PostComment>

    @GET("community/tags")
    suspend fun getCommunityTags(): Response<List<CommunityTag>>

    /**
     * A null tagId drops tag from the URL; offset is sent as is, e.g. offset 20 with no tag gives
     * posts?offset=20.
     */
    @GET("posts")
    suspend fun getPosts(@Query("offset") offset: Int, @Query("tag") tagId: Int?): Response<List<Post>>

    @POST("posts")
    suspend fun createPost(@Body request: CreatePostRequest): Response<Post>

    @POST("posts/views")
    suspend fun postViews(@Body request: PostsViewRequest): Response<Unit>

    @GET("posts/{id}")
    suspend fun getPost(@Path("id") id: Int): Response<Post>

    @DELETE("posts/{id}")
    suspend fun deletePost(@Path("id") id: Int): Response<Post>

    /** action is like, save or report; DELETE undoes a like or a save. */
    @POST("posts/{id}/{action}")
    suspend fun postAction(@Path("id") id: Int, @Path("action") action: String): Response<Post>

    @DELETE("posts/{id}/{action}")
    suspend fun undoPostAction(@Path("id") id: Int, @Path("action") action: String): Response<Post>

    @GET("posts/{id}/comments")
    suspend fun getPostComments(@Path("id") postId: Int, @Query("key") key: Int, @Query("last_id") lastId: Int?): Response<List<PostComment>>

    @GET("posts/{id}/comments/{commentId}")
    suspend fun getPostComment(@Path("id") postId: Int, @Path("commentId") commentId: Int): Response<PostComment>

    @POST("posts/{id}/comments")
    suspend fun addPostComment(@Path("id") postId: Int, @Body comment: PostComment): Response<PostComment>

    /**
     * Comment edits, deletes, likes and reports address the comment by its own id, with no lesson
     * or post in the path, unlike adding or fetching comments.
     */
    @PUT("comments/{id}")
    suspend fun editComment(@Path("id") id: Int, @Body comment: PostComment): Response<PostComment>

    @DELETE("comments/{id}")
    suspend fun deleteComment(@Path("id") id: Int): Response<PostComment>

    @POST("comments/{id}/like")
    suspend fun likeComment(@Path("id") id: Int): Response<PostComment>

    @DELETE("comments/{id}/like")
    suspend fun unlikeComment(@Path("id") id: Int): Response<PostComment>

    /**
     * A null reason leaves the reason parameter out of the URL.
     */
    @POST("comments/{id}/report")
    suspend fun reportComment(@Path("id") id: Int, @Query("reason") reason: String?): Response<PostComment>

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

    /**
     * The request carries the typed TV code with the video to play; CastTvViewModel builds it from
     * the lesson or the post.
     */
    @POST("tv/play")
    suspend fun requestPlay(@Body request: RequestPlayOnTV): Response<TVConnectionResponse>

    /** Sends the e-mail confirmation again; answers with the user as the server now knows it. */
    @POST("user/email_confirmation")
    suspend fun resendEmailConfirmation(): Response<User>
}
