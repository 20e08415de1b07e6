// Stand-in: the scope scrolls run in; Compose's ScrollScope.
package scrolling

typealias ScrollingScope = androidx.compose.foundation.gestures.ScrollScope
