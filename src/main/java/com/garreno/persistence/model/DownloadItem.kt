package com.garreno.persistence.model

import android.net.Uri
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.garreno.persistence.model.attachments.AttachmentItem
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * One offline download of a lesson, keyed by the lesson id. download_status: -1 cancelled, 0 queued,
 * 1 running, 3 done, 5 pending. The attachments travel with the item but are stored in their own table.
 */
@Parcelize
@Entity(tableName = "downloads")
data class DownloadItem(
    @PrimaryKey(autoGenerate = true) var lesson_id: Int? = null,
    var id: Int? = null,
    var lesson_name: String? = null,
    var lesson_file: String? = null,
    var lesson_type: String? = null,
    var next_lesson_id: Int? = null,
    var module_id: Int? = null,
    var product_id: Int? = null,
    var product_name: String? = null,
    var product_thumb: String? = null,
    var product_image: String? = null,
    var panda_key: String = "",
    var download_id: Long? = null,
    var download_status: Int = 0,
    var download_progress: Int = 0,
    var download_path: String? = null,
    var lesson_percent_seen: Int? = null,
    var lesson_seen: Boolean? = null,
    var lastPosition: Long? = null,
    var download_date: Long = System.currentTimeMillis(),
    @field:Ignore var attachments: MutableList<AttachmentItem>? = null
) : Parcelable {

    constructor(status: Int) : this(download_status = status)

    /** The downloaded file as a Uri, once the download has a path. */
    val uri: Uri?
        get() = download_path?.let { Uri.fromFile(File(it)) }

    fun isPandaFile(): Boolean = panda_key.isNotEmpty()

    /** The lesson as its download knows it, to open offline. */
    fun toLesson(): Lesson = Lesson(
        id = lesson_id,
        name = lesson_name,
        type = lesson_type,
        next_lesson_id = next_lesson_id,
        file = lesson_file,
        panda_key = panda_key,
        action = Action(can_access = true, type = lesson_type),
        attachments = attachments?.map { Attachment(id = it.id, file = it.fileUrl, filePath = it.localPath) },
        lesson_seen = lesson_seen,
        percent_seen = lesson_percent_seen,
        module_id = module_id,
        product_id = product_id,
        product_name = product_name,
        product_thumb = product_thumb,
        product_image = product_image
    )
}
