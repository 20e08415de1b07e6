package com.garreno.app.ui.main.community.create_post.select_post_type

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.garreno.app.R
import com.garreno.app.base.BaseFragment

/**
 * The first step of a new community post, as Koin builds it (titled "new post" by BaseFragment): a text post
 * goes straight to the post form, a video post once a video is picked. The form gets this screen's arguments
 * (the tag the post goes to, "CommunityTag", and "isPrivate") and the video as "video_uri".
 */
class SelectPostTypeFragment : BaseFragment() {

    private val videoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { openForm(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_post_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.text_post_button).setOnClickListener { openForm(null) }
        view.findViewById<View>(R.id.video_post_button).setOnClickListener { videoPicker.launch("video/*") }
    }

    private fun openForm(video: Uri?) =
        navigateTo(R.id.action_create_post, Bundle(arguments ?: Bundle()).apply { putParcelable("video_uri", video) })
}
