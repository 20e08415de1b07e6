/*
 * Writes each attachment in the list back through the attachment DAO, one call per item on the IO
 * dispatcher. An empty list makes no calls.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.attachments.AttachmentItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateAttachments(context: Context, list: ArrayList<AttachmentItem>) {
    withContext(Dispatchers.IO) {
        val dao = MyDatabase.getDatabase(context).attachmentDao()
        for (item in list) {
            dao.updateAttachment(item)
        }
    }
}
