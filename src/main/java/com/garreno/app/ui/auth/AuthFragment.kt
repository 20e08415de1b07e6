/*
 * Runs the auth screens in a child navigation host, while the outer navigation controller decides
 * where the user goes when the flow ends. The fragment enters and returns along the Z axis and
 * fades its background image in on the first resume of each view. animationStarted is reset in
 * onViewCreated, so later resumes of the same view cancel the fade instead of replaying it.
 * Continue returns to an earlier non-graph back stack entry if one exists, otherwise it navigates
 * to the reset destination.
 */
package com.garreno.app.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.binding.FragmentAuthBinding
import authnav.AuthFragmentArgs
import authnav.ResetBlankDirections
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.google.android.material.transition.MaterialSharedAxis
import androidx.core.content.res.ResourcesCompat as DimensionResources

class AuthFragment : BaseFragment() {

    private val args: AuthFragmentArgs by navArgs()
    private var animationStarted = false

    private val binding: FragmentAuthBinding
        get() = b as FragmentAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            duration = 650
        }

        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
            duration = 650
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        b = FragmentAuthBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        if (animationStarted) {
            stopAnimation()
        } else {
            animationStarted = true

            // The resource float is truncated to a Long, so 0.9 gives 0 and no start delay, while
            // any value of 1 or more gives a 500 ms delay before the fade to full opacity.
            val delay = if (DimensionResources.getFloat(requireContext().resources, R.dimen.long_anim_time).toLong() == 0L) 0L else 500L
            binding.imageViewAuthBackground.animate()
                .setStartDelay(delay)
                .setDuration(DimensionResources.getFloat(requireContext().resources, R.dimen.long_anim_time).toLong())
                .alpha(1f).start()
        }
    }

    override fun onStop() {
        stopAnimation()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts unanimated, so the next onResume runs the fade again rather than
        // cancelling it.
        animationStarted = false

        // Only the left and right system bar insets become padding, and the insets are returned
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val headerInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = headerInsets.left, right = headerInsets.right
            )
            insets
        }
    }

    private fun stopAnimation() {
        // Any exception here is swallowed, so stopping the fade never throws out of onResume or
        // onStop.
        try {
            binding.imageViewAuthBackground.animation?.cancel()
            binding.imageViewAuthBackground.clearAnimation()
        } catch (ignored: Exception) {
        }
    }

    fun onContinueClicked() {
        if (hasNonAuthEntry()) {
            navController.navigateUp()
        } else {
            // There is no earlier screen to return to, so it goes to the reset destination with
            // the string "null" as its argument.
            navigateTo(navController, ResetBlankDirections("null"))
        }
    }

    /** Whether the back stack holds a non-graph entry below the current one. */
    fun hasNonAuthEntry(): Boolean {
        // Reversing puts the top entry first. For a stack of [graph, home, auth], the walk goes
        // auth, home, graph. After auth is skipped, home is not a NavGraph, so the result is true.
        val iterator = navController.currentBackStack.value.reversed().iterator()
        // Skip the current entry.
        if (iterator.hasNext()) {
            iterator.next()
        }
        return iterator.asSequence().firstOrNull { it.destination !is NavGraph } != null
    }

    /** The auth screens (login, register, recovery) run in this fragment's own host. */
    private fun authNavController() =
        (childFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment).navController

    fun navigateToRegister() {
        authNavController().navigate(R.id.registerFragment)
    }

    fun navigateToRecoveryEmail() {
        authNavController().navigate(R.id.passwordRecoveryEmailFragment)
    }

    fun navigateToRecoveryInfos() {
        authNavController().navigate(R.id.passwordRecoveryInfosFragment)
    }

    /** Back inside the auth screens, or out of the auth flow from its first screen. */
    fun goBack() {
        // popBackStack returns false when the child host has nothing left to pop, and only then
        // does the outer controller navigate up.
        if (!authNavController().popBackStack()) navController.navigateUp()
    }

    /** After a recovery, back to the login screen. */
    fun onPasswordRecovered() {
        // The false argument keeps the login entry itself and pops only the screens above it.
        authNavController().popBackStack(R.id.loginFragment, false)
    }

    /** Shows [message] on the recovery screen, which displays the text it is opened with. */
    fun navigateToMessage(message: String) {
        // This opens the same destination as navigateToRecoveryInfos, but with a bundle carrying
        // the message.
        authNavController().navigate(R.id.passwordRecoveryInfosFragment, bundleOf("args" to message))
    }
}
