/*
 * Gives callers one entry point for stored lesson downloads. Every member but createLessonFile is
 * a suspend wrapper that switches to Dispatchers.IO and hands its arguments to the package-level
 * function of the same name, which keeps database and file work off the calling thread.
 * createLessonFile runs on the caller's thread. It prepares the .lessons folder under the app
 * files directory and creates an empty, timestamp-named file for a lesson or one of its
 * attachments.
 */
package com.garreno.persistence.download

import android.content.Context
import android.webkit.MimeTypeMap
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MyDownloadManager {

    suspend fun deleteFolder(context: Context, downloadItem: DownloadItem) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.deleteFolder(context, downloadItem)
    }

    suspend fun checkInvalidDownloads(context: Context, maxDays: Int) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.checkInvalidDownloads(context, maxDays)
    }

    /**
     * Not suspend, so its disk work runs on whatever thread calls it, and an IOException from
     * createNewFile reaches the caller.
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
        // The parent of .lessons is the app files directory; it and then .lessons itself are
        // created if absent, so createNewFile below has a folder to write into.
        if (folder.parentFile?.exists() == false) {
            folder.parentFile?.mkdirs()
        }
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // Lessons get mp4 for isPandaFile items, or else the extension found in the lesson_file
        // URL; attachments get the fileExtension passed in, which may be null.
        var finalFileExtension =
            if (!isAttachment) {
                if (downloadItem.isPandaFile()) {
                    "mp4"
                }
                else {
                    downloadItem.lesson_file?.let { MimeTypeMap.getFileExtensionFromUrl(it) }
                }
            }
            else {
                fileExtension
            }

        // Fallback when no extension was found: SOUND lessons get mp3 and any other type gets mp4.
        // For example, a lesson_file URL without an extension and lesson_type VIDEO gives .mp4.
        if (finalFileExtension.isNullOrEmpty()) {
            finalFileExtension =
                if (downloadItem.lesson_type == "SOUND") {
                    "mp3"
                }
                else {
                    "mp4"
                }

        }

        // The name is lesson_id, then _attach plus the suffix for attachments, then the current
        // milliseconds. For example, lesson 42 with suffix 7 at time 1000 with extension pdf gives
        // 42_attach7_1000.pdf, so repeat downloads of one lesson get different names.
        val tempNetworkFileName =
                "${downloadItem.lesson_id}${if (isAttachment) "_attach" + attachmentIdSuffix else ""}_${System.currentTimeMillis()}" +
                "." + finalFileExtension


        //Create temp downloaded file
        val tempDownloadedFile = File(context.filesDir?.toString() + "/.lessons/" + tempNetworkFileName)
        tempDownloadedFile.createNewFile()

        return tempDownloadedFile
    }

    suspend fun deleteAllDownloads(activity: Context) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.deleteAllDownloads(activity)
    }

    suspend fun deleteDownload(context: Context,
                               downloadItem: DownloadItem
    ) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.deleteDownload(context, downloadItem)
    }

    suspend fun getAllDownloadsByProduct(context: Context, productId: Int) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getAllDownloadsByProduct(context, productId)
    }

    suspend fun getDownloadByDownloadID(context: Context, downloadID: Long) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getDownloadByDownloadID(context, downloadID)
    }

    suspend fun getDownloadByLessonID(context: Context, lessonID: Int) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getDownloadByLessonID(context, lessonID)
    }

    suspend fun getDownloadByLessonIDAsLiveData(context: Context, lessonID: Int) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getDownloadByLessonIDAsLiveData(context, lessonID)
    }

    /**
     * Takes lessonID first but passes context first to the package function.
     */
    suspend fun getDownloadedAttachmentsByLessonID(lessonID: Int, context: Context) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getDownloadedAttachmentsByLessonID(context, lessonID)
    }

    suspend fun getDownloads(context: Context) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getDownloads(context)
    }

    suspend fun getDownloadsByProduct(productID: Int, context: Context) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getDownloadsByProduct(context, productID)
    }

    /**
     * Passes maxDays before context, the order the package function takes.
     */
    suspend fun getValidDownloadsCount(context: Context, maxDays: Int) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.getValidDownloadsCount(maxDays, context)
    }

    suspend fun insertDownload(context: Context, downloadItem: DownloadItem) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.insertDownload(context, downloadItem)
    }

    suspend fun updateAttachments(context: Context, downloadItems: ArrayList<AttachmentItem>) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.updateAttachments(context, downloadItems)
    }

    suspend fun updateDownload(context: Context, downloadItem: DownloadItem) = withContext(Dispatchers.IO) {
        com.garreno.persistence.download.updateDownload(context, downloadItem)
    }
}
