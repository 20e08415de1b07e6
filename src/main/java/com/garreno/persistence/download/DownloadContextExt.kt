/*
 * Gives Context receivers to download functions that take the context as a parameter, and forwards
 * each call unchanged except for argument order and one list copy. createLessonFile goes to
 * MyDownloadManager; the rest go to top-level functions of this package.
 */
package com.garreno.persistence.download

import android.content.Context
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem
import java.io.File

/** The download calls as a Context (a service, a fragment's context) makes them. */

fun Context.createLessonFile(
    downloadItem: DownloadItem,
    isAttachment: Boolean = false,
    attachmentIdSuffix: String = "",
    fileExtension: String? = null
): File = MyDownloadManager.createLessonFile(this, downloadItem, isAttachment, attachmentIdSuffix, fileExtension)

suspend fun Context.updateDownload(item: DownloadItem) = updateDownload(this, item)

/**
 * The list is copied into a new ArrayList before the call, so a change made to the copy does not
 * reach the caller's list.
 */
suspend fun Context.updateAttachments(list: List<AttachmentItem>) = updateAttachments(this, ArrayList(list))

suspend fun Context.deleteDownload(item: DownloadItem) = deleteDownload(this, item)

/**
 * Forwards to getAllDownloadsByProduct, a different function from the getDownloadsByProduct
 * wrapped at the end.
 */
suspend fun Context.getProductDownloads(productId: Int) = getAllDownloadsByProduct(this, productId)

suspend fun Context.checkInvalidDownloads(validDownloadDays: Int) = checkInvalidDownloads(this, validDownloadDays)

suspend fun Context.getDownloads() = getDownloads(this)

/**
 * The callee takes the days first and the context second, the reverse of its neighbours.
 */
suspend fun Context.getValidDownloadsCount(validDownloadDays: Int) = getValidDownloadsCount(validDownloadDays, this)

suspend fun Context.getDownloadByLessonIDAsLiveData(lessonId: Int) = getDownloadByLessonIDAsLiveData(this, lessonId)

/** The same lookups with the id first, as the lesson and product screens call them. */

suspend fun getDownloadedAttachmentsByLessonID(lessonID: Int, context: Context) = getDownloadedAttachmentsByLessonID(context, lessonID)

/**
 * Only the argument order changes: the id comes first here and the context first in the callee, so
 * the call resolves to the (Context, Int) overload.
 */
suspend fun getDownloadsByProduct(productID: Int, context: Context) = getDownloadsByProduct(context, productID)
