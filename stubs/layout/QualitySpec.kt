package layout

import androidx.compose.ui.layout.ContentScale

/** Stand-in for how an image is scaled into its bounds; holds Compose's ContentScale. */
class QualitySpec(val contentScale: ContentScale)
