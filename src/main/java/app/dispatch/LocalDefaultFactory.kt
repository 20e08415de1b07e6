package app.dispatch

/** Default value of a composition local: kinds 13 and 14 are the image loader keys, which have none until provided. */
class LocalDefaultFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
