/*
 * Runs one of eleven small actions, each casting the shared extra to the type its index expects,
 * so a wrong pairing fails with ClassCastException only when invoked. Some indices return a value
 * (an option array, a media item, an animation or a message), others do work and return Unit, and
 * any index outside 0 to 10 returns the extra cast to ByteSource.
 */
package app.main

import actions.NoArgAction
import app.highlights.ButtonHighlightViewHolder
import app.highlights.MaterialHighlightViewHolder
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import aws.sdk.kotlin.runtime.config.imds.EC2MetadataError
import com.garreno.app.R
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.cast.CastMethod
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.FileMediaItem
import transport.ByteSource
import org.koin.core.scope.Scope as DefinitionScope
import kotlin.time.Duration as ClockSkewValue

/**
 * Small actions selected by [index], each working on [extra].
 */
class ActionLambda(private val extra: Any, private val index: Int) : NoArgAction {
    override fun invoke(): Any? = when (index) {
        // Index 0 makes the toolbar visible; 0 is View.VISIBLE.
        0 -> { val t = extra as Toolbar; t.setVisibility(0); t.title = t.title; Unit }
        1 -> {
            val t = extra as EditProfileFragment
            // Builds the camera and gallery options with ids 1 and 2, using labels read through
            // the fragment, so the fragment must be attached to a context; index 8 builds the same
            // pair for RegisterFragment.
            arrayOf(
                BottomSheetDialogOption(1, t.getString(R.string.sheet_label_camera), R.drawable.camera_ic),
                BottomSheetDialogOption(2, t.getString(R.string.title_gallery), R.drawable.ic_folder)
            )
        }
        2 -> extra
        // Only formats a message; the skew is not applied here.
        3 -> { val clockSkew = (extra as ClockSkewValue); "applying clock skew $clockSkew to client" }
        4 -> {
            val t = extra as ExoPlayerVideoFragment
            val lesson = t.lesson;
            // With a lesson, the lesson supplies the fields and the type is 0; without one, the
            // post does and the type is 1. The path is the download path if it is non-empty,
            // otherwise the media URI. The start position turns seconds into milliseconds, so 90
            // becomes 90000. A lesson with no saved time gives null, and a post always gives 0.
            FileMediaItem(
                if (lesson != null) lesson.id else t.post?.id,
                if (lesson != null) lesson.name else t.post?.desc,
                if (lesson != null) lesson.product?.name else
                t.post?.appuser?.name,
                if (lesson != null) lesson.thumb else t.post?.thumb,
                if (lesson == null) 1 else 0,
                t.downloadItem?.download_path?.takeUnless { it.isEmpty() } ?: t.mediaUri.toString(),
                if (lesson == null) 0L else lesson.last_time_seconds?.let { it * 1000L },
                if (lesson == null) 0 else lesson.percent_seen
            )
        }
        5 -> {
            val scope = extra as DefinitionScope
            // Once closed, the scope can no longer resolve definitions.
            scope.close()
            Unit
        }
        6 -> AnimationUtils.loadAnimation(
            ((extra as ButtonHighlightViewHolder).binding.root as CoordinatorLayout).context,
            R.anim.slide_up
        )
        7 -> AnimationUtils.loadAnimation(
            ((extra as MaterialHighlightViewHolder).binding.root as ConstraintLayout).context,
            R.anim.slide_up
        )
        8 -> {
            val t = extra as RegisterFragment
            arrayOf(
                BottomSheetDialogOption(1, t.getString(R.string.sheet_label_camera), R.drawable.camera_ic),
                BottomSheetDialogOption(2, t.getString(R.string.title_gallery), R.drawable.ic_folder)
            )
        }

        9 -> {
            val t = extra as EC2MetadataError
            "Non retryable IMDS error: statusCode=${t.statusCode}; ${t.message}"
        }

        10 -> {
            val selection = CastMethod.SMART_TV
            (extra as ((Any?) -> Any?)).invoke(selection)
            Unit
        }
        else -> extra as ByteSource
    }
}
