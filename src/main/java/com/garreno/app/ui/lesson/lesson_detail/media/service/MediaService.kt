package com.garreno.app.ui.lesson.lesson_detail.media.service

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.garreno.persistence.model.FileMediaItem
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject
import storage.TokenStorage

/**
 * The media session service the player screens connect to with a SessionToken: it holds the
 * ExoPlayer and its MediaSession, whose callback is MediaSessionCallback. The app's
 * MediaServiceHandler drives and listens to that player.
 */
class MediaService : MediaSessionService() {

    val lock = Any()
    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var mediaSession: MediaSession? = null
    private val mediaServiceHandler: MediaServiceHandler by inject()

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayer.Builder(this).build()
        mediaServiceHandler.player = player
        player.addListener(mediaServiceHandler)
        mediaSession = MediaSession.Builder(this, player).setCallback(MediaSessionCallback(this)).build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /** Stops the service when its player has nothing to play, has ended, or is not set to play. */
    fun stopIfIdle() {
        val player = mediaSession?.player ?: return
        if (!player.playWhenReady || player.mediaItemCount == 0 || player.playbackState == Player.STATE_ENDED) {
            stopSelf()
        }
    }

    /** Resumes the item last stored under "current_media_item"; without one, resumption is refused. */
    fun onPlaybackResumptionLambda(future: SettableFuture<MediaSession.MediaItemsWithStartPosition>) {
        val item = TokenStorage(this).read(FileMediaItem::class.java, "current_media_item")
        if (item?.uri == null) {
            future.setException(UnsupportedOperationException("No media item to resume"))
            return
        }
        val metadata = MediaMetadata.Builder().setTitle(item.title).setSubtitle(item.subtitle).build()
        val mediaItem = MediaItem.Builder().setMediaId(item.id.toString()).setUri(item.uri).setMediaMetadata(metadata).build()
        future.set(MediaSession.MediaItemsWithStartPosition(listOf(mediaItem), 0, C.TIME_UNSET))
    }

    override fun onDestroy() {
        mediaSession?.run {
            player.release()
            release()
        }
        mediaSession = null
        serviceScope.cancel()
        super.onDestroy()
    }
}
