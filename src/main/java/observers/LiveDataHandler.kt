package observers

/**
 * Observer body of the result LiveData that a screen only observes so their requests run; [kind]
 * picks what is done with the value. Kind 2 (and every other) leaves the value as it is.
 */
class LiveDataHandler(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
