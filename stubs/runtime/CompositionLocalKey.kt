package runtime

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Stand-in for a composition local key: a Compose static CompositionLocal with the given default. */
class CompositionLocalKey(defaultFactory: () -> Any?) {
    val local: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf(defaultFactory)
}
