/*
 * Shows one community post with its comment thread, two comment inputs and, for video posts, a
 * child player fragment. The post and an optional comment id come from navigation arguments in
 * onCreate. onViewCreated builds the adapters and observes the view model, and onResume asks for
 * data by setting the view model's request LiveData once per view model. User actions also go out
 * as request LiveData, and the results come back through the observers. The comment list is never
 * edited in place: each change copies the adapter's current list and submits a new one. The
 * fullscreen flag links enterFullscreen, exitFullscreen, rotation and back handling. On leaving,
 * the post and a recounted comment total go back under "request_post_detail".
 */
package com.garreno.app.ui.main.community.post_detail_v2

import app.dispatch2.DeferredAction
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import androidx.fragment.app.e0_2
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.W_2
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.lesson_detail.enterPictureInPicture
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.utils.views.CommentInput
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.CommentByIDRequest
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.PostCommentsHeader
import com.garreno.persistence.model.PostCommentsRequest
import com.garreno.persistence.model.ReportedComments
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.User
import com.facebook.appevents.b_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.transition.MaterialSharedAxis
import com.google.firebase.crashlytics.FirebaseCrashlytics
import callbacks.CommentInputListener
import callbacks.DialogCancelListener
import callbacks.FragmentBackCallback
import callbacks.FullscreenOrientationListener
import callbacks.ObserverFunctionAdapter
import callbacks.PagingScrollListener
import common.PlaybackActionListener
import callbacks.VideoPlayerCallbacks
import concat.ConcatAdapter
import databinding.PostDetailFragmentV2Binding
import headeradapter.MenuAdapterWrapper
import app.dispatch3.DispatchRunnable2
import observers.LiveDataHandler
import app.ui.adapter.MultiViewAdapter
import app.community.postdetail.ActionToBottomSheetDialogFragment
import app.community.postdetail.BottomSheetOptionsProvider
import app.community.postdetail.BottomSheetResultHandler
import postdetail.CommentActionListener
import app.community.postdetail.CommentReportClickListener
import app.community.postdetail.FileStateViewModel
import app.community.postdetail.PostDetailCallback
import app.community.postdetail.PostDetailClickListener
import app.community.postdetail.PostDetailFragmentV2Args
import postdetail.PostDetailObserver
import postdetail.PostDetailObserverFunction
import app.community.postdetail.PostDetailProvider
import app.community.postdetail.PostDetailRunnable
import app.community.postdetail.UserBlockClickListener
import app.community.postdetail.*
import snackbarutils.SnackbarUtils
import app.diff.MultiViewTypeAdapter
import utils.UiUtils
import viewmodels.ViewModelInitializer
import kotlin.LazyThreadSafetyMode

class PostDetailFragmentV2 : BaseFragment(), PlaybackActionListener, CommentActionListener,
    VideoPlayerCallbacks {
    /**
     * Large image address for the comment image viewer. onImageClick sets it and an observer from
     * onViewCreated reacts to it.
     */
    val fullImageUrl = MutableLiveData<String?>(null)
    /**
     * Set to true only by enterFullscreen and to false by exitFullscreen and onDestroyView. The
     * enter and exit methods check it first, so a repeated call does nothing, and the comment
     * input stays hidden while it is true.
     */
    var fullscreen = false
    /**
     * Created in onViewCreated with stable ids, and placed in concatAdapter after postAdapter.
     */
    var commentsAdapter: CommentsListAdapter? = null
    /**
     * Holds postAdapter then commentsAdapter; addCommentsHeader later inserts headerAdapter
     * between them.
     */
    var concatAdapter: ConcatAdapter? = null
    var postAdapter: MultiViewAdapter? = null
    var userAdapter: MultiViewTypeAdapter? = null
    /**
     * Holds a single PostCommentsHeader item and is not in concatAdapter until addCommentsHeader
     * adds it.
     */
    var headerAdapter: MenuAdapterWrapper? = null

    /**
     * Taken from navigation arguments in onCreate. It may be partial: onViewCreated treats a null
     * type as not yet loaded and shows the loading layer.
     */
    var post: Post? = null
    /**
     * Built in onViewCreated, attached in onResume and detached in onStop, so it only listens
     * while the fragment is started.
     */
    var scrollListener: PagingScrollListener? = null
    /**
     * Created and enabled in onResume only when null, then disabled and cleared in onStop, so at
     * most one listener exists per start.
     */
    var orientationListener: FullscreenOrientationListener? = null

    /**
     * Mirrors the orientation this fragment last asked the activity for. It is null after
     * onDestroyView.
     */
    var requestedOrientation: Int? = null

    /**
     * Comment being answered. sendComment reads it for the reply id, and closeCommentsAndReset
     * clears it.
     */
    val replyComment = MutableLiveData<PostComment?>(null)
    /**
     * Comment being edited. While set, sendComment sends an edit instead of a new comment.
     */
    val editComment = MutableLiveData<PostComment?>(null)

    val currentUser = MutableLiveData<User?>(null)

    /**
     * A single listener instance, given to both comment inputs by bindListeners.
     */
    val commentInputListener = CommentInputListener(this, 1)

    val args: PostDetailFragmentV2Args by navArgs()

    /**
     * All three handlers post to the main thread, and onStop removes every pending message from
     * each of them.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val commentsHandler = Handler(Looper.getMainLooper())
    /**
     * -1 means no target comment. onResume fetches a comment by id only when this is greater than
     * 0.
     */
    var commentId = -1

    val videoHandler = Handler(Looper.getMainLooper())

    var qualityOptions: Array<BottomSheetDialogOption> = emptyArray()

    var subtitleOptions: Array<BottomSheetDialogOption> = emptyArray()

    /**
     * Built on first use, in onHelpClick.
     */
    val helpOptions = lazy(BottomSheetOptionsProvider(this, 0))

    /**
     * Built on first use, in showVideoOptions.
     */
    val videoOptions = lazy(BottomSheetOptionsProvider(this, 1))

    /**
     * The AndroidX result API requires launchers to be registered before the fragment is created,
     * which is why all three are field initializers.
     */
    val imagePickerLauncher =
        registerForActivityResult(e0_2(1), PostDetailCallback(this, 1))

    val videoPickerLauncher =
        registerForActivityResult(e0_2(6), PostDetailCallback(this, 2))

    val documentLauncher =
        registerForActivityResult(e0_2(2), PostDetailCallback(this, 3))

    /**
     * NONE skips locking, so every access must stay on one thread. Here all access comes from
     * lifecycle and UI callbacks.
     */
    val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(25, this, PostDetailProvider(this, 0))
    )
    /**
     * Casts on every read; the lazy value must be a FileStateViewModel.
     */
    val viewModel: FileStateViewModel get() = viewModelLazy.value as FileStateViewModel
    /**
     * viewBinding is set in onCreateView, so this is usable only while the view exists.
     */
    val binding: PostDetailFragmentV2Binding get() = viewBinding as PostDetailFragmentV2Binding

    /**
     * Asks for confirmation; the positive button hands the comment to CommentReportClickListener
     * in mode 0.
     */
    override fun onCommentLongPress(item: PostComment) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132018339))
            .setPositiveButton(getString(2132018569), CommentReportClickListener(this, item, 0))
            .setNegativeButton(getString(2132018179), DialogCancelListener(0))
            .show()
    }

    /**
     * Each step uses up the back press, in this order: close the options panel, close the comment
     * overlay, leave fullscreen, and only then return the post and leave the screen.
     */
    fun handleBack() {
        if (binding.optionsLayout.visibility == View.VISIBLE) {
            binding.optionsLayout.visibility = View.GONE
            return
        }
        if (binding.commentSection.overlay.visibility == View.VISIBLE) {
            closeCommentsAndReset()
            return
        }
        if (fullscreen) {
            exitFullscreen()
            return
        }
        if (binding.commentSection.overlay.visibility == View.VISIBLE) {
            closeCommentsAndReset()
            return
        }
        // Each top-level comment counts once, plus its replies
        post?.comments_count = commentsAdapter?.let { adapter ->
            var count = 0
            for (comment in adapter.currentList) {
                count += (comment?.reply?.size ?: 0) + 1
            }
            count
        }
        // Only moves has_comment from false toward the view model's answer; a true value is never
        // reset here.
        if (post?.has_comment == false) {
            post?.has_comment = viewModel.isInteractionEnabled()
        }
        // With no post, an empty bundle is sent, so the listener still receives a result.
        val bundle = post?.let { bundleOf("post" to it, "type" to "update") }
        setFragmentResult("request_post_detail", bundle ?: bundleOf())
        navController().popBackStack()
    }

    override fun onVideoStarted() {}

    /**
     * Disables both inputs, the main one and the one inside the comment overlay; resetCommentInput
     * enables them again.
     */
    fun hideCommentInput() {
        binding.commentInput.disableInput()
        (binding.commentSection.commentInput as CommentInput).disableInput()
    }

    /**
     * Waits 300 ms, then fades over 600 ms to alpha 0. The end action runs PostDetailRunnable mode
     * 1. showLoading resets alpha to 1, so the layer can be shown again.
     */
    fun fadeOutLoading() {
        binding.loadingLayout.clearAnimation()
        binding.loadingLayout.animate().alpha(0f).setStartDelay(300L).setDuration(600L)
            .withEndAction(PostDetailRunnable(this, 1)).start()
    }

    override fun onBackClick() {
        handleBack()
    }

    /**
     * Deletes any picked and compressed images, clears both inputs and the reply and edit targets,
     * then posts mode 2 to the overlay so it runs after the current UI work.
     */
    fun closeCommentsAndReset() {
        replies__remove_image()
        fadeOutLoading()
        (binding.commentSection.commentInput as CommentInput).clearInput()
        binding.commentInput.clearInput()
        replyComment.setValue(null)
        editComment.setValue(null)
        binding.commentSection.overlay.post(PostDetailRunnable(this, 2))
    }

    fun openActionPage(post: Post) {
        val action = post.action
        // Nothing happens when mainFragment() returns null.
        mainFragment()?.handleAction(action)
    }

    override fun onHelpClick() {
        // Request id 2 with key "request_key_video_help". onCreate registers
        // BottomSheetResultHandler mode 3 for that key, so the choice comes back there.
        val request = BottomSheetDialogRequest(
            2,
            getString(2132017537),
            getString(2132017536),
            helpOptions.value as Array<BottomSheetDialogOption>,
            "request_key_video_help"
        )
        navigateSafe(navController(), ActionToBottomSheetDialogFragment(request))
    }

    fun checkAccessAndComment() {
        // Only an explicit can_access of true opens the input. A null post or a null action sends
        // the user to the action page of a default Post instead.
        val accessCap = post?.action?.can_access == true
        if (!accessCap) {
            openActionPage(post ?: Post())
            return
        }
        // Passing false keeps the attach button visible, because this is a new comment and not an
        // edit.
        focusCommentInput(false)
    }

    fun showVideoOptions() {
        // Same request id as onHelpClick but with no result key and with the lazily built video
        // options.
        val request = BottomSheetDialogRequest(
            2,
            getString(2132017534),
            getString(2132017533),
            videoOptions.value as Array<BottomSheetDialogOption>
        )
        navigateSafe(navController(), ActionToBottomSheetDialogFragment(request))
    }

    /**
     * A top-level comment (comment_reply_id null) is removed from the list by equality. A reply is
     * removed from a copy of its parent, found by id. The parent and its reply list are copied
     * because the adapter diffs the new list against the old one: changing the old item in place
     * would leave both lists with the same object, and no change would be seen. Example: removing
     * reply 9 of comment 3 swaps comment 3 for a copy whose reply list lacks 9.
     */
    fun removeComment(comment: PostComment) {
        val currentList = commentsAdapter?.currentList?.toMutableList() ?: mutableListOf()
        val updatedList = ArrayList(currentList).toMutableList()
        if (comment.comment_reply_id == null) {
            updatedList.remove(comment)
        } else {
            updatedList.forEachIndexed { index, item ->
                if (item != null && item.id == comment.comment_reply_id) {
                    val replies = if (!item.copy().reply.isNullOrEmpty()) {
                        item.copy().reply?.let { ArrayList<PostComment>(it) }
                    } else {
                        ArrayList<PostComment>()
                    }
                    val updatedComment =
                        item.copy(reply = replies?.let { ArrayList<PostComment>(it) })
                    if (updatedComment.reply == null) {
                        updatedComment.reply = ArrayList()
                    }
                    updatedComment.reply?.remove(comment)
                    updatedList[index] = updatedComment
                }
            }
        }
        commentsAdapter?.submitList(updatedList, b_2(19))
    }

    override fun onBlockUser(position: Int, item: PostComment) {
        // Confirms first; UserBlockClickListener gets the comment and its adapter position.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132017266))
            .setPositiveButton(getString(2132018569), UserBlockClickListener(this, item, position, 0))
            .setNegativeButton(getString(2132018179), DialogCancelListener(0))
            .show()
    }

    fun sendComment(text: String, flag: Boolean) {
        // Blank text with no image: shows a styled snackbar on the overlay, clears the input and
        // sends nothing. "   " counts as blank.
        if (text.trim().length == 0 && viewModel.compressedImage == null) {
            val overlay = binding.commentSection.overlay
            val snackbar = Snackbar.make(overlay, getString(2132017438), Snackbar.LENGTH_LONG)
            SnackbarUtils.style(overlay, 2131100827, snackbar.view, 2131100830, snackbar)
            (binding.commentSection.commentInput as CommentInput).clearInput()
            return
        }
        // The flag is kept only when the app config enables comment options. Text and flag are
        // stored on the view model before the input is cleared, so they outlive the cleared field.
        viewModel.commentFlag = flag && appConfig().isCommentOptionEnabled()
        viewModel.commentText = text
        (binding.commentSection.commentInput as CommentInput).clearInput()
        // The edit branch comes first: while editComment is set, the text replaces that comment's
        // text and any attached image is not used.
        if (editComment.value != null) {
            val editedComment = editComment.value?.copy(post_id = post?.id, comment = text)
            if (editedComment != null) {
                viewModel.editCommentRequest.setValue(editedComment)
            }
        } else if (viewModel.compressedImage == null) {
            val comment = replyComment.value
            // A reply to a reply points at the reply's own parent, so threads stay one level deep.
            // Example: answering comment 7, whose comment_reply_id is 3, gives replyId 3.
            // Answering top-level comment 5 gives 5, and with no reply target the id is null.
            val replyId =
                if (comment?.comment_reply_id != null) comment.comment_reply_id else comment?.id
            val newComment = PostComment(
                null, null, post?.id, null, viewModel.commentText, null, null, null, null, null,
                replyId, null, viewModel.commentFlag
            )
            viewModel.newCommentRequest.setValue(newComment)
        } else {
            // An image is uploaded first, under type "comment". If the compressed file is gone
            // from disk, only a toast is shown and nothing is sent.
            val file = viewModel.compressedImage
            if (file != null && !file.exists()) {
                Toast.makeText(
                    requireContext(),
                    getString(2132017720),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val requestFileUploadModel =
                    RequestFileUpload("comment", viewModel.compressedImage, null, "comment")
                viewModel.uploadRequest.setValue(requestFileUploadModel)
            }
        }
    }

    fun bindListeners(post: Post?) {
        // The back callback is tied to viewLifecycleOwner, so it is removed with the view and is
        // not stacked when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, FragmentBackCallback(this, 8)
        )
        binding.commentSection.headerText.setOnClickListener(PostDetailClickListener(this, 0))

        binding.commentInput.setListener(commentInputListener)

        binding.commentInput.setOnClickAction(BottomSheetOptionsProvider(this, 2))

        binding.commentInput.attachButton().setOnClickListener(PostDetailClickListener(this, 3))

        binding.commentInput.mediaButton().setOnClickListener(PostDetailClickListener(this, 4))

        binding.commentInput.optionButton().setOnClickListener(PostDetailClickListener(this, 5))

        (binding.commentSection.commentInput as CommentInput).attachButton()
            .setOnClickListener(PostDetailClickListener(this, 6))

        (binding.commentSection.commentInput as CommentInput).mediaButton()
            .setOnClickListener(PostDetailClickListener(this, 7))

        (binding.commentSection.commentInput as CommentInput).optionButton()
            .setOnClickListener(PostDetailClickListener(this, 8))

        // Everything above is bound even with no post. The listeners below need a post and are
        // skipped when it is null.
        binding.commentInput.initialize()

        post ?: return

        binding.thumbnail.setOnClickListener(PostDetailClickListener(this, 9))

        binding.commentSection.overlay.setOnClickListener(PostDetailClickListener(this, 10))

        binding.commentSection.closeIcon.setOnClickListener(PostDetailClickListener(this, 1))

        (binding.commentSection.commentInput as CommentInput).setListener(commentInputListener)

        (binding.commentSection.commentInput as CommentInput)
            .setOnSendListener(BottomSheetResultHandler(this, 6))

        binding.commentInput.setOnSendListener(BottomSheetResultHandler(this, 7))

        binding.actionIcon.setOnClickListener(PostDetailClickListener(this, 2))
    }

    /**
     * Updates the video UI based on the provided video data.
     *
     * @param post The video post object.
     * @param _fullscreen When true, no player fragment is attached.
     */
    fun updateVideoUi(post: Post?, _fullscreen: Boolean) {
        post ?: return
        // A locked video shows its thumbnail; any other post hides it. These two lines read the
        // parameter, and the code below reads the fragment's post field.
        binding.thumbnail.visibility = if (post.action?.can_access != true
            && post.type == "VIDEO"
        ) View.VISIBLE else View.GONE
        binding.videoLayout.visibility =
            if (post.type == "VIDEO") View.VISIBLE else View.GONE

        if (this.post?.type == "VIDEO") {
            // Video posts allow free rotation, which onConfigurationChanged turns into fullscreen.
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER

            if (this.post?.action?.can_access == true) {
                binding.playIcon.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                binding.videoLayout.visibility = View.VISIBLE

                if (!_fullscreen) {
                    val currentPost = this.post
                    // The tag check keeps a second call from replacing a player that is already
                    // attached.
                    if (currentPost?.action?.can_access == true && childFragmentManager.findFragmentByTag(
                            "video_player_fragment_post"
                        ) == null
                    ) {
                        val fragment =
                            if (currentPost.hls.isNullOrEmpty()) {
                                val url = currentPost.action?.url
                                val webViePostrFragment = WebVideoPlayerFragment()
                                val bundle = Bundle().apply {
                                    putString("url_param", url)
                                }
                                webViePostrFragment.arguments = bundle

                                webViePostrFragment
                            } else {
                                W_2.s(
                                    mediaSourceUri = Uri.parse(currentPost.hls.toString()),
                                    post = currentPost,
                                )
                            }
                        // Every other lookup of the player uses this same tag: onDestroyView,
                        // picture-in-picture and onPlaybackError.
                        childFragmentManager.commit {
                            replace(
                                binding.videoContainer.id,
                                fragment,
                                "video_player_fragment_post"
                            )
                        }
                    }
                }
            } else {
                //==========// This is where we show the video thumbnail. //==========//
                binding.videoLayout.visibility = View.VISIBLE

                binding.thumbnail.visibility = View.VISIBLE

                binding.playIcon.visibility = View.VISIBLE

                // Locked video: the thumbnail, cropped to fill, with the play icon on top of it.
                binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
                UiUtils.loadImage(
                    imageView = binding.thumbnail,
                    imagePath = this.post?.thumb.toString(),
                    placeholder = 2131231654
                )
            }
        } else {
            // Posts that are not videos give orientation back to the system.
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    fun resetCommentInput() {
        binding.commentInput.enableInput()
        (binding.commentSection.commentInput as CommentInput).enableInput()
    }

    override fun onCaptionSelected(caption: String) {
        // The chosen caption is saved under "playback_caption"; onSpeedSelected saves speed the
        // same way under "playback_speed".
        session().preferences.save(caption, "playback_caption")
    }

    fun showLoading() {
        // Stops any view animation and sets alpha back to 1, since fadeOutLoading leaves the layer
        // at alpha 0.
        binding.loadingLayout.clearAnimation()
        binding.loadingLayout.alpha = 1f
        binding.loadingLayout.visibility = View.VISIBLE
    }

    fun focusCommentInput(_editing: Boolean) {
        // Opens the overlay, then clicks and focuses its edit text. The `!!` assumes the input's
        // binding exists by now.
        binding.commentSection.overlay.visibility = View.VISIBLE
        val inputBinding = (binding.commentSection.commentInput as CommentInput).binding
        (inputBinding!!.commentEditText as TextInputEditText).apply {
            performClick()
            requestFocus()
        }
        (binding.commentSection.commentInput as CommentInput).attachButton().visibility =
            if (_editing) View.GONE else View.VISIBLE
        val activity = requireActivity()
        val editText = (binding.commentSection.commentInput as CommentInput).editText()
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onReportUser(item: PostComment) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(2132018332))
            .setMessage(getString(2132018331))
            .setPositiveButton(getString(2132018569), CommentReportClickListener(this, item, 1))
            .setNegativeButton(getString(2132018179), DialogCancelListener(0))
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onSettingsClick(selectedQuality: String, selectedCaption: String, speed: Float) {
        // Option ids 1 to 3 carry the current values as subtitles. Example: speed 1.5f shows
        // "1.5x".
        val options = listOf(
            BottomSheetDialogOption(1, getString(2132017550), subtitle = selectedQuality),
            BottomSheetDialogOption(2, getString(2132017547), subtitle = selectedCaption),
            BottomSheetDialogOption(3, getString(2132017553), subtitle = "${speed}x")
        )
        // Id 4 with key "request_key_video_settings"; BottomSheetResultHandler mode 2 receives the
        // choice.
        val request = BottomSheetDialogRequest(
            id = 4,
            title = getString(2132017552),
            options = options.toTypedArray(),
            key = "request_key_video_settings"
        )
        navigateSafe(navController(), ActionToBottomSheetDialogFragment(request))
    }

    override fun onImageClick(item: PostComment) {
        item.image_url?.let {
            // Example: ".../normal/a.jpg" becomes ".../big/a.jpg". A comment without an image does
            // nothing.
            val imageUrl = it.replace("/normal/", "/big/")
            fullImageUrl.setValue(imageUrl)
        }
    }

    override fun onVideoPaused() {}

    override fun onVideoCompleted() {}

    override fun onSpeedSelected(speed: Float) {
        session().preferences.save(speed, "playback_speed")
    }

    override fun onReplyClick(item: PostComment) {
        // Same access rule as checkAccessAndComment. After it, runWithAuth sends a logged-out user
        // to login first.
        val accessCap = post?.action?.can_access ?: false
        if (!accessCap) {
            openActionPage(post ?: Post())
            return
        }
        runWithAuth(DeferredAction(15, this, item))
    }

    override fun onLikeClick(item: PostComment) {
        // Comments with a null id send no like request; onUnlikeClick follows the same rule.
        item.id?.let { viewModel.likeRequest.setValue(it) }
    }

    override fun onFullscreenClick() {
        if (!fullscreen) {
            enterFullscreen()
        }
    }

    override fun onVideoBuffering() {}

    override fun onUnlikeClick(item: PostComment) {
        item.id?.let { viewModel.unlikeRequest.setValue(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only for video posts, ignoring case. A null type fails the check, so nothing
        // happens.
        if (!post?.type.equals("VIDEO", true)) return
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is postponed until onViewCreated calls
        // startPostponedEnterTransition.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            setDuration(600L)
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
            setDuration(600L)
        }
        postponeEnterTransition()
        commentId = args.commentId
        post = args.post
        // Each key here matches the key of a bottom sheet request built in this fragment; the
        // handler mode decides how the result is applied.
        setFragmentResultListener("request_key_video_quality", BottomSheetResultHandler(this, 0))
        setFragmentResultListener("request_key_video_subtitles", BottomSheetResultHandler(this, 1))
        setFragmentResultListener("request_key_video_settings", BottomSheetResultHandler(this, 2))
        setFragmentResultListener("request_key_video_help", BottomSheetResultHandler(this, 3))
        setFragmentResultListener("request_key_video_speed", BottomSheetResultHandler(this, 4))
        setFragmentResultListener("request_key_bottom_dialog", BottomSheetResultHandler(this, 5))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PostDetailFragmentV2Binding.inflate(inflater, container, false)
        // The screen may rotate while it is shown; onDestroyView locks it back to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the system bars that enterFullscreen hides, then pauses whichever player is
        // attached.
        UiUtils.showSystemUi(this)
        // playWhenReady is read before pause and stop, so it holds the state from before teardown.
        val fragment = childFragmentManager.findFragmentByTag("video_player_fragment_post")
        if (fragment is ExoPlayerVideoFragment) {
            fragment.playWhenReady = fragment.player?.isPlaying
            fragment.player?.pause()
            fragment.player?.stop()
        } else if (fragment is WebVideoPlayerFragment) {
            fragment.webView?.onPause()
        }
        requestedOrientation = null
        // On the way out the activity is locked to portrait and the fullscreen flag is cleared.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fullscreen = false
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        val fragment = childFragmentManager.findFragmentByTag("video_player_fragment_post")
        // Entering picture-in-picture is passed to whichever player type is attached.
        if (isInPictureInPictureMode) {
            if (fragment is ExoPlayerVideoFragment) {
                fragment.enterPictureInPicture()
            } else if (fragment is WebVideoPlayerFragment) {
                fragment.onEnterPip()
            }
        } else {
            // Leaving picture-in-picture recomputes the comment input with the same rule as
            // onViewCreated: logged in, comments enabled in config, and not fullscreen.
            binding.commentInput.visibility =
                if (session().isLoggedIn() && appConfig().store.getConfigs()?.features?.enableCommentsPosts == true && !fullscreen) View.VISIBLE else View.GONE
            if (fragment is WebVideoPlayerFragment) {
                fragment.onExitPip()
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onResume() {
        super.onResume()
        // The scroll listener is removed before it is added here, and removed in onStop, so it is
        // attached at most once.
        if (scrollListener != null) {
            binding.recyclerView.removeOnScrollListener(scrollListener!!)
            binding.recyclerView.addOnScrollListener(scrollListener!!)
        }
        if (orientationListener == null) {
            val context = requireContext()
            orientationListener = FullscreenOrientationListener(this, context, 3).also { it.enable() }
        }
        // dataLoaded keeps a resume, or a view recreated on the same view model, from loading
        // again. A missing post sends id -1 for the targeted comment.
        if (!viewModel.dataLoaded) {
            loadPostDetail()
            loadComments()
            if (commentId > 0) {
                val request = CommentByIDRequest(post?.id ?: -1, commentId)
                viewModel.commentByIdRequest.setValue(request)
            }
        }
    }

    override fun onStop() {
        // Stops the loading fade and drops pending handler work, so no queued runnable reaches the
        // view after the fragment stops.
        binding.loadingLayout.animate().cancel()
        binding.loadingLayout.clearAnimation()
        mainHandler.removeCallbacksAndMessages(null)
        commentsHandler.removeCallbacksAndMessages(null)
        videoHandler.removeCallbacksAndMessages(null)
        if (scrollListener != null) {
            binding.recyclerView.removeOnScrollListener(scrollListener!!)
        }
        orientationListener?.disable()
        orientationListener = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // PostDetailCallback mode 0 handles window insets for the root view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PostDetailCallback(this, 0))

        postAdapter = MultiViewAdapter(this)
        // The navigation post is shown at once, even if partial. A copy replaces it below once its
        // type is known.
        postAdapter?.submitList(listOf<Any?>(post).toMutableList())

        commentsAdapter = CommentsListAdapter(this, session())
        commentsAdapter?.setHasStableIds(true)

        userAdapter = MultiViewTypeAdapter(this)
        headerAdapter = MenuAdapterWrapper(2)
        headerAdapter?.submitList(listOf(PostCommentsHeader()).toMutableList())

        userAdapter?.submitList(listOf<Any?>(session().getUser()).toMutableList())

        // Starts with only the post and comments; the header is inserted later by
        // addCommentsHeader.
        concatAdapter =
            ConcatAdapter(postAdapter!!, commentsAdapter!!)
        binding.recyclerView.adapter = concatAdapter

        binding.commentInput.visibility =
            if (session().isLoggedIn() && appConfig().store.getConfigs()?.features?.enableCommentsPosts == true && !fullscreen) View.VISIBLE else View.GONE

        // Every observer uses viewLifecycleOwner, so observers end with the view and are not
        // doubled when it is recreated.
        viewModel.reportCommentResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, LiveDataHandler(2)))
        viewModel.unlikeResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, LiveDataHandler(2)))
        viewModel.likeResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, LiveDataHandler(2)))
        viewModel.blockUserResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, LiveDataHandler(2)))
        viewModel.reportUserResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, LiveDataHandler(2)))
        viewModel.deleteCommentResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, LiveDataHandler(2)))
        viewModel.hideCommentResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, LiveDataHandler(2)))
        currentUser.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 2)))
        viewModel.commentRemovedEvent.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 3)))
        viewModel.userBlockedEvent.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 4)))
        viewModel.uploadResponse.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 5)))
        viewModel.postLoading.observe(viewLifecycleOwner, PostDetailObserver(this, 0))
        viewModel.postError.observe(viewLifecycleOwner, PostDetailObserver(this, 1))
        viewModel.postDetail.observe(viewLifecycleOwner, PostDetailObserver(this, 2))
        viewModel.createdComment.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 6)))
        viewModel.editedComment.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 7)))
        viewModel.commentByIdResponse.observe(viewLifecycleOwner, PostDetailObserver(this, 3))
        replyComment.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 8)))
        editComment.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 9)))
        viewModel.commentsResponse.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 0)))
        fullImageUrl.observe(viewLifecycleOwner, ObserverFunctionAdapter(11, PostDetailObserverFunction(this, 1)))

        bindListeners(post)

        val optionEnabled = appConfig().isCommentOptionEnabled()
        binding.commentInput.setOptionEnabled(optionEnabled)
        (binding.commentSection.commentInput as CommentInput)
            .setOptionEnabled(appConfig().isCommentOptionEnabled())

        // A picked image kept on the view model is compressed again and shown in both inputs when
        // the view is rebuilt.
        if (viewModel.pickedImage != null) {
            val pickedImage = viewModel.pickedImage
            viewModel.compressedImage = if (pickedImage != null) {
                UiUtils.compressImage(pickedImage, requireContext(), 1000)
            } else {
                null
            }
            binding.commentInput.setImage(viewModel.pickedImage!!)
            (binding.commentSection.commentInput as CommentInput).setImage(viewModel.pickedImage!!)
        }

        scrollListener = PagingScrollListener(this, 4)

        // A known type means the post is already complete, so it is rendered at once. Passing true
        // attaches no player here. A null type shows the loading layer instead.
        if (post?.type != null) {
            updateVideoUi(post, true)
            postAdapter?.submitList(listOf<Any?>(post?.copy()).toMutableList())
        } else {
            showLoading()
        }
        startPostponedEnterTransition()
        // Setting the user starts its observer.
        currentUser.setValue(session().getUserData())
        // With no post, the id is logged as the text "null".
        tracker().track(post?.id.toString(), "post")
    }

    override fun onSeekStarted() {}

    override fun areCommentsEnabled(): Boolean {
        return appConfig().store.getConfigs()?.features?.enableCommentsPosts == true
    }

    fun addCommentsHeader() {
        // Adds the header only if it is missing and at least one adapter exists, always at index
        // 1, right after the post. Extra calls do nothing.
        if (concatAdapter?.getAdapters()?.contains(headerAdapter) == false && (concatAdapter?.getAdapters()?.size
                ?: 0) > 0
        ) {
            concatAdapter?.addAdapter(1, headerAdapter!!)
        }
    }

    override fun onPlaybackError() {
        // Records the post id in Crashlytics, then swaps in the web player under the same tag.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("exo_error_post_id", post?.id.toString())
        val url = post?.action?.url
        val webVideoPlayerFragment = WebVideoPlayerFragment()
        webVideoPlayerFragment.arguments = Bundle().apply {
            putString("url_param", url)
        }
        childFragmentManager.commit {
            replace(
                binding.videoContainer.id,
                webVideoPlayerFragment,
                "video_player_fragment_post"
            )
        }
    }

    fun insertReply(reply: PostComment, id: Int?) {
        // The reply is first removed by equality, so the same comment sent twice appears once. A
        // null id puts it at the top of the list. Otherwise it is added to the end of its parent's
        // reply list, using a copy of the parent as in removeComment. If no comment has that id,
        // the reply is left out of the list.
        val currentList = commentsAdapter?.currentList?.toMutableList() ?: mutableListOf()
        val updatedList = ArrayList(currentList).toMutableList()
        updatedList.remove(reply)
        if (id == null) {
            updatedList.add(0, reply)
        } else {
            updatedList.forEachIndexed { index, comment ->
                if (comment != null && comment.id == id) {
                    val replies = if (!comment.copy().reply.isNullOrEmpty()) {
                        comment.copy().reply?.let { ArrayList<PostComment>(it) }
                    } else {
                        ArrayList<PostComment>()
                    }
                    val updatedComment =
                        comment.copy(reply = replies?.let { ArrayList<PostComment>(it) })
                    if (updatedComment.reply == null) {
                        updatedComment.reply = ArrayList()
                    }
                    updatedComment.reply?.add(reply)
                    updatedList[index] = updatedComment
                }
            }
        }

        commentsAdapter?.submitList(updatedList, DispatchRunnable2(21, id, this))
    }

    override fun onProgress(position: Int, duration: Int, playing: Boolean) {}

    fun filterReportedComments(comments: ArrayList<PostComment>) {
        // New comments are added after the current list, not in place of it.
        val currentList =
            commentsAdapter?.currentList?.toMutableList() ?: mutableListOf()
        val filteredComments = ArrayList(currentList).toMutableList()
        // Removes an item equal to PostComment(id = -1) before new items are added.
        filteredComments.remove(PostComment(id = -1))

        // Locally stored ids of reported comments and reported users. A missing entry counts as
        // empty.
        val reportedComments = storage().get(ReportedComments::class.java, "reported_comments")
        val commentsIds: ArrayList<Int> = reportedComments?.ids ?: ArrayList()
        val reportedUsers = storage().get(ReportedComments::class.java, "reported_users")
        val userIds: ArrayList<Int> = reportedUsers?.ids ?: ArrayList()

        val updatedComments: ArrayList<PostComment>
        // Drops top-level comments and replies whose own id, or whose author's id, was reported.
        // Example: with comment ids [4] and user ids [9], comment 4 and every comment or reply by
        // user 9 are removed. With both lists empty, the page is added unchanged.
        if (commentsIds.isNotEmpty() || userIds.isNotEmpty()) {
            val filteredNewComments = comments.filter { comment ->
                comment.id !in commentsIds && comment.appuser?.id !in userIds
            }
            val filteredPositionComments = filteredNewComments.map { comment ->
                val filteredReplies = comment.reply?.filter { reply ->
                    reply.id !in commentsIds && reply.appuser?.id !in userIds
                }
                comment.copy(reply = filteredReplies?.let { ArrayList<PostComment>(it) })
            }
            updatedComments = ArrayList(filteredPositionComments)
        } else updatedComments = comments

        filteredComments.addAll(updatedComments)

        // The page before filtering goes to DeferredAction mode 14.
        commentsAdapter?.submitComments(filteredComments, DeferredAction(14, this, comments))
    }

    /**
     * Clears both inputs' attachments and deletes the picked and compressed files from disk, so
     * the same image is not sent later.
     */
    fun replies__remove_image() {
        binding.commentInput.clearAttachment()
        (binding.commentSection.commentInput as CommentInput).clearAttachment()
        viewModel.pickedImage?.delete()
        viewModel.compressedImage?.delete()
        viewModel.updateImage(null)
        viewModel.compressedImage = null
    }

    override fun onEditClick(item: PostComment) {
        // Setting the edit target first makes the next send in sendComment an edit.
        editComment.setValue(item)
        focusCommentInput(_editing = true)
    }

    /** Asks first; deleteInput then deletes the comment, and commentRemovedEvent takes it off the list. */
    override fun onDeleteClick(item: PostComment) {
        // deleteInput is set only from the positive button.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_comment_title)
            .setPositiveButton(getString(2132018569)) { _, _ -> viewModel.deleteInput.setValue(item) }
            .setNegativeButton(getString(2132018179), DialogCancelListener(0))
            .show()
    }

    fun enterFullscreen() {
        // Hides the system bars and the header icon.
        if (fullscreen) return
        UiUtils.hideSystemUi(this)
        binding.headerIcon.visibility = View.GONE
        val layout = binding.rootLayout
        // Only the video container stays visible
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            // The check is by id, so only the child whose id is video_exo_player stays visible.
            if (child.id != R.id.video_exo_player) {
                child.visibility = View.GONE
                child.invalidate()
            }
        }

        val playerFrame = binding.videoCard
        val lp = playerFrame.layoutParams as FrameLayout.LayoutParams
        // Removes the card's margins so the video reaches the screen edges.
        lp.topMargin = 0
        lp.leftMargin = 0
        lp.rightMargin = 0
        playerFrame.layoutParams = lp

        // Make the exo player item stretch
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the video is held at 16:9 and centered in the parent, with width 0 so
            // the ratio decides it.
            val lp = binding.videoLayout.layoutParams
                    as ConstraintLayout.LayoutParams
            lp.dimensionRatio = "16:9"
            lp.apply {
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                horizontalBias = 0.5f
                verticalBias = 0.5f
                constrainedWidth = true
            }
            binding.videoLayout.layoutParams = lp
        } else {
            val lp = binding.videoLayout.layoutParams
                    as ConstraintLayout.LayoutParams
            // In portrait the ratio is cleared and the video fills the parent in both directions.
            lp.dimensionRatio = null
            lp.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                horizontalBias = 0.5f
                verticalBias = 0.5f
                constrainedWidth = true
            }
            binding.videoLayout.layoutParams = lp
        }

        // Posted so mode 0 runs after the new layout parameters are applied.
        binding.videoLayout.post(PostDetailRunnable(this, 0))

        fullscreen = true
    }

    override fun onControlsVisible() {}

    fun exitFullscreen() {
        // Leaves the layout unchanged while in picture-in-picture, and also when not in
        // fullscreen.
        if (requireActivity().isInPictureInPictureMode) return
        if (!fullscreen) return
        UiUtils.showSystemUi(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding.headerIcon.visibility = View.VISIBLE

        val layout = binding.rootLayout
        // Children with these ids are skipped and keep whatever visibility they had. Every other
        // child is made visible again.
        val hideChildren = arrayOf(
            R.id.video_exo_player,
            R.id.result_queries_btn,
            R.id.comment_section,
            R.id.comment_section_video,
            R.id.menu_drawer
        )
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child.id in hideChildren) continue
            child.visibility = View.VISIBLE
            child.invalidate()
        }

        val playerFrame = binding.videoCard
        val lp = playerFrame.layoutParams as FrameLayout.LayoutParams
        // The card margins come back from one dimension resource, the same value on three sides.
        lp.topMargin = resources.getDimension(2131165890).toInt()
        lp.leftMargin = resources.getDimension(2131165890).toInt()
        lp.rightMargin = resources.getDimension(2131165890).toInt()
        playerFrame.layoutParams = lp

        // Back to a 16:9 video pinned to the top, with its height set by the ratio.
        val videoParams = binding.videoLayout.layoutParams as ConstraintLayout.LayoutParams
        videoParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        videoParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        videoParams.dimensionRatio = "16:9"
        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        videoParams.height = 0
        binding.videoLayout.layoutParams = videoParams

        fullscreen = false
    }

    override fun onControlsHidden() {}

    override fun onExitFullscreen() {
        // Runs only when the player asks to leave and the screen is in fullscreen.
        if (fullscreen) {
            exitFullscreen()
        }
    }

    fun loadComments() {
        // Uses post id 0 when there is no post.
        val request = PostCommentsRequest(post?.id ?: 0, 0, null)
        viewModel.commentsRequest.setValue(request)
    }

    override fun onPictureInPictureClick() {
        val activity = requireActivity() as MainActivity
        // Picture-in-picture uses the post's portrait flag, which is false when unset.
        val portrait = post?.video_portrait == true
        activity.enterPictureInPicture(binding.videoContainer, portrait, false)
    }

    fun loadPostDetail() {
        // Uses id 0 when there is no post; the postDetail observer receives the answer.
        viewModel.postDetailRequest.setValue(post?.id ?: 0)
    }

    override fun onNextVideo() {}

    var speedOptions: Array<BottomSheetDialogOption> = emptyArray()

    /** Runs [action] for a logged-in user; anyone else is sent to log in first. */
    fun runWithAuth(action: () -> Any) {
        if (mainFragment()?.navigateToLoginIfNeeded() != true) action()
    }

    /** The view of this post, as the analytics record it. */
    fun tracker() = ContentTracker(analytics())

    fun storage() = localStorage()

    /** The reply target, under the name the deferred actions use. */
    val replyTarget: MutableLiveData<PostComment?> get() = replyComment

    /**
     * Calls the same handler the system uses, with a fixed mode value.
     */
    fun onEnterPictureInPicture() = onPictureInPictureModeChanged(true)

    fun onExitPictureInPicture() = onPictureInPictureModeChanged(false)
}
