package search

import com.garreno.app.api.Resource
import com.garreno.app.ui.main.search.model.SearchResponse

/** The answer to a search for word. */
data class SearchResult(val word: String, val resource: Resource<SearchResponse>)
