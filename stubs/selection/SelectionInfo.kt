package selection

/** Stand-in for one selectable text: its selection start and end offsets. */
data class SelectionInfo(val startOffset: Int, val endOffset: Int)
