/*
 * Downloads the file at url through downloader, then posts the returned path to pdfPath.
 */
package com.garreno.app.ui.lesson.pdf_reader

import reader.PdfReaderViewModel

suspend fun PdfReaderViewModel.downloadPdf(url: String) {
    val path = downloader.download(url)
    pdfPath.postValue(path)
}
