/*
 * Shows a captured image or looping video from the uri and isVideo arguments, then either leaves
 * on back or queues a background upload on send. On send, a StoriesVideoWorker or
 * StoriesImageWorker request is built, carrying the uri string and a tag id. It is queued as
 * unique work, and the screen pops at once, so the upload outlives the screen. The tag id comes
 * from the shared StoriesCameraViewModel when selectTag has set one, else from the tagId argument.
 * previewBinding exists only between onCreateView and onDestroyView.
 */
package com.garreno.app.ui.stories.preview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.dispatch.CaseSupplier
import app.dispatch.ViewModelOrLogSupplier
import app.dispatch2.SwitchSupplier
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.stories.StoriesImageWorker
import com.garreno.app.ui.stories.StoriesVideoWorker
import callbacks.FragmentBackCallback
import com.garreno.persistence.model.CommunityTag
import stories.StoriesCameraViewModel

/**
 * Shows what the stories camera captured (arguments uri, tagId, isVideo). Send uploads it as a
 * story in the background and leaves; back leaves without sending.
 */
class StoriesPreviewFragment : BaseFragment() {
    /**
     * Resolved on first use, which happens only when send is tapped, so a preview closed without
     * sending never resolves it.
     */
    val workManager by lazy { SwitchSupplier(this, 11)() as WorkManager }
    var previewBinding: StoriesPreviewBinding? = null
    /**
     * The !! throws if the binding is read before onCreateView or after onDestroyView, so only
     * touch views inside that window.
     */
    val binding get() = previewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        previewBinding = StoriesPreviewBinding(inflater.inflate(R.layout.stories_preview_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view adds a fresh one instead of stacking them.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 4))
        val args = requireArguments()
        val uri = Uri.parse(args.getString("uri"))
        // getBoolean defaults to false when the argument is absent, so a missing isVideo shows the
        // image path.
        val isVideo = args.getBoolean("isVideo")
        if (isVideo) {
            binding.video.visibility = View.VISIBLE
            binding.video.setVideoURI(uri)
            // Playback starts only once the media is prepared, and then loops for as long as the
            // view shows.
            binding.video.setOnPreparedListener { it.isLooping = true; binding.video.start() }
        } else {
            binding.image.visibility = View.VISIBLE
            binding.image.setImageURI(uri)
        }
        binding.backButton.setOnClickListener { getNavController().popBackStack() }
        binding.sendButton.setOnClickListener {
            // A tag picked through selectTag wins over the argument, and -1 is sent when there is
            // neither. For example, argument 7 with no pick sends 7, and a pick of 3 sends 3.
            val tagId = viewModel().selectedTagId ?: args.getInt("tagId", -1)
            // Both workers get the uri string and tag_id, but under different input keys:
            // video_uri_input for video, file_uri_input for images.
            val request = if (isVideo) {
                OneTimeWorkRequest.Builder(StoriesVideoWorker::class.java)
                    .setInputData(workDataOf("video_uri_input" to uri.toString(), "tag_id" to tagId)).build()
            } else {
                OneTimeWorkRequest.Builder(StoriesImageWorker::class.java)
                    .setInputData(workDataOf("file_uri_input" to uri.toString(), "tag_id" to tagId)).build()
            }
            // With a unique name and APPEND_OR_REPLACE, a second send while an upload is pending
            // runs after it rather than replacing it. If the earlier chain failed or was
            // cancelled, the new request starts a fresh chain.
            workManager.enqueueUniqueWork("create_story_worker", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            getNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not kept alive while the
        // fragment instance lives on.
        previewBinding = null
    }

    val viewModel = lazy(ViewModelOrLogSupplier(17, this, CaseSupplier(this, 22)))

    fun viewModel() = viewModel.value as StoriesCameraViewModel

    /** The story is sent under [tag] instead of the tag it was captured with. */
    fun selectTag(tag: CommunityTag) {
        // Kept in the view model rather than the fragment, so the send handler reads it at tap
        // time and it takes precedence over the tagId argument.
        viewModel().selectedTagId = tag.id
    }
}

/** The preview's views (layout stories_preview_fragment). */
class StoriesPreviewBinding(val root: View) {
    val image: ImageView = root.findViewById(R.id.image)
    val video: VideoView = root.findViewById(R.id.video)
    val backButton: View = root.findViewById(R.id.back_button)
    val sendButton: View = root.findViewById(R.id.send_button)
}
