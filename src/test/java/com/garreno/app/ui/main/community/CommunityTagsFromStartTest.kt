package com.garreno.app.ui.main.community

import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.tags.PrivateTagPostsFragment
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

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
}
