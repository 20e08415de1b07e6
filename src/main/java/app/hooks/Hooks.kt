package app.hooks

/** The adapter that joins several adapters into one list. */
typealias ConcatAdapter = androidx.recyclerview.widget.ConcatAdapter

/** Contexts handed to the no-op hooks of app.util2. */
interface ExtraContext

interface FragmentCommunityBinding

interface PostAdapter
