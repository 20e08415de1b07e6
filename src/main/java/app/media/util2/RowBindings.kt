package app.media.util2

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/** Binding of a row that is a single ComposeView. */
class ComposeRowBinding(val kind: Int, val root: ComposeView, val view: ComposeView)

/** Binding of a row that is a single RecyclerView. */
class RecyclerRowBinding(val root: RecyclerView, val kind: Int, val view: RecyclerView, val flag: Boolean)
