package com.garreno.app.ui.lesson.lesson_detail.media.service

import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

/** The media playback service (minimal: no session yet). */
class MediaService : MediaSessionService() {
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = null
}
