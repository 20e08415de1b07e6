package com.garreno.app.ui.main.community

import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.tags.PrivateTagPostsFragment
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.TokenStorage

@RunWith(AppTestRunner::class)
class CommunityTagsFromStartTest {

    /** The feed shows the tags row; tapping a tag opens that tag's feed with its posts and, as the tag allows it, its new-post item. */
    @Test
    fun tagsShowAndATagOpensItsFeed() {
        val community = Community("paula@example.com", "secret600")
        community.waitShown("geral", "avisos")
        community.tap("turma600")
        waitFor { fragments(community.activity).filterIsInstance<PrivateTagPostsFragment>().firstOrNull() }
        community.waitShown("Turma de fotografia", "Dúvida sobre a luz natural")
        assertTrue(shadowOf(community.activity).optionsMenu.findItem(R.id.action_new_tag_post).isVisible)
    }

    /** A tag feed that cannot load (here the session has expired) shows the retry button, not the empty state; retrying loads it. */
    @Test
    fun aFailedTagFeedOffersRetry() {
        val community = Community("paula@example.com", "secret600")
        community.waitShown("geral", "avisos")
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val token = storage.get(String::class.java, "auth")
        storage.put("expired", "auth")
        community.tap("turma600")
        community.waitShown("Tentar novamente")
        assertFalse(community.shown("Você ainda não escreveu uma publicação"))
        storage.put(token, "auth")
        community.tap("Tentar novamente")
        community.waitShown("Dúvida sobre a luz natural")
        community.waitUntilGone("Tentar novamente")
    }
}
