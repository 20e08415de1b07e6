package com.garreno.persistence.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Upsert
import com.garreno.persistence.model.attachments.AttachmentItem

@Dao
interface AttachmentDao {

    /** Stores the attachment, adding its row the first time. */
    @Upsert
    fun updateAttachment(item: AttachmentItem)

    @Delete
    fun deleteAttachment(item: AttachmentItem)
}
