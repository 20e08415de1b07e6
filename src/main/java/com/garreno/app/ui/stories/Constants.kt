package com.garreno.app.ui.stories

/** Texts of the story upload notification channel. */
object Constants {
    const val channelName = "Story Upload"
    const val channelDescription = "Notifications for story upload progress"
}
