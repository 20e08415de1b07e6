package com.garreno.persistence.model

import com.garreno.persistence.model.attachments.AttachmentItem

/** What one download of a lesson file gave: the saved file and attachments, or why it failed. */
data class DownloadFileResult(
    val isSuccessful: Boolean? = null,
    val isCanceled: Boolean? = null,
    val message: String? = null,
    val filePath: String? = null,
    val attachments: ArrayList<AttachmentItem>? = null
)
