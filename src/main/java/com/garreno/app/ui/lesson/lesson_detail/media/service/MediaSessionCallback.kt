/*
 * Handles MediaSession callbacks for MediaService and mostly defers to the default
 * MediaSession.Callback behaviour. It logs an analytics event for each media button press and
 * calls the service's stopIfIdle when a controller disconnects. It answers playback resumption
 * requests with a future that is handed to the service inside its own coroutine scope.
 */
package com.garreno.app.ui.lesson.lesson_detail.media.service

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.launch

class MediaSessionCallback(private val mediaService: MediaService) : MediaSession.Callback {

    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo
    ): MediaSession.ConnectionResult {
        if (xe.a_2.b() > 0) {
            controller.packageName
            xe.a_2.a()
        }
        return super.onConnect(session, controller)
    }

    override fun onMediaButtonEvent(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        intent: Intent
    ): Boolean {
        if (xe.a_2.b() > 0) {
            controller.packageName
            xe.a_2.a()
        }
        // Creates the shared Analytics instance from the service when none exists yet.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics(mediaService)
        }
        val analytics = Analytics.instance!!
        // The controller's package name goes into the event, so each record shows which app sent
        // the button press.
        analytics.firebaseAnalytics.logEvent(
            "media_button_event",
            Bundle().apply {
                putString("os", "android")
                putString("package", controller.packageName)
            }
        )
        // Returning the default result leaves the key handling itself to MediaSession.
        return super.onMediaButtonEvent(session, controller, intent)
    }

    override fun onDisconnected(mediaSession: MediaSession, controller: MediaSession.ControllerInfo) {
        super.onDisconnected(mediaSession, controller)
        // Runs after the default disconnect handling, once the controller is gone.
        mediaService.stopIfIdle()
        if (xe.a_2.b() > 0) {
            controller.packageName
            xe.a_2.a()
        }
    }

    override fun onPlaybackResumption(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        if (xe.a_2.b() > 0) {
            xe.a_2.a()
        }

        // The future is returned still unset. onPlaybackResumptionLambda receives it inside
        // serviceScope, so the session gets its items only when that coroutine completes the
        // future.
        return SettableFuture.create<MediaSession.MediaItemsWithStartPosition>().also { future ->
            mediaService.serviceScope.launch {
                mediaService.onPlaybackResumptionLambda(future)
            }
        }
    }

}
