package com.garreno.app.ui.lesson.lesson_detail

/** The video player's fullscreen button, handled by the screen hosting the player. */
interface ExoPlayerVideoInterface {
    fun onFullscreenClicked()
}
