package cast

import android.content.Context
import android.net.Uri
import com.garreno.app.utils.cast.CastPlayStatus
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.cast.framework.CastContext

/** Playback of a lesson's or post's video on the connected cast device. */
object CastUtils {

    @JvmStatic
    fun isConnected(castContext: CastContext): Boolean = CastHelper.isConnected(castContext)

    /** Stops the receiver's playback and ends the session. */
    @JvmStatic
    fun stopCasting(castContext: CastContext) {
        castContext.sessionManager.currentCastSession?.remoteMediaClient?.stop()
        castContext.sessionManager.endCurrentSession(true)
    }

    /**
     * Loads the lesson's file (or, without a lesson, the post's video) on the receiver; [token]
     * goes along as the request's credentials.
     */
    @JvmStatic
    fun playOnCast(castContext: CastContext, context: Context, lesson: Lesson?, post: Post?, token: String?): CastPlayStatus {
        val url = lesson?.file ?: post?.video_id ?: return CastPlayStatus.NO_MEDIA
        val client = castContext.sessionManager.currentCastSession?.remoteMediaClient ?: return CastPlayStatus.FAILED
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, lesson?.name ?: post?.desc.orEmpty())
            (lesson?.thumb ?: post?.thumb)?.let { addImage(WebImage(Uri.parse(it))) }
        }
        val media = MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setMetadata(metadata).build()
        return try {
            client.load(MediaLoadRequestData.Builder().setMediaInfo(media).setCredentials(token).setAutoplay(true).build())
            CastPlayStatus.SUCCESS
        } catch (e: Exception) {
            CastPlayStatus.FAILED
        }
    }
}
