/*
 * Shows the stored downloads in a list and switches to an empty-state screen when there are none.
 * onCreateView inflates the binding that the binding property later casts back. onViewCreated
 * builds the empty-state text from the download settings' maximum count and validity days, pads
 * the state views, attaches the adapter, and then runs observeDownloads each time the view reaches
 * RESUMED. Each run first calls checkInvalidDownloads and then feeds every LiveData emission into
 * the adapter, choosing either the list screen or the empty screen.
 */
package com.garreno.app.ui.main.downloads

import app.diff.MultiViewTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.base.InsetsType
import com.garreno.persistence.download.checkInvalidDownloads
import com.garreno.persistence.download.getDownloads
import databinding.DownloadsFragmentBinding
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.dpToPx

class DownloadsFragment : BaseFragment() {

    val downloadsAdapter = MultiViewTypeAdapter(this)

    private val viewModel: DownloadsViewModel by viewModel()

    /**
     * This depends on onCreateView having assigned viewBinding first, because the getter only
     * casts whatever BaseFragment holds.
     */
    val binding: DownloadsFragmentBinding
        get() = viewBinding as DownloadsFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTransitions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DownloadsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.appBarBinding.toolbar
        setupToolbar(toolbar, getString(R.string.nav_downloads))
        applyInsets(InsetsType.INSETS_TOP)
        // Each plural is chosen by the same number it prints; for example, a maxDownloads of 1
        // selects the singular form of download_size, with 1 as its format argument.
        val emptyMessage = getString(
            R.string.empty_downlods_message,
            resources.getQuantityString(
                R.plurals.download_size,
                downloadSettings().maxDownloads(),
                downloadSettings().maxDownloads()
            ),
            resources.getQuantityString(
                R.plurals.download_chip,
                downloadSettings().validityDays(),
                downloadSettings().validityDays()
            )
        )

        with(binding.emptyState) {
            title.setText(getString(R.string.no_downloads_placeholder))
            message.text = emptyMessage
            icon.setImageResource(R.drawable.nav_download)
        }
        with(binding.errorState) {
            // The three state containers get the same 120dp bottom padding, which dpToPx converts
            // to pixels for the current screen density.
            container.setPadding(0, 0, 0, dpToPx(120))
        }
        with(binding.emptyState) {
            container.setPadding(0, 0, 0, dpToPx(120))
        }
        with(binding.loadingState) {
            container.setPadding(0, 0, 0, dpToPx(120))
        }
        with(binding.recyclerView) {
            adapter = downloadsAdapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // When the view drops below RESUMED, repeatOnLifecycle cancels this block, which is
            // the cancellation that observeDownloads waits for; it relaunches the block on the
            // next resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeDownloads()
            }
        }
    }

    private suspend fun observeDownloads() {
        // This runs on every resume, before the observer is registered, with the validity days
        // from downloadSettings().
        requireContext().checkInvalidDownloads(downloadSettings().validityDays())
        // The observer is bound to the view's lifecycle and is removed when the view leaves
        // RESUMED, so updates stop on pause and are registered again on the next resume.
        val downloadsLiveData = requireContext().getDownloads()
        // Each emission replaces the adapter's list first; a non-empty list then shows the list
        // screen and an empty one shows the empty state.
        downloadsLiveData.observe(viewLifecycleOwner) { downloads ->
            downloadsAdapter.updateList(downloads)
            when {
                downloads.isNotEmpty() -> {
                    binding.showListScreen(false)
                }
                else -> {
                    binding.showEmptyScreen()
                }
            }
        }
        // Staying suspended keeps the observer live while RESUMED; without this, the finally block
        // would run at once and the observer would be removed immediately.
        try {
            awaitCancellation()
        } finally {
            downloadsLiveData.removeObservers(viewLifecycleOwner)
        }
    }

}
