/*
 * Exercises ContentRepository against TestBackend as signed-in users. The login helper signs in
 * through AuthRepository on the same storage the Api uses, so each call to it changes the user
 * that later repository calls act as. The first test creates a comment, replies to it, likes it,
 * reads the thread back, then tries to edit it as another user. The second test checks that
 * reporting a post removes it from the reporting user's feed.
 */
package com.garreno.app.repository

import android.app.Application
import backend.TestBackend
import com.garreno.app.api.Resource
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.PostComment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentRepositoryTest {
    private val storage = TokenStorage(RuntimeEnvironment.getApplication())
    private val api = TestBackend.api(storage)
    private val repository = ContentRepository(api)

    /**
     * Each call stores a new token in the shared storage, so every repository call after it runs
     * as that user until the next call.
     */
    private fun login(email: String, password: String) =
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest(email, password)))

    @Test
    fun repliesNestUnderTheirCommentAndOnlyTheAuthorEdits() {
        login("davi@example.com", "secret4")
        // The new comment on post 1 is kept because its id becomes the reply's comment_reply_id.
        val comment = TestBackend.await(repository.sendComment(PostComment(1, "Pergunta"))).data!!
        val reply = PostComment(post_id = 1, comment = "Resposta", comment_reply_id = comment.id)
        TestBackend.await(repository.sendComment(reply))
        // A single like from this user must bring likes_count to exactly 1.
        assertEquals(1, TestBackend.await(repository.likeComment(comment.id!!)).data?.likes_count)

        // The thread is looked up by the comment's id, and its reply list must hold the reply's
        // text and nothing else.
        val thread = TestBackend.await(repository.fetchComments(1)).data!!.first { it.id == comment.id }
        assertEquals(listOf("Resposta"), thread.reply?.map { it.comment })

        // The user is switched before the edit, so the edit comes from someone other than the
        // author.
        login("ana@example.com", "secret1")
        val edit = TestBackend.await(repository.editComment(comment.copy(comment = "Outra")))
        // The HTTP code is read from extras under "status_code_key"; status and code are compared
        // as one list so a failure shows both.
        assertEquals(listOf(Resource.Status.ERROR, 403), listOf(edit.status, edit.extras?.get("status_code_key")))
    }

    @Test
    fun aReportedPostLeavesTheUsersFeed() {
        login("carla@example.com", "secret3")
        val tagged = TestBackend.await(repository.getPosts(CommunityRequest(0, 2))).data!!
        assertEquals(listOf(2), tagged.map { it.id })

        // After the report, the same feed request must return no ids for this user.
        TestBackend.await(repository.reportPost(2))
        assertEquals(emptyList<Int>(), TestBackend.await(repository.getPosts(CommunityRequest(0, 2))).data!!.map { it.id })
    }
}
