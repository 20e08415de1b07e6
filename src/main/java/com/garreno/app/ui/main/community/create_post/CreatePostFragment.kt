package com.garreno.app.ui.main.community.create_post

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ObserverCallback
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.main.community.PostVideoCommunityWorker
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.CreatePostRequest
import createpost.CreatePostViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import callbacks.FragmentBackCallback
import tags.TagPickerAdapter

/**
 * Writes a community post (its text) and sends it, or hands a picked video with its text to the upload
 * worker; then the screen is left. A video shown in the player is stopped by back first
 * (FragmentBackCallback); [cleanUp] releases the player.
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
        if (tag == null) {
            // Not started from a tag feed: the tags a post may take are offered (ObserverCallback kind 6), one is picked.
            tagState.onTagPicked = { picked -> tagState.currentList.filter { it !== picked && it.isSelected }.forEach(tagState::release) }
            binding.tagsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.tagsList.adapter = tagState
            postViewModel.tags.observe(viewLifecycleOwner, ObserverCallback(this, 6))
        }
        binding.postButton.setOnClickListener {
            val text = binding.descriptionInput.text.toString().trim()
            val video = video
            if (text.isEmpty()) return@setOnClickListener
            if (video == null) postViewModel.request.value = CreatePostRequest(type = "TEXT", videoDescription = text, videoTag = tag?.name)
            else sendVideo(video, text)
        }
        postViewModel.result.observe(viewLifecycleOwner) {
            binding.postButton.isEnabled = it.status != Resource.Status.LOADING
            if (it.status == Resource.Status.SUCCESS) {
                // The feed below loads its first page again, so the new post shows on top.
                setFragmentResult("request_key_create_post", bundleOf("post" to it.data))
                leave()
            }
        }
    }

    /** The tag the post goes to: the tag feed's, when the post was started there, else the one picked in [tagState]. */
    val tag: CommunityTag? get() = arguments?.let { BundleCompat.getParcelable(it, "CommunityTag", CommunityTag::class.java) }
        ?: tagState.currentList.firstOrNull { it.isSelected }

    /** The tags offered to a post started outside a tag feed. */
    val tagState = TagPickerAdapter()

    /** The video picked on the post type screen; null for a text post. */
    val video: Uri? get() = arguments?.let { BundleCompat.getParcelable(it, "video_uri", Uri::class.java) }

    /** The upload runs in PostVideoCommunityWorker (the feed follows "create_post_worker"); the success screen shows meanwhile. */
    fun sendVideo(video: Uri, text: String) {
        val input = workDataOf(
            "video_uri_input" to video.toString(), "video_desc_input" to text, "video_tag_input" to tag?.name.orEmpty(),
            "video_orientation_input" to false, "video_fixed_input" to false, "video_anonymous_input" to false,
            "video_is_trimmed" to false
        )
        WorkManager.getInstance(requireContext()).enqueueUniqueWork(
            "create_post_worker", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<PostVideoCommunityWorker>().setInputData(input).build()
        )
        leave()
        navigateTo(R.id.postSuccessFragment)
    }

    /** Back to the screen the post was started from, past the post type screen. */
    fun leave() {
        if (!getNavController().popBackStack(R.id.tagPostsFragment, true)) getNavController().popBackStack()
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
    val tagsList: RecyclerView = root.findViewById(R.id.tags_list)
    val emptyState = com.garreno.app.databinding.LayoutEmptyBinding.bind(root.findViewById(R.id.empty_state))
}
