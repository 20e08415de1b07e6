package com.garreno.app.ui.main.community.post_detail_v2

import android.Manifest
import android.provider.MediaStore
import android.view.View
import app.community.postdetail.CommentViewHolder2
import app.community.postdetail.PostLikesHolder
import app.community.postdetail.commentsResponse
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class PostActionsFromStartTest {

    private fun Community.openPost(text: String): PostDetailFragmentV2 {
        tap(text)
        return waitFor { fragments(activity).filterIsInstance<PostDetailFragmentV2>().firstOrNull()?.takeIf { it.view != null } }
    }

    private fun PostDetailFragmentV2.openMenu() =
        waitFor { binding.recyclerView.findViewHolderForAdapterPosition(0) as PostLikesHolder? }.binding.iconAction.performClick()

    /**
     * In the tag feed's [post], [item] of the menu of its one [comment], confirmed: its [message] shows, then the comment
     * leaves the screen (the message is looked for first: the main looper's clock takes it away while the list's diff runs).
     */
    private fun Community.onTheComment(post: String, comment: String, item: Int, message: String? = null): PostDetailFragmentV2 {
        tap("turma600")
        val screen = openPost(post)
        waitShown(comment)
        val list = screen.binding.recyclerView
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<CommentViewHolder2>().single().binding.moreButton.performClick()
        choose(item)
        message?.let { waitShown(it) }
        waitUntilGone(comment)
        return screen
    }

    /** Back closes the comments of [screen] first, then the post: the tag feed shows again. */
    private fun Community.leave(screen: PostDetailFragmentV2) {
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen.binding.commentSection.overlay.takeIf { it.visibility != View.VISIBLE } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitShown("Dúvida sobre a luz natural")
    }

    /** A reported post leaves the tag feed and the stand-in's feed for the user; the user's own post, deleted, leaves both too. */
    @Test
    fun reportHidesThePostAndDeleteRemovesIt() {
        val community = Community("paula@example.com", "secret600")
        community.tap("turma600")

        community.openPost("Foto do dia na turma").openMenu()
        community.choose(R.id.action_report)
        community.waitUntilGone("Foto do dia na turma")
        community.waitShown("Rascunho que vou apagar")
        assertTrue(runBlocking { community.api.getPosts(0, 600) }.body()!!.none { it.id == 600 })

        community.openPost("Rascunho que vou apagar").openMenu()
        community.choose(R.id.action_delete)
        community.waitUntilGone("Rascunho que vou apagar")
        community.waitShown("Dúvida sobre a luz natural")
        assertEquals(404, runBlocking { community.api.getPost(601) }.code())
    }

    /** The comment menu's "Excluir" on the user's own comment deletes it, on the screen and at the stand-in. */
    @Test
    fun theOwnCommentIsDeleted() {
        val community = Community("paula@example.com", "secret600")
        community.onTheComment("Dúvida sobre a luz natural", "Comentário que vou excluir", R.id.action_delete)
        assertTrue(runBlocking { community.api.getPostComments(602, 0, null) }.body()!!.isEmpty())
    }

    /** The comment menu's "Denunciar" on another user's comment drops it with its message, and it stays hidden when the post is opened again. */
    @Test
    fun aReportedCommentStaysHidden() {
        val community = Community("caio620@example.com", "secret620")
        val screen = community.onTheComment("Foto do dia na turma", "Comentário do Rui", R.id.action_report, "Usuário bloqueado")

        community.leave(screen)
        val again = community.openPost("Foto do dia na turma")
        waitFor { (again.viewModel.commentsResponse.value as Resource<*>?)?.takeIf { it.status == Resource.Status.SUCCESS } }
        ShadowLooper.idleMainLooper()
        assertFalse(community.shown("Comentário do Rui"))
    }

    /**
     * Blocking a comment's author reports the comment at the stand-in and hides the author's comments, and on the way
     * back the author's posts; the attach button's sheet opens and its "Galeria" starts the image picker.
     */
    @Test
    fun blockingACommentsAuthorHidesTheirCommentsAndPosts() {
        val community = Community("bia610@example.com", "secret610")
        val screen = community.onTheComment("Foto do dia na turma", "Comentário do Rui", R.id.report_action)
        waitFor { runBlocking { community.api.getPostComments(600, 0, null) }.body()!!.takeIf { it.isEmpty() } }

        shadowOf(community.activity.application).grantPermissions(Manifest.permission.CAMERA)
        screen.binding.commentInput.attachButton().performClick()
        community.tap("Galeria", waitFor { fragments(community.activity).filterIsInstance<BottomSheetDialogFragment>().firstOrNull()?.view })
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(community.activity).nextStartedActivityForResult.intent.action)

        community.leave(screen)
        assertFalse(community.shown("Foto do dia na turma"))
    }
}
