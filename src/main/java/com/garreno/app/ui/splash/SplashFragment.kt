/*
 * Splash screen that inflates its layout and, as soon as the view exists, navigates on with a
 * fixed direction argument.
 */
package com.garreno.app.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garreno.app.base.BaseFragment
import app.binding.FragmentSplashBinding
import splashnav.SplashDirection

class SplashFragment : BaseFragment() {

    private val viewModel by viewModels<MainViewModel>()
    private val binding get() = _binding as FragmentSplashBinding
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread; onStop clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigate(navController(), SplashDirection("null"))
    }

    override fun onStop() {
        super.onStop()
        // Passing null removes every pending callback and message on this handler, so nothing
        // queued runs after the fragment stops.
        handler.removeCallbacksAndMessages(null)
        binding.apply {
            firstImage.clearAnimation()
            firstImage.animation?.cancel()
            secondImage.clearAnimation()
            secondImage.animation?.cancel()
            // Leaves both images fully transparent once their animations are cancelled.
            firstImage.alpha = 0f
            secondImage.alpha = 0f
        }
    }
}
