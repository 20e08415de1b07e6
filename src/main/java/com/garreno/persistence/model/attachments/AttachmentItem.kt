package com.garreno.persistence.model.attachments

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/** An attachment of a downloaded lesson: its URL and, once fetched, the local file. */
@Parcelize
@Entity(tableName = "attachments")
data class AttachmentItem(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    val fileUrl: String? = null,
    val localPath: String? = null,
    val lesson_id: Int? = null
) : Parcelable {

    val filePath: String?
        get() = localPath
}
