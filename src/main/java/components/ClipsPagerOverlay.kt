/*
 * A stateless Compose column of controls laid over a clip page and aligned to its end edge. It
 * changes nothing itself: every tap, toggle and seek goes out through the callbacks, so the caller
 * holds the liked flag, the position and the duration and must recompose with the new values.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garreno.app.domain.clips.Clip

/**
 * A clip page's controls: the like heart (red while playbackError, the page's liked flag, is set)
 * and count, the title, a seek bar once the duration is known, and left/right tap zones when
 * tapZoneWithGestureNavOnly.
 */
@Composable
fun ClipsPagerOverlay(
    item: Clip,
    playbackError: Boolean,
    position: Long,
    duration: Long,
    onTapLeft: () -> Unit,
    onTapRight: () -> Unit,
    onToggle: (Boolean) -> Unit,
    onSeek: (Long) -> Unit,
    tapZoneWithGestureNavOnly: Boolean,
    modifier: Modifier,
) {
    Column(modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.End) {
        // The heart passes the flipped flag to onToggle; the tint changes only after the caller
        // recomposes with the new playbackError.
        IconButton(onClick = { onToggle(!playbackError) }) {
            Icon(Icons.Filled.Favorite, contentDescription = null, tint = if (playbackError) Color.Red else Color.White)
        }
        Text(item.likes.toString(), color = Color.White)
        Text(item.title.orEmpty(), color = Color.White, modifier = Modifier.fillMaxWidth())
        // A duration of zero or less hides the slider, which also keeps its range from collapsing
        // to 0..0.
        if (duration > 0) {
            // The position is clamped into the range, so 12000 with a duration of 10000 draws at
            // the end; a drag hands onSeek the float cut down to a Long.
            Slider(
                value = position.coerceIn(0, duration).toFloat(),
                onValueChange = { onSeek(it.toLong()) },
                valueRange = 0f..duration.toFloat()
            )
        }
        if (tapZoneWithGestureNavOnly) {
            // Two boxes of equal weight split the 48 dp strip in half: the left half calls
            // onTapLeft, the right half onTapRight.
            Row(Modifier.fillMaxWidth().height(48.dp)) {
                Box(Modifier.weight(1f).fillMaxHeight().clickable(onClick = onTapLeft))
                Box(Modifier.weight(1f).fillMaxHeight().clickable(onClick = onTapRight))
            }
        }
    }
}
