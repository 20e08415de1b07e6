package functions

/** Stand-in for a two-argument lambda type (a Compose restart lambda is one): a kotlin Function2. */
interface CommentSubmitListener : (Any?, Any?) -> Any?
