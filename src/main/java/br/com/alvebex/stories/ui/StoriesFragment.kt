package br.com.alvebex.stories.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.alvebex.stories.ui.views.player.StoriesPlayer
import br.com.alvebex.stories.viewmodel.StoriesViewModel
import com.garreno.app.ui.stories.model.Stories
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The stories viewer the feed opens (arguments "storiesGroup", the authors' story groups, and "startGroupPosition",
 * the group tapped): each group is a page, its stories play one after another and each one shown is marked seen.
 */
class StoriesFragment : Fragment() {

    private val viewModel: StoriesViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val groups = BundleCompat.getParcelableArray(args, "storiesGroup", Stories::class.java).orEmpty().map { it as Stories }
        val start = args.getInt("startGroupPosition")
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { StoriesPlayer(groups, start, viewModel) { findNavController().popBackStack() } }
        }
    }
}
