package com.garreno.app.ui.lesson.lesson_detail

import app.ui.callbacks.AuthSession

// The session, the activity and the audio player under the names the lesson screen uses.

/** A TV paired through its cast key plays the lessons instead of this device. */
fun AuthSession.isCastConnected(): Boolean = hasCastKey

/** The state the comment inputs follow: whether the user comments anonymously. */
fun AuthSession.getState(): Boolean = isAnonymousMode

/**
 * The player in [container] takes the screen: landscape unless [portrait], and the system bars
 * hidden unless [keepSystemBars].
 */
fun com.garreno.app.ui.MainActivity.requestFullscreenVideoPlayer(container: android.view.View, portrait: Boolean, keepSystemBars: Boolean) {
    if (!keepSystemBars) {
        androidx.core.view.WindowCompat.getInsetsController(window, container)
            .hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
    }
    requestedOrientation = if (portrait) android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    else android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}

/** The audio player's connection to the media session, under the name the lesson screen stops it by. */
val com.garreno.app.ui.main.audio_player.AudioPlayerFragment.player: androidx.media3.session.MediaController?
    get() = mediaController
