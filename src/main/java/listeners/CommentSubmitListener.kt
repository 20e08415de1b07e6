package listeners

/** A two-argument callback, the form Koin definitions and the date parsers take. */
typealias CommentSubmitListener = (Any?, Any?) -> Any?
