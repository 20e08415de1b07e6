package com.garreno.app.ui.main.community.create_post

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.media3.ui.PlayerView
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.CreatePostRequest
import createpost.CreatePostViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import callbacks.FragmentBackCallback

/**
 * Writes a community post (its text) and sends it; once created the screen is left. A video shown
 * in the player is stopped by back first (FragmentBackCallback); [cleanUp] releases the player.
 */
class CreatePostFragment : BaseFragment() {
    val postViewModel: CreatePostViewModel by viewModel()
    var postBinding: CreatePostBinding? = null
    val binding get() = postBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        postBinding = CreatePostBinding(inflater.inflate(R.layout.create_post_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 6))
        binding.postButton.setOnClickListener {
            val text = binding.descriptionInput.text.toString().trim()
            if (text.isNotEmpty()) postViewModel.request.value = CreatePostRequest(type = "TEXT", videoDescription = text)
        }
        postViewModel.result.observe(viewLifecycleOwner) {
            binding.postButton.isEnabled = it.status != Resource.Status.LOADING
            if (it.status == Resource.Status.SUCCESS) getNavController().popBackStack()
        }
    }

    fun cleanUp() {
        binding.playerView.player?.release()
        binding.playerView.player = null
    }

    override fun onDestroyView() {
        cleanUp()
        super.onDestroyView()
        postBinding = null
    }

    val handler = android.os.Handler(android.os.Looper.getMainLooper())
}

/** The screen's views (layout create_post_fragment). */
class CreatePostBinding(val root: View) {
    val descriptionInput: EditText = root.findViewById(R.id.description_input)
    val postButton: View = root.findViewById(R.id.post_button)
    val ccPlayerView: View = root.findViewById(R.id.cc_player_view)
    val playerView: PlayerView = root.findViewById(R.id.player_view)
    val tagsList: View = root.findViewById(R.id.tags_list)
    val emptyState = com.garreno.app.databinding.LayoutEmptyBinding.bind(root.findViewById(R.id.empty_state))
}
