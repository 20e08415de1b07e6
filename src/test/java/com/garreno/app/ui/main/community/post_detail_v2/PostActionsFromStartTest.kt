package com.garreno.app.ui.main.community.post_detail_v2

import app.community.postdetail.CommentViewHolder2
import app.community.postdetail.PostLikesHolder
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class PostActionsFromStartTest {

    private fun Community.openPost(text: String): PostDetailFragmentV2 {
        tap(text)
        return waitFor { fragments(activity).filterIsInstance<PostDetailFragmentV2>().firstOrNull()?.takeIf { it.view != null } }
    }

    private fun PostDetailFragmentV2.openMenu() =
        waitFor { binding.recyclerView.findViewHolderForAdapterPosition(0) as PostLikesHolder? }.binding.iconAction.performClick()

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
        community.tap("turma600")
        val screen = community.openPost("Dúvida sobre a luz natural")
        community.waitShown("Comentário que vou excluir")
        val list = screen.binding.recyclerView
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<CommentViewHolder2>().single().binding.moreButton.performClick()
        community.choose(R.id.action_delete)
        community.waitUntilGone("Comentário que vou excluir")
        assertTrue(runBlocking { community.api.getPostComments(602, 0, null) }.body()!!.isEmpty())
    }
}
