/*
 * Holds the audio player screen's views in lateinit fields that are filled in after the object is
 * built, so each must be assigned before its first read or Kotlin throws
 * UninitializedPropertyAccessException. playPauseButton has no storage of its own: it reads
 * playButton on every access, so assigning a new playButton changes what it returns.
 */
package bindings

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.slider.Slider

/** The audio player's views (layout audio_player_fragment), set by AudioPlayerFragment. */
class AudioPlayerBinding {
    lateinit var root: ConstraintLayout
    lateinit var thumbnail: ImageView
    lateinit var closeButton: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var loadingLayout: ConstraintLayout
    lateinit var elapsedTimeText: AppCompatTextView
    lateinit var progressSeekBar: AppCompatSeekBar
    lateinit var positionSlider: Slider
    lateinit var skipButton: AppCompatImageView
    lateinit var previousButton: AppCompatImageView
    lateinit var playButton: AppCompatImageView
    lateinit var currentTimeText: AppCompatTextView
    lateinit var speedContainer: LinearLayoutCompat
    lateinit var speedText: TextView

    /** The play button, under the name the download observer uses. */
    val playPauseButton: AppCompatImageView get() = playButton
}
