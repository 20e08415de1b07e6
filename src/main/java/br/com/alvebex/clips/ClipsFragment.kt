package br.com.alvebex.clips

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MutableLiveData as I_2
import androidx.navigation.fragment.navArgs
import clips.ClipsFragmentArgs
import clips.ClipsScreen
import androidx.compose.runtime.mutableStateOf
import br.com.alvebex.clips.viewmodel.ClipsViewModel
import com.garreno.app.domain.clips.Clip
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.garreno.app.base.BaseFragment

class ClipsFragment : BaseFragment() {
    val navArgs: ClipsFragmentArgs by navArgs()

    /**
     * Lazy so the nav arguments are read on first use, after the fragment's arguments are
     * attached, not at construction.
     */
    val initialPage by lazy { navArgs.initialPage }
    val hasInitialPage by lazy { navArgs.hasInitialPage }

    /**
     * Starts at 0 and is set only in onResume when a main fragment is found.
     */
    val tabBarHeight: I_2<Int> = I_2(0)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Null unless a clipId argument was passed; ClipsScreen receives it as is.
        val clipId = arguments?.getString("clipId")
        if (clipId != null) {
            Log.e("DeepLink", "Clip ID recebido: $clipId")
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ClipsScreen(this@ClipsFragment, clipId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume; skipped entirely when no main fragment is found.
        mainFragment()?.let { main ->
            // Fall back to the bar's measured height until a positive value is known
            tabBarHeight.setValue(
                main.pendingCastStatus.value?.takeIf { it > 0 } ?: main.mainBinding.bottomNavigationView.height
            )
        }
    }

    /** The back button shows when the screen is opened on its own, not as a tab of the main screen. */
    val showNav by lazy { mutableStateOf(mainFragment() == null) }

    /** The screen's view model (the one its composition gets from Koin). */
    private val clipsViewModel: ClipsViewModel by viewModel()

    /** The left and right tap zones report the clip's index as a move back or forward. */
    fun onTapLeft(item: Clip) = clipsViewModel.onBackward(clipsViewModel.uiState.value.items.indexOf(item))

    fun onTapRight(item: Clip) = clipsViewModel.onForward(clipsViewModel.uiState.value.items.indexOf(item))
}
