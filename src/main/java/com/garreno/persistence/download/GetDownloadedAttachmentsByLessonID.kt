/*
 * Reads on the IO dispatcher the attachment rows that the download DAO reports as downloaded for
 * one lesson. deleteFolder uses this list to remove their rows and files.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.attachments.AttachmentItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDownloadedAttachmentsByLessonID(context: Context, lessonID: Int): MutableList<AttachmentItem> {
    return withContext(Dispatchers.IO) {
        MyDatabase.getDatabase(context).downloadDao().getDownloadedAttachmentsByLessonID(lessonID)
    }
}
