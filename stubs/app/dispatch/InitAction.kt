package app.dispatch

/**
 * Stand-in for an obfuscated lazy initializer the base dialogs create and never read. What each
 * [index] resolved is not known, so reading one fails.
 */
class InitAction(private val owner: Any, private val index: Int) : () -> Any? {
    override fun invoke(): Any? =
        throw IllegalStateException("No initializer $index for ${owner.javaClass.simpleName}")
}
