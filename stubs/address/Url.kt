// Stand-in for the SDK's URL model under the names the request builder uses; the work is done by the
// SDK's own Url and Url.Builder.
package address

typealias Url = aws.smithy.kotlin.runtime.net.url.Url

/** Builds a [Url]; toBuilder gives an independent copy. */
class UrlBuilder(private val inner: aws.smithy.kotlin.runtime.net.url.Url.Builder = aws.smithy.kotlin.runtime.net.url.Url.Builder()) {
    fun build(): Url = inner.build()
    fun toBuilder(): UrlBuilder = UrlBuilder(build().toBuilder())
    override fun toString(): String = "UrlBuilder(${build()})"
}
