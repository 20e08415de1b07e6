/*
 * Lists the downloads that belong to the product passed in the navigation arguments and uses that
 * product's name as the toolbar title. onViewCreated sets the empty-state text and icon, pads the
 * state views, attaches the adapter and launches observeDownloads. That function observes the
 * product's downloads and pushes each emitted list into the adapter before choosing the list or
 * empty screen. The view model's liveData is observed with an empty callback.
 */
package com.garreno.app.ui.main.downloads.downloads_by_product

import app.diff.MultiViewTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.download.getDownloadsByProduct
import databinding.DownloadsByProductFragmentBinding
import downloadsbyproduct.DownloadsByProductFragmentArgs
import downloadsbyproduct.DownloadsByProductViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.dpToPx

class DownloadsByProductFragment : BaseFragment() {

    companion object

    val viewModel: DownloadsByProductViewModel by viewModel()

    val productAdapter = MultiViewTypeAdapter(this)

    /**
     * The arguments are read lazily from the fragment's arguments, so they must contain a product
     * by the time onViewCreated uses it.
     */
    private val navArgs by navArgs<DownloadsByProductFragmentArgs>()

    val binding: DownloadsByProductFragmentBinding
        get() = viewBinding as DownloadsByProductFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DownloadsByProductFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDefaultInsets()
        setupToolbar(binding.appBarBinding.toolbar, navArgs.product.product_name.toString())


        with(binding.emptyState) {
            title.setText(getString(R.string.no_downloads_placeholder))
            message.text = getString(R.string.no_download_avaliable_episode_df_placeholder)
            icon.setImageResource(R.drawable.nav_download)
        }

        with(binding.errorState) {
            container.setPadding(0, 0, 0, dpToPx(120))
        }
        with(binding.emptyState) {
            container.setPadding(0, 0, 0, dpToPx(120))
        }
        with(binding.loadingState) {
            container.setPadding(0, 0, 0, dpToPx(120))
        }
        binding.recyclerView.adapter = productAdapter
        // This is launched in the fragment's lifecycleScope, while the observer inside is bound to
        // viewLifecycleOwner, so LiveData stops delivering once the view is destroyed.
        lifecycleScope.launch {
            observeDownloads()
        }
        // The empty callback only registers an active observer for the view's lifetime; every
        // emitted value is ignored.
        viewModel.liveData.observe(viewLifecycleOwner) { }

    }

    private suspend fun observeDownloads() {
        val context = requireContext()
        // A null product_id falls back to 0, which is passed on as the id for the lookup.
        getDownloadsByProduct(navArgs.product.product_id ?: 0, context).observe(viewLifecycleOwner) { episodeList ->
            productAdapter.updateList(episodeList)
            when {
                episodeList.isNotEmpty() -> {
                    binding.showListScreen()
                }
                else -> {
                    binding.showEmptyScreen()
                }
            }
        }
    }
}
