package adapter

/** The feed's adapters (stories, posts) shown one after the other in one list. */
typealias CommunityConcatAdapter = androidx.recyclerview.widget.ConcatAdapter
