package app.community.postdetail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import utils.createImageFile

/**
 * Results of the post detail screen's bottom sheets (kinds 0 to 5: p1 the request key, p2 the
 * Bundle) and of its comment inputs' send button (kinds 6 and 7: p1 the text, p2 the option flag).
 */
class BottomSheetResultHandler(private val fragment: PostDetailFragmentV2, private val kind: Int) : (Any, Any) -> Unit {

    override fun invoke(p1: Any, p2: Any) {
        if (kind >= 6) {
            fragment.sendComment(p1 as String, p2 as Boolean)
            return
        }
        val option = option(p2 as Bundle) ?: return
        val player = fragment.childFragmentManager.findFragmentByTag("video_player_fragment_post") as? ExoPlayerVideoFragment
        when (kind) {
            0 -> player?.setQuality(option.id)
            1 -> player?.setSubtitle(option.title.toString())
            // The settings sheet opens the sheet of the setting picked.
            2 -> {
                val (options, key) = when (option.id) {
                    1 -> fragment.qualityOptions to "request_key_video_quality"
                    2 -> fragment.subtitleOptions to "request_key_video_subtitles"
                    else -> ExoPlayerVideoFragment.getPlaybackSpeeds().mapIndexed { i, s -> BottomSheetDialogOption(i + 1, "${s}x") }.toTypedArray() to "request_key_video_speed"
                }
                val request = BottomSheetDialogRequest(2, option.title, options, key)
                fragment.navigate(fragment.navController(), ActionToBottomSheetDialogFragment(request))
            }
            // Help: the first option switches to the web player, the second reloads the player.
            3 -> if (option == (fragment.helpOptions.value as Array<*>)[0]) {
                fragment.onPlaybackError()
            } else if (option == (fragment.helpOptions.value as Array<*>)[1] && player != null) {
                fragment.childFragmentManager.beginTransaction().remove(player).commitNow()
                fragment.updateVideoUi(fragment.post, false)
            }
            4 -> option.title?.let { player?.setPlaybackSpeed(it.replace("x", "").toFloat()) }
            // Attach: a photo from the camera, or one picked from the gallery.
            else -> if (option == (fragment.videoOptions.value as Array<*>)[0]) {
                val context = fragment.requireContext()
                val file = createImageFile(context)
                fragment.viewModel.pickedImage = file
                fragment.videoPickerLauncher.launch(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
            } else if (option == (fragment.videoOptions.value as Array<*>)[1]) {
                fragment.imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }

    private fun option(result: Bundle): BottomSheetDialogOption? =
        if (Build.VERSION.SDK_INT >= 33) {
            result.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
        } else {
            @Suppress("DEPRECATION")
            result.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
        }
}
