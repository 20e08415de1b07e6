/*
 * Shows the user's favorites in a RecyclerView fed by FavoritesViewModel, using the downloads
 * layout binding. onCreate sets vertical shared-axis transitions, and onCreateView inflates and
 * stores the binding. onViewCreated fills the empty-state text and icon, attaches the adapter and
 * pads the state containers. It then wires the observers and the retry button, and finally writes
 * loadRequest. Items from the view model go straight to adapter.submitList, and the retry button
 * calls refresh().
 */
package com.garreno.app.ui.main.favorites

import app.ui.adapter.MultiViewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.transition.MaterialSharedAxis
import databinding.DownloadsFragmentBinding
import kotlin.LazyThreadSafetyMode
import app.community.postdetail.PostDetailProvider as OwnerProducer
import favorites.FavoritesViewModel
import util.ImageLoader
import app.viewmodel.LazyViewModelInitializer

class FavoritesFragment : BaseFragment() {

    /**
     * Built once per fragment instance, so it survives view recreation and is attached again to
     * each new RecyclerView.
     */
    val adapter: MultiViewAdapter = MultiViewAdapter(this)

    /**
     * Created on first access; LazyThreadSafetyMode.NONE does no locking, so it must only be read
     * from one thread, here the main thread through lifecycle callbacks.
     */
    val viewModel: FavoritesViewModel by
            lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(0, this, OwnerProducer(this, 6)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter moves forward along the Y axis and return plays the same axis backward; both last
        // 600 ms.
        val enter = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        enter.setDuration(600L)
        enterTransition = enter
        val back = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        back.setDuration(600L)
        returnTransition = back
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // Stored in the base class's viewBinding so that requireViewBinding can cast it back.
        viewBinding = DownloadsFragmentBinding.inflate(inflater, container)
        return requireViewBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor()

        setupToolbar(requireViewBinding().appBarBinding.toolbar, getString(R.string.my_favorites))

        (requireViewBinding().emptyState.title as TextView).text = getString(R.string.no_favorite_courses)
        (requireViewBinding().emptyState.subtitle as TextView).text = getString(R.string.add_courses_to_favorites)
        (requireViewBinding().emptyState.icon as ImageView).setImageResource(R.drawable.ic_star_outline)

        requireViewBinding().recyclerView.adapter = adapter
        val animators = DefaultItemAnimator()

        requireViewBinding().recyclerView.itemAnimator = animators

        // The same 120 dp bottom padding, converted to pixels once, goes on the loading, empty and
        // error containers.
        val paddingDp = 120
        val paddingPx = ImageLoader.dpToPx(paddingDp)
        (requireViewBinding().loadingState.container as LinearLayout).setPadding(0, 0, 0, paddingPx)
        (requireViewBinding().emptyState.container as LinearLayout).setPadding(0, 0, 0, paddingPx)
        (requireViewBinding().errorState.container as LinearLayout).setPadding(0, 0, 0, paddingPx)

        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so a
        // recreated view does not get duplicate observers.
        viewModel.items.observe(viewLifecycleOwner) { items -> adapter.submitList(items) }

        viewModel.isLoading.observe(viewLifecycleOwner) {
        }

        (requireViewBinding().errorState.retryButton as MaterialButton).setOnClickListener { viewModel.refresh() }

        // Runs on every onViewCreated, so each recreated view writes true again.
        viewModel.loadRequest.setValue(true)
    }

    /**
     * Casts the stored binding and throws if called before onCreateView has assigned it.
     */
    fun requireViewBinding(): DownloadsFragmentBinding = viewBinding as DownloadsFragmentBinding

    companion object
}
