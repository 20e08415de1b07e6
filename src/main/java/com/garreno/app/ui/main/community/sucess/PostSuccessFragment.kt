/*
 * Shows a confirmation screen once a post is made. onCreateView inflates the layout and stores the
 * binding in viewBinding, which the binding getter casts back. Each onResume scales the success
 * image to 1.3 over 500 ms and hands ScaleReset to run when that animation ends. The action button
 * pops the navigation back stack to main_fragment, and onStop clears any pending messages on the
 * main-thread handler.
 */
package com.garreno.app.ui.main.community.sucess

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentPostVideoSuccessBinding

import anim.ScaleReset

class PostSuccessFragment : BaseFragment() {

    /**
     * Usable only after onCreateView has stored the binding; the cast throws if viewBinding is
     * null or holds another binding type.
     */
    private val binding get() = viewBinding as FragmentPostVideoSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPostVideoSuccessBinding.inflate(inflater, container, false).also {
            viewBinding = it
        }.root
    }

    /**
     * Runs on every resume, so coming back to this screen plays the scale-up again.
     */
    override fun onResume() {
        super.onResume()
        val image = binding.ivSuccess
        image.animate()
            .setDuration(500L)
            .scaleX(1.3f)
            .scaleY(1.3f)
            .withEndAction(ScaleReset(image, 1))
            .start()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onStop() {
        super.onStop()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnViewCreated()

        binding.btnAction.setOnClickListener {
            // With inclusive false, the feed (main_fragment) stays on top. If it is not on the back
            // stack, nothing is popped.
            findNavController().popBackStack(R.id.main_fragment, false)
        }
    }

}
