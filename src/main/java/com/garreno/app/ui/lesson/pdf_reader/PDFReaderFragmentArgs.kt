package com.garreno.app.ui.lesson.pdf_reader

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** The reader's arguments, as LessonToPdfReaderAction writes them. */
data class PDFReaderFragmentArgs(
    val downloadItem: DownloadItem?,
    val lesson: Lesson?,
    val title: String?,
    val fileURL: String?,
    val isAttachment: Boolean,
    val attachment: Attachment?
) {
    /** Where the PDF is read from: the given file URL, else the lesson's file. */
    val source: String? get() = fileURL ?: lesson?.file

    companion object {
        fun fromBundle(bundle: Bundle) = PDFReaderFragmentArgs(
            BundleCompat.getParcelable(bundle, "downloadItem", DownloadItem::class.java),
            BundleCompat.getParcelable(bundle, "lesson", Lesson::class.java),
            bundle.getString("title"),
            bundle.getString("fileURL"),
            bundle.getBoolean("isAttachment"),
            BundleCompat.getParcelable(bundle, "attachment", Attachment::class.java)
        )
    }
}
