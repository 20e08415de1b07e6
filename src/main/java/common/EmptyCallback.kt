package common

/**
 * A callback that does nothing with the value: observing a request's result with it keeps the
 * request's LiveData active without the screen reacting to it. [kind] only tells the users apart.
 */
class EmptyCallback(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}
