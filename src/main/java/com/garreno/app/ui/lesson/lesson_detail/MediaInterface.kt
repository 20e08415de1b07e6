package com.garreno.app.ui.lesson.lesson_detail

/** What a player fragment tells the screen hosting it: speed and subtitle changes, and the progress to save. */
interface MediaInterface {
    fun onPlaybackSpeedChanged(speed: Float)

    fun onSubtitleChanged(language: String?)

    fun saveProgress(progress: Int, playbackPosition: Int, completed: Boolean)
}
