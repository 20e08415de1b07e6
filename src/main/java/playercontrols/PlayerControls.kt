package playercontrols

import android.view.View
import android.widget.SeekBar
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.google.android.material.slider.Slider

/** The audio player's buttons: 0 the next speed, 1 close, 2 back and 3 forward by the player's step. */
class PlayerClickListener(val fragment: AudioPlayerFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val controller = fragment.mediaController
        when (kind) {
            0 -> {
                val speeds = ExoPlayerVideoFragment.getPlaybackSpeeds()
                val next = speeds[(speeds.indexOf(fragment.playbackSpeed) + 1) % speeds.size]
                controller?.setPlaybackSpeed(next)
                fragment.playbackSpeed = next
                fragment.updateSpeedLabel()
                fragment.mediaInterface?.onPlaybackSpeedChanged(next)
            }
            1 -> {
                controller?.stop()
                fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
            }
            2 -> controller?.seekBack()
            else -> controller?.seekForward()
        }
    }
}

/** The position slider's value follows playback; a drag is applied on release (SliderTouchListener). */
class SliderChangeListener : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {}
}

/** Seeks to the slider's position once the user lets it go. */
class SliderTouchListener(val fragment: AudioPlayerFragment) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {
        fragment.mediaController?.seekTo(slider.value.toLong())
    }
}

/** Seeks to the position the user drags the seek bar to. */
class SeekBarListener(val fragment: AudioPlayerFragment, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) fragment.mediaController?.seekTo(progress.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
