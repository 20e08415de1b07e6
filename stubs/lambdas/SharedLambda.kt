package lambdas

/** Stand-in for a merged one-argument lambda; kind 8 is the placement block of a layout with no children to place. */
class SharedLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = Unit
}
