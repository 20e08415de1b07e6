/*
 * Downloads PDFs into fixed files under the app cache on the IO dispatcher and returns the saved
 * file's path. Each method first creates its folder if needed. It yields null when the folder
 * can't be made or an IOException occurs; other exceptions reach the caller.
 */
package com.garreno.app.utils.download

import android.content.Context

import com.garreno.app.api.TransferApi

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfDownloader(
    val context: Context,
    val transferApi: TransferApi
) {
    
    /**
     * Every call writes to cacheDir/pdf/document.pdf, so a later download uses the same path as
     * the earlier one.
     */
    suspend fun download(url: String): String? {
        return withContext(Dispatchers.IO) {
            val directory = File(context.cacheDir, "pdf")
            val file = File(directory, "document.pdf")
            try {
                if (directory.exists() || directory.mkdir()) {
                    transferApi.downloadPdfTo(url, file)
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            }?.path
        }
    }

    /** Saves the product's certificate as certificates/certificate.pdf in the cache; its path, or null as download. */
    suspend fun downloadCertificate(url: String): String? {
        return withContext(Dispatchers.IO) {
            val directory = File(context.cacheDir, "certificates")
            val file = File(directory, "certificate.pdf")
            try {
                if (directory.exists() || directory.mkdir()) transferApi.downloadPdfTo(url, file) else null
            } catch (e: IOException) {
                null
            }?.path
        }
    }
}
