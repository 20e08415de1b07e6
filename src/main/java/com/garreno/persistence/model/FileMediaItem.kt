package com.garreno.persistence.model

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * A lesson or post file as the media player plays it: id, texts and art, 0 lesson / 1 post, its uri,
 * where playback stopped (ms) and the lesson's seen percent.
 */
data class FileMediaItem(
    val id: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val type: Int? = null,
    val uri: String? = null,
    val last_seen_time: Long? = null,
    val percent_seen: Int? = null
) {
    /** The form the audio player builds (type is never null there). */
    constructor(id: Int?, name: String?, des: String?, thumb: String?, type: Int, file: String?, last_seen_time: Long?, percent_seen: Int?) :
        this(id, name, des, thumb, type as Int?, file, last_seen_time, percent_seen)

    /** The lesson's file, or else the post's, at uri. */
    constructor(uri: Any?, lesson: Lesson?, post: Post?) : this(
        lesson?.id ?: post?.id,
        if (lesson != null) lesson.name else post?.desc,
        if (lesson != null) lesson.product?.name else post?.appuser?.name,
        lesson?.thumb ?: post?.thumb,
        if (lesson == null) 1 else 0,
        uri?.toString(),
        if (lesson == null) 0L else lesson.last_time_seconds?.let { it * 1000L },
        if (lesson == null) 0 else lesson.percent_seen
    )

    /**
     * The form the audio player builds its item in: its file (the download's, else the URL, a
     * relative one resolved against the server's address [appName]) and art.
     */
    constructor(
        id: Int, userId: Int, callbackId: String, appName: String, fileUrl: String,
        mediaDescription: String?, mediaTitle: String?, mediaResId: Int?, fileUri: android.net.Uri?,
        isPlaying: Boolean, lastTimeInMilliseconds: Long?, mediaUrl: String?, thumbUrl: String?
    ) : this(id, mediaTitle, mediaDescription, thumbUrl, 0, fileUri?.toString() ?: (mediaUrl ?: fileUrl).let {
        appName.toHttpUrlOrNull()?.resolve(it)?.toString() ?: it
    }, lastTimeInMilliseconds, null)

    /** Where playback stopped, in ms. */
    val lastTimeInMilliseconds: Long? get() = last_seen_time
}
