package analytics

/** A search result the user opened: its kind ("product", "lesson") and id. */
data class SearchEvent(val contentType: String, val itemId: String)
