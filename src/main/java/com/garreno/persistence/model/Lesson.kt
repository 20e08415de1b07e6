package com.garreno.persistence.model

import android.os.Parcelable
import com.garreno.persistence.model.ai.AiAction
import com.garreno.persistence.model.attachments.AttachmentItem
import kotlinx.parcelize.Parcelize

/** A lesson as the server sends it, with the product and module it belongs to; copy(null) hands it on without its action. */
@Parcelize
data class Lesson(
    var action: Action? = null,
    var id: Int? = null,
    var name: String? = null,
    var title: String? = null,
    var description: String? = null,
    var thumb: String? = null,
    var type: String? = null,
    var file: String? = null,
    var hls: String? = null,
    var htmlUrl: String? = null,
    var panda_key: String? = null,
    var video_id: String? = null,
    var videoHost: String? = null,
    var attachments: List<Attachment>? = null,
    var lesson_seen: Boolean? = null,
    var percent_seen: Int? = null,
    var last_time_seconds: Long? = null,
    var next_lesson_id: Int? = null,
    var favorite: Boolean? = null,
    var isChromecastEnabled: Boolean? = null,
    var isToOpenInBrowser: Boolean = false,
    var watermark: Boolean? = null,
    var waiting_title: String? = null,
    var waiting_subtitle: String? = null,
    var greetings: String? = null,
    var flowAiQuiz: Boolean = false,
    var annotation: Note? = null,
    var ratingAvg: Float? = null,
    var rating: Rating? = null,
    var relatedItens: List<ItensRelated>? = null,
    var aiActions: List<AiAction>? = null,
    var module_id: Int? = null,
    var product_id: Int? = null,
    var product_name: String? = null,
    var product_thumb: String? = null,
    var product_image: String? = null,
    var product: Product? = null,
    var scoreStr: String? = null,
    var openInExternalBrowser: Boolean? = null,
    var questions: ArrayList<Question>? = null,
    var questions_count: Int? = null,
    /** Length of the lesson's media in seconds, when the server gives it. */
    var duration: Int? = null
) : Parcelable {

    val isQuiz: Boolean
        get() = type == Action.TYPE_QUIZ

    /** Whether the lesson has a file that can be downloaded. */
    fun hasDownload(): Boolean = !file.isNullOrEmpty() || !panda_key.isNullOrEmpty()

    val isWaiting: Boolean
        get() = action?.type == Action.TYPE_WAITING

    val isVideo: Boolean
        get() = type == Action.TYPE_VIDEO

    fun hasSeen(): Boolean = lesson_seen == true

    /** The download row for this lesson, queued (status 0), with its attachments still to fetch. */
    fun toDownload(): DownloadItem = DownloadItem(
        lesson_id = id,
        lesson_name = name,
        lesson_file = file,
        lesson_type = type,
        next_lesson_id = next_lesson_id,
        module_id = module_id,
        product_id = product_id,
        product_name = product_name,
        product_thumb = product_thumb,
        product_image = product_image,
        panda_key = panda_key ?: "",
        lesson_percent_seen = percent_seen,
        lesson_seen = lesson_seen,
        attachments = attachments?.map { AttachmentItem(it.id, it.file, null, id) }?.toMutableList()
    )
}
