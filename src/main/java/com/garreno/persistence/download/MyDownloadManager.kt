package com.garreno.persistence.download

import android.content.Context
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.DownloadItem
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.readmore.ComposeUtils

/**
 * Each suspend function switches to Dispatchers.IO, so callers may use them from the main thread.
 */
object MyDownloadManager {

    suspend fun deleteFolder(context: Context, downloadItem: DownloadItem) = withContext(Dispatchers.IO) {
        deleteFolderCoroutine(context, downloadItem)
    }

    suspend fun checkInvalidDownloads(context: Context, maxDays: Int) = withContext(Dispatchers.IO) {
        checkInvalidDownloadsCoroutine(maxDays, context)
    }

    /**
     * Returns an empty file in filesDir/.lessons named after the lesson. IOException from
     * createNewFile is declared so Java callers must handle it.
     */
    @Throws(IOException::class)
    fun createLessonFile(context: Context,
                         downloadItem: DownloadItem,
                         isAttachment: Boolean = false,
                         attachmentIdSuffix: String = "",
                         fileExtension: String? = null
    ): File {
        //Create .lessons folder if not exist
        val folder = File(context.filesDir?.toString() + "/.lessons/")
        if (folder.parentFile?.exists() == false) {
            folder.parentFile?.mkdirs()
        }
        // Creates .lessons, and any missing parents, before the file is created inside it.
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // Panda files are always mp4. Other lessons take the extension of lesson_file. Attachments
        // use the extension the caller passes.
        var finalFileExtension =
            if (!isAttachment) {
                if (downloadItem.isPandaFile) {
                    "mp4"
                }
                else {
                    downloadItem.lesson_file?.let { ComposeUtils.getFileExtension(it) }
                }
            }
            else {
                fileExtension
            }

        // A null or empty extension falls back to mp3 for SOUND lessons and to mp4 for everything
        // else.
        if (finalFileExtension.isNullOrEmpty()) {
            finalFileExtension =
                if (downloadItem.lesson_type == "SOUND") {
                    "mp3"
                }
                else {
                    "mp4"
                }

        }

        // The millisecond timestamp keeps repeat downloads of one lesson from sharing a name. For
        // example, lesson_id 42 as an attachment with suffix "7" and extension "pdf" gives
        // "42_attach7_<millis>.pdf".
        val tempNetworkFileName =
                "${downloadItem.lesson_id}${if (isAttachment) "_attach" + attachmentIdSuffix else ""}_${System.currentTimeMillis()}" +
                "." + finalFileExtension


        //Create temp downloaded file
        val tempDownloadedFile = File(context.filesDir?.toString() + "/.lessons/" + tempNetworkFileName)
        // If a file with this name already exists, createNewFile returns false and that existing
        // file is returned.
        tempDownloadedFile.createNewFile()

        return tempDownloadedFile
    }

    suspend fun deleteAllDownloads(activity: MainActivity) = withContext(Dispatchers.IO) {
        deleteAllDownloadsCoroutine(activity)
    }

    suspend fun deleteDownload(context: Context,
                               downloadItem: DownloadItem
    ) = withContext(Dispatchers.IO) {
        deleteDownloadCoroutine(context, downloadItem)
    }

    suspend fun getAllDownloadsByProduct(context: Context, productId: Int) = withContext(Dispatchers.IO) {
        getAllDownloadsByProductCoroutine(productId, context)
    }

    suspend fun getDownloadByDownloadID(context: Context, downloadID: Long) = withContext(Dispatchers.IO) {
        getDownloadByDownloadIDCoroutine(context, downloadID)
    }

    suspend fun getDownloadByLessonID(context: Context, lessonID: Int) = withContext(Dispatchers.IO) {
        getDownloadByLessonIDCoroutine(lessonID, context)
    }

    suspend fun getDownloadByLessonIDAsLiveData(context: Context, lessonID: Int) = withContext(Dispatchers.IO) {
        getDownloadByLessonIDAsLiveDataCoroutine(lessonID, context)
    }

    suspend fun getDownloadedAttachmentsByLessonID(lessonID: Int, context: Context) = withContext(Dispatchers.IO) {
        getDownloadedAttachmentsByLessonIDCoroutine(lessonID, context)
    }

    suspend fun getDownloads(context: Context) = withContext(Dispatchers.IO) {
        getDownloadsCoroutine(context)
    }

    suspend fun getDownloadsByProduct(productID: Int, context: Context) = withContext(Dispatchers.IO) {
        getDownloadsByProductCoroutine(productID, context)
    }

    suspend fun getValidDownloadsCount(context: Context, maxDays: Int) = withContext(Dispatchers.IO) {
        getValidDownloadsCountCoroutine(maxDays, context)
    }

    suspend fun insertDownload(context: Context, downloadItem: DownloadItem) = withContext(Dispatchers.IO) {
        insertDownloadCoroutine(context, downloadItem)
    }

    suspend fun updateAttachments(context: Context, downloadItems: ArrayList<DownloadItem>) = withContext(Dispatchers.IO) {
        updateAttachmentsCoroutine(context, downloadItems)
    }

    suspend fun updateDownload(context: Context, downloadItem: DownloadItem) = withContext(Dispatchers.IO) {
        updateDownloadCoroutine(context, downloadItem)
    }
}
