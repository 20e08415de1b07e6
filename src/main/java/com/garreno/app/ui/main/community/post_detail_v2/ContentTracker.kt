package com.garreno.app.ui.main.community.post_detail_v2

/** Records that the user viewed an item (a post) with the analytics. */
class ContentTracker(private val analytics: analytics.Analytics) {
    fun track(itemId: String, type: String) = analytics.logView(itemId, type)
}
