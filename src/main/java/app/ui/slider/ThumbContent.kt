package app.ui.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A round slider thumb. Its size follows thumbState when that holds a Dp, else 20 dp.
 */
class ThumbContent(val thumbState: State<*>, val kind: Int) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        val size = thumbState.value as? Dp ?: 20.dp
        Box(Modifier.size(size).background(colorResource(2131100810), CircleShape))
    }
}
