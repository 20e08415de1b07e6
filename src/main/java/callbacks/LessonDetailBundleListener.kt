/*
 * Handles result bundles that dialogs and sheets return to a lesson detail screen, with the
 * constructor's mode choosing how the two callback arguments are read. Most modes read a
 * Parcelable from the bundle under a fixed key, using the typed getter from API 33 and a cast
 * before that. They then update the fragment's lesson and post a refreshed detail item, or drive
 * the child fragment tagged "media_fragment" when it is an ExoPlayerVideoFragment, or start an
 * image picker or camera capture. Modes 9 and above take the first argument as a String and the
 * second as a Boolean for sending a comment.
 */
package callbacks

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.ui.PlayerView
import androidx.navigation.ActionOnlyNavDirections
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.LessonDetailItem
import com.garreno.persistence.model.Note
import com.garreno.persistence.model.Rating
import app.dispatch2.DeferredAction
import utils.createImageFile

/**
 * Invoked with two untyped arguments; in modes 0 to 8 only the second is used and must be a
 * Bundle, or the cast throws ClassCastException.
 */
class LessonDetailBundleListener(
    private val fragment: LessonDetailFragment,
    private val mode: Int,
) : (Any, Any) -> Unit {
    override fun invoke(
        p1: Any,
        p2: Any,
    ) {
        when (mode) {
            0 -> {
                val result = p2 as Bundle
                val note =
                    if (Build.VERSION.SDK_INT >= 33) {
                        result.getParcelable("Note", Note::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelable<Parcelable>("Note") as? Note
                    }

                // A note whose id is null counts as no annotation, so a returned Note with id ==
                // null clears the lesson's annotation rather than storing it.
                val annotation = note?.takeIf { it.id != null }
                val lesson = fragment.lesson.copy(annotation = annotation)
                val detail = LessonDetailItem(lesson, fragment.downloadItem)
                // The copy carries the new annotation into the posted item, and the line below
                // also writes it into fragment.lesson, so later copies of the lesson keep it.
                fragment.postDetailUpdate(detail, 1000L)
                fragment.lesson.annotation = annotation
            }
            1 -> {
                val result = p2 as Bundle
                // A missing flag reads as false, so only an explicit true leads to the login
                // navigation dialog.
                if (result.getBoolean("unauthorized", false)) {
                    fragment.showMessageDialog(
                        fragment.dialogHost,
                        ActionOnlyNavDirections(R.id.action_to_login),
                    )
                }
            }
            2 -> {
                val result = p2 as Bundle
                val option =
                    if (result.containsKey("BottomSheetDialogOption")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            result.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                        }
                    } else {
                        null
                    }

                // A result without an option, or a media fragment that is missing or of another
                // type, leaves playback untouched.
                option?.let {
                    val fragmentRecord = fragment.childFragmentManager.findFragmentByTag("media_fragment")
                    if (fragmentRecord != null && fragmentRecord is ExoPlayerVideoFragment) {
                        // An option with a null id is passed to setQuality as -2.
                        fragmentRecord.setQuality(it.id ?: -2)
                    }
                }
            }
            3 -> {
                val result = p2 as Bundle
                val option =
                    if (result.containsKey("BottomSheetDialogOption")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            result.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                        }
                    } else {
                        null
                    }

                option?.let {
                    val fragmentRecord = fragment.childFragmentManager.findFragmentByTag("media_fragment")
                    if (fragmentRecord != null && fragmentRecord is ExoPlayerVideoFragment) {
                        fragmentRecord.setSubtitleLanguage(it.name.toString())
                    }
                }
            }
            4 -> {
                val result = p2 as Bundle
                // Nothing is applied here; the bundle is wrapped and handed to the fragment to run
                // later.
                fragment.postDeferred(DeferredAction(2, result, fragment))
            }
            5 -> {
                val result = p2 as Bundle
                val option =
                    if (result.containsKey("BottomSheetDialogOption")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            result.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                        }
                    } else {
                        null
                    }

                option?.let {
                    val fragmentRecord = fragment.childFragmentManager.findFragmentByTag("media_fragment")
                    if (fragmentRecord != null && fragmentRecord is ExoPlayerVideoFragment) {
                        // The option name is taken as a speed label with an "x" suffix, for
                        // example "1.5x" becomes "1.5" and then 1.5f; a name that is still not a
                        // number after the "x" is removed throws NumberFormatException.
                        it.name?.let { takeSpeed ->
                            val speed = takeSpeed.replace("x", "").toFloat()
                            fragmentRecord.setPlaybackSpeed(speed)
                        }
                    }
                }
            }
            6 -> {
                val result = p2 as Bundle
                val option =
                    if (result.containsKey("BottomSheetDialogOption")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            result.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                        }
                    } else {
                        null
                    }
                option?.let { op ->
                    val fragmentRecord = fragment.childFragmentManager.findFragmentByTag("media_fragment")
                    if (fragmentRecord != null && fragmentRecord is ExoPlayerVideoFragment) {
                        // Options are matched by equality with the first and second entries of
                        // videoHelpOptions; both branches run only while the media fragment is
                        // present.
                        if (op == fragment.videoHelpOptions.value?.get(0)) {
                            // The player is detached from its view, stopped and emptied, the
                            // handler's pending posts are removed so none of them reaches the
                            // player after release, and release comes last.
                            fragmentRecord.viewBindings?.let { (it.playerView as PlayerView).player = null }
                            fragmentRecord.player?.stop()
                            fragmentRecord.player?.clearMediaItems()
                            fragmentRecord.handler.removeCallbacksAndMessages(null)
                            fragmentRecord.viewActive = false
                            fragmentRecord.player?.release()
                        } else if (op == fragment.videoHelpOptions.value?.get(1)) {
                            // The second help option hands control to the fragment's player error
                            // handling instead of touching the player here.
                            fragment.onPlayerError()
                        }
                    }
                }
            }
            7 -> {
                val result = p2 as Bundle
                val rating =
                    if (Build.VERSION.SDK_INT >= 33) {
                        result.getParcelable("rating", Rating::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelable<Parcelable>("rating") as? Rating
                    }

                val isForceRating = result.getBoolean("is_force_rating")
                // A forced rating returns the lesson result and ignores any rating in the bundle.
                if (isForceRating) {
                    fragment.returnLessonResult()
                } else {
                    rating?.let {
                        // The new Rating is built from just the returned id and rating value, then
                        // written into fragment.lesson before the copy is made for the posted
                        // item.
                        val newRating =
                            Rating(
                                id = it.id,
                                rating = it.rating,
                            )
                        fragment.lesson.rating = newRating
                        val orgDetail = fragment.lesson
                        val detail =
                            orgDetail.copy(
                                rating = newRating,
                            )
                        fragment.postDetailUpdate(
                            detail = LessonDetailItem(detail, fragment.downloadItem),
                            delay = 1000L,
                        )
                    }
                }
            }
            8 -> {
                val result = p2 as Bundle
                val option =
                    if (result.containsKey("BottomSheetDialogOption")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            result.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                        }
                    } else {
                        null
                    }
                option?.let {
                    // The first comment help option opens the system media picker limited to
                    // images, and the second takes a photo with the camera.
                    if (it == fragment.commentHelpOptions.value?.get(0)) {
                        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        fragment.documentPickerLauncher.launch(request)
                    } else if (it == fragment.commentHelpOptions.value?.get(1)) {
                        // The new file is kept in the view model so it can still be read after the
                        // camera returns, and the FileProvider authority is the package name plus
                        // ".fileprovider".
                        fragment.viewModel.photoFile = createImageFile(fragment.requireContext())
                        fragment.viewModel.photoFile?.let { file ->
                            val photoUri =
                                FileProvider.getUriForFile(
                                    fragment.requireContext(),
                                    fragment.requireContext().packageName + ".fileprovider",
                                    file,
                                )
                            fragment.imagePickerLauncher.launch(photoUri)
                        }
                    }
                }
            }
            9 -> {
                // Modes 9 and above share this path; a non-String first argument or a non-Boolean
                // second argument throws ClassCastException.
                fragment.sendComment(p1 as String, p2 as Boolean)
            }
            else -> {
                fragment.sendComment(p1 as String, p2 as Boolean)
            }
        }
    }
}
