package com.garreno.app.ui.lesson.lesson_detail.media.service

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.FileMediaItem
import org.koin.core.context.GlobalContext

/** The app's one media service handler, as the audio player asks for it (Koin holds it). */
fun MediaServiceHandler(): MediaServiceHandler = GlobalContext.get().get()

/** The play button of the audio player: plays when stopped, pauses when playing. */
suspend fun MediaServiceHandler.handlePlaybackCommand() = playOrPause()

/**
 * Loads the lesson's audio into the player connected through [mediaController]: the downloaded
 * file when the lesson has one ([item], else [downloadItemBackUp]), otherwise the item's own URI,
 * with the item's id and title.
 * An item already loaded is left playing.
 */
fun MediaServiceHandler.handleDownloadItemAsPlaybackMediaItem(
    item: DownloadItem?,
    downloadItemBackUp: DownloadItem?,
    playbackMediaItemBackUp: FileMediaItem,
    mediaController: MediaController?
) {
    val controller = mediaController ?: return
    val uri = (item ?: downloadItemBackUp)?.uri?.toString() ?: playbackMediaItemBackUp.uri ?: return
    if (controller.currentMediaItem?.localConfiguration?.uri?.toString() == uri) return
    val metadata = MediaMetadata.Builder().setTitle(playbackMediaItemBackUp.title).setSubtitle(playbackMediaItemBackUp.subtitle).build()
    controller.setMediaItem(
        MediaItem.Builder().setMediaId(playbackMediaItemBackUp.id.toString()).setUri(uri).setMediaMetadata(metadata).build()
    )
    controller.prepare()
}
