package br.com.alvebex.clips

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.I_2
import androidx.navigation.fragment.navArgs
import clips.ClipsFragmentArgs
import clips.ClipsScreen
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
            j()
            setContent {
                ClipsScreen(this@ClipsFragment, clipId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume; skipped entirely when no main fragment is found.
        findMainFragment()?.let { main ->
            // Fall back to the bar's measured height until a positive value is known
            tabBarHeight.l(
                main.pendingCastStatus.d()?.takeIf { it > 0 } ?: main.getBinding().bottomBar.height
            )
        }
    }
}
