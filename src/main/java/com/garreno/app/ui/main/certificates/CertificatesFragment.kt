/*
 * Lists certificates from the view model and lets a row start a download whose body is written to
 * the app cache and opened. Loading and error LiveData toggle the spinner and the empty state,
 * items feed the adapter, and a fileName emission triggers saveAndOpen, which takes the body from
 * downloadResult. startDownload and saveAndOpen share the adapter's selection state keyed by uuid:
 * a row is set to false when its download starts and back to true after the file opens or after 30
 * seconds.
 */
package com.garreno.app.ui.main.certificates

import app.ui.adapter.MultiViewAdapter
import extensions.dpToPx
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.DownloadsFragmentBinding
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import com.google.android.material.transition.MaterialSharedAxis
import extensions.openFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

class CertificatesFragment : BaseFragment() {

    val binding: DownloadsFragmentBinding get() = viewBinding as DownloadsFragmentBinding

    val viewModel: CertificatesViewModel by viewModel()
    val adapter = MultiViewAdapter(this)
    /**
     * Main-looper handler, so the delayed selection reset runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition =
            MaterialSharedAxis(MaterialSharedAxis.Y, true).setDuration(600L)
        returnTransition =
            MaterialSharedAxis(MaterialSharedAxis.Y, false).setDuration(600L)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DownloadsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            setupScreen()

            setupToolbar(
                appBar.toolbar,
                getString(R.string.page_title_download_certificates)
            )

            emptyStateView.content.setPadding(
                0,
                0,
                0,
                120.dpToPx()
            )

            recyclerView.adapter = adapter
            recyclerView.itemAnimator = DefaultItemAnimator()

            //////////////////
            // Observers
            //////////////////
            lifecycleScope.launch {
                viewModel.isLoading.observe(viewLifecycleOwner) {
                    loadingIndicator.isVisible = it
                }
                // Database and network errors drive the same empty-state view, so whichever
                // emitted last decides whether it is visible.
                viewModel.databaseLoadError.observe(viewLifecycleOwner) {
                    emptyStateView.root.isVisible = it
                }
                viewModel.networkError.observe(viewLifecycleOwner) {
                    emptyStateView.root.isVisible = it
                }
                viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
                // The downloaded certificate is saved under its file name and opened.
                viewModel.fileName.observe(viewLifecycleOwner) { name -> saveAndOpen(name) }
            }

            //////////////////
            //  Listeners
            //////////////////

            bottomActions.nextBtn.setOnClickListener { navController.popBackStack() }

            // Asks the view model to load the list each time the view is created.
            viewModel.refreshItems.value = true
        }
    }

    fun startDownload(item: Certificate) {
        // Rows without a url or uuid are ignored.
        if (item.url == null ||
            item.uuid == null
        ) return

        adapter.updateSelection(item.uuid, false)

        // Restores the row to true after 30 000 ms whether or not the download has finished; a
        // completed download sets it earlier in saveAndOpen.
        handler.postDelayed(
            Runnable { adapter.updateSelection(item.uuid, true) },
            30_000
        )

        // Start download
        viewModel.downloadFile(item.url, item.uuid)
    }

    /** Writes the download's body to certificates/[name] in the cache, as the product screen does, and opens it. */
    fun saveAndOpen(name: String) {
        val body = viewModel.downloadResult.value?.data ?: return
        // Cleared before writing, so a later fileName emission, such as a redelivery when the view
        // is recreated, finds no body and returns.
        viewModel.downloadResult.value = null
        viewLifecycleOwner.lifecycleScope.launch {
            // File creation and copying run on the IO dispatcher; use closes both the body and the
            // output stream even if the copy fails.
            val file = withContext(Dispatchers.IO) {
                File(File(requireContext().cacheDir, "certificates").apply { mkdirs() }, name).apply {
                    body.use { outputStream().use { out -> it.byteStream().copyTo(out) } }
                }
            }
            // Sets to true the row whose key equals the file name without .pdf; for example,
            // "ab12.pdf" becomes "ab12".
            adapter.updateSelection(name.removeSuffix(".pdf"), true)
            requireContext().openFile(file)
        }
    }
}
