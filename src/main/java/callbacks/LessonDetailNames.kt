package callbacks

import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment

// Members of the video player, the upload response, the lesson item and the activity under the names the lesson screen's callbacks use.

fun ExoPlayerVideoFragment.setSubtitleLanguage(language: String) = setSubtitle(language)

/** Where the uploaded file can be fetched from. */
val com.garreno.core.upload.FileUploadResponse.fileUrl: String? get() = url

/** The lesson item's mark-as-seen views: the button, its label and the spinner shown while the lesson is marked. */
class MarkSeenViews(val markSeenButton: android.view.View, val markSeenLabel: android.view.View, val seenProgress: android.view.View)

val app.databinding.LessonDetailItemBinding.lessonDetail: MarkSeenViews
    get() = MarkSeenViews(header.btFinish, header.tvFinish, root.findViewById(com.garreno.app.R.id.seen_progress))

/** Starts downloading [lesson] unless [validDownloads] already reach the limit; false when it did not start. */
fun com.garreno.app.ui.MainActivity.downloadLesson(lesson: com.garreno.persistence.model.Lesson, validDownloads: Int): Boolean =
    startDownload(lesson, validDownloads)
