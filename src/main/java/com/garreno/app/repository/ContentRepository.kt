/*
 * Maps each community, comment, product, notification and certificate operation onto one Api call.
 * Most methods wrap the call with load and return LiveData for a screen to observe. pollComments,
 * getStories and download are suspend functions that go through fetch and return one Resource:
 * SUCCESS with the body, or ERROR with the server's message. The class keeps no state besides api.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.CreatePostRequest
import androidx.lifecycle.LiveData
import com.garreno.app.api.Api
import com.garreno.app.api.Resource
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostsViewRequest
import com.garreno.persistence.model.Product
import okhttp3.ResponseBody
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.app.ui.stories.model.Stories

/** Community posts and their comments, products and the user's notifications. */
class ContentRepository(val api: Api) {

    /**
     * Only offset and tagId from the request reach the server.
     */
    fun getPosts(request: CommunityRequest): LiveData<Resource<List<Post>>> = load { api.getPosts(request.offset, request.tagId) }

    fun getTags(): LiveData<Resource<List<CommunityTag>>> = load { api.getCommunityTags() }

    fun fetchPost(id: Int): LiveData<Resource<Post>> = load { api.getPost(id) }

    fun deletePost(id: Int): LiveData<Resource<Post>> = load { api.deletePost(id) }

    /**
     * Likes, saves and reports share postAction and differ only by the action string; undoing uses
     * undoPostAction with the same string.
     */
    fun likePost(id: Int): LiveData<Resource<Post>> = load { api.postAction(id, "like") }

    fun unlikePost(id: Int): LiveData<Resource<Post>> = load { api.undoPostAction(id, "like") }

    fun savePost(id: Int): LiveData<Resource<Post>> = load { api.postAction(id, "save") }

    fun unsavePost(id: Int): LiveData<Resource<Post>> = load { api.undoPostAction(id, "save") }

    fun reportPost(id: Int): LiveData<Resource<Post>> = load { api.postAction(id, "report") }

    /**
     * Page key 0 with a null lastId asks for the first page; fetchMoreComments passes its own
     * values for later pages.
     */
    fun fetchComments(postId: Int): LiveData<Resource<List<PostComment>>> = load { api.getPostComments(postId, 0, null) }

    /** The post's comments, read once more (the live screen asks again and again). */
    suspend fun pollComments(postId: Int): Resource<List<PostComment>> = fetch { api.getPostComments(postId, 0, null) }

    /**
     * Because this is a suspend function, the caller gets the finished Resource directly. fetch
     * never yields LOADING, and a thrown exception becomes ERROR with the exception's message.
     */
    suspend fun getStories(): Resource<List<Stories>> = fetch { api.getStories() }

    fun fetchMoreComments(postId: Int, key: Int, lastId: Int?): LiveData<Resource<List<PostComment>>> =
        load { api.getPostComments(postId, key, lastId) }

    fun fetchCommentById(postId: Int, commentId: Int): LiveData<Resource<PostComment>> = load { api.getPostComment(postId, commentId) }

    /**
     * A comment with no post_id is sent to post 0.
     */
    fun sendComment(comment: PostComment): LiveData<Resource<PostComment>> = load { api.addPostComment(comment.post_id ?: 0, comment) }

    /**
     * Edit and delete address the comment by its id, using 0 when the id is null.
     */
    fun editComment(comment: PostComment): LiveData<Resource<PostComment>> = load { api.editComment(comment.id ?: 0, comment) }

    fun deleteComment(comment: PostComment): LiveData<Resource<PostComment>> = load { api.deleteComment(comment.id ?: 0) }

    fun likeComment(id: Int): LiveData<Resource<PostComment>> = load { api.likeComment(id) }

    fun unlikeComment(id: Int): LiveData<Resource<PostComment>> = load { api.unlikeComment(id) }

    /** Reports comment first (its id), with second as the reason. */
    fun reportComment(report: Pair<*, *>): LiveData<Resource<PostComment>> =
        load { api.reportComment(report.first as Int, report.second as String?) }

    fun getContentDetail(productId: Int): LiveData<Resource<Product>> = load { api.getProduct(productId) }

    fun getContentList(productId: Int): LiveData<Resource<List<Lesson>>> = load { api.getProductLessons(productId) }

    /**
     * true goes to productAction and false to undoProductAction, both with the action string
     * favorite.
     */
    fun favoriteProduct(productId: Int, favorite: Boolean): LiveData<Resource<Product>> =
        load { if (favorite) api.productAction(productId, "favorite") else api.undoProductAction(productId, "favorite") }

    fun restartProduct(productId: Int): LiveData<Resource<Product>> = load { api.productAction(productId, "restart") }

    fun postViews(request: PostsViewRequest): LiveData<Resource<Unit>> = load { api.postViews(request) }

    fun getNotifications(): LiveData<Resource<List<Notification>>> = load { api.getNotifications() }

    /** The file at url (a certificate), as the server sends it. */
    suspend fun download(url: String): Resource<ResponseBody> = fetch { api.download(url) }

    fun createPost(request: CreatePostRequest): LiveData<Resource<Post>> = load { api.createPost(request) }

    fun getCertificates(): LiveData<Resource<List<Certificate>>> = load { api.getCertificates() }
}
