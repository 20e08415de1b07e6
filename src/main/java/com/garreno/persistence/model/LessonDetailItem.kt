package com.garreno.persistence.model

/** The lesson screen's item: the lesson with its download, if any. */
data class LessonDetailItem(
    val lesson: Lesson? = null,
    val downloadItem: DownloadItem? = null
)
