/*
 * Swaps the app bar's download icon for a progress bar, then downloads the certificate in the view
 * model's scope and posts the returned file name, marked unhandled, to downloadState.
 */
package com.garreno.app.ui.main.product_detail

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import productdetail.CertificateResult

class CertificateDownloadTask(
    private val fragment: ProductDetailFragment,
    private val fileUrl: String
) : Runnable {
    override fun run() {
        // The catch covers only the view updates and the launch call, so a failure inside the
        // launched coroutine is not caught here.
        try {
            fragment.binding.appBar.progressBar.visibility = View.VISIBLE
            fragment.binding.appBar.downloadIcon.visibility = View.GONE

            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch {
                val fileName = viewModel.certificateRepository.downloadCertificate(fileUrl)
                val result = CertificateResult()
                result.fileName = fileName
                result.handled = false
                viewModel.downloadState.value = result
            }
        } catch (e: Exception) {
        }
    }
}
