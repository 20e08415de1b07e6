/*
 * Removes a download's files from disk, together with the attachment rows and files tied to its
 * lesson, on the IO dispatcher.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Returns null when the item has no lesson id.
suspend fun deleteFolder(context: Context, item: DownloadItem) = withContext(Dispatchers.IO) {
    // deleteRecursively removes a directory with its contents, or a single file. A null path skips
    // this step.
    item.download_path?.let { File(it).deleteRecursively() }

    val dao = MyDatabase.getDatabase(context).attachmentDao()
    // For each downloaded attachment, the row is deleted before its file. An attachment with a
    // null filePath loses only its row.
    item.lesson_id?.let {
        val downloadedAttachments = getDownloadedAttachmentsByLessonID(context, it)
        for (a in downloadedAttachments) {
            dao.deleteAttachment(a)
            a.filePath?.let { path -> File(path).deleteRecursively() }
        }
    }
}
