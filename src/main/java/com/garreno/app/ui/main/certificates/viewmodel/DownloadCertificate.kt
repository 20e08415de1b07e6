/*
 * Waits for the repository download, then publishes its result and the file name to the view
 * model.
 */
package com.garreno.app.ui.main.certificates.viewmodel

suspend fun CertificatesViewModel.downloadCertificate(
        downloadUrl: String,
        fileName: String
) {
    val result = communityRepository.download(downloadUrl)
    downloadResult.setValue(result)
    this.fileName.setValue(fileName)
}
