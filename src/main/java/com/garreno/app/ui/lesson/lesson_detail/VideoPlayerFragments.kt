package com.garreno.app.ui.lesson.lesson_detail

import android.net.Uri
import androidx.core.os.bundleOf
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.User

/**
 * The video player for [uri], with the arguments [ExoPlayerVideoFragment] reads: the user (for the
 * watermark), whether to show the watermark, the position to resume at in ms (none when null) and
 * the lesson.
 */
fun newVideoPlayerFragment(uri: Uri, user: User?, watermark: Boolean?, positionMs: Long?, lesson: Lesson?): ExoPlayerVideoFragment =
    ExoPlayerVideoFragment().apply {
        arguments = bundleOf(
            Uri::class.java.name to uri,
            User::class.java.name to user,
            "arg.watermark" to (watermark == true),
            Lesson::class.java.name to lesson,
        ).apply { if (positionMs != null) putLong("arg.position", positionMs) }
    }
