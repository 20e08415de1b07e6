package callbacks

/** The inline player's reports, under the name the post detail screen takes them by. */
typealias VideoPlayerCallbacks = CommentActionListener
