package clips

import androidx.compose.runtime.Composable
import br.com.alvebex.clips.ClipsFragment
import br.com.alvebex.clips.ClipsScreenContent

/** The clips tab: the clips of every category (an empty filter); clipId is the deep link's clip, if any. */
@Composable
fun ClipsScreen(fragment: ClipsFragment, clipId: String?) {
    ClipsScreenContent(fragment, "", clipId)()
}
