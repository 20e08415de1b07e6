// Stand-in: makes endpoint URLs from text; smithy-kotlin's Url.
package net

import aws.smithy.kotlin.runtime.net.url.Url

object Endpoint {
    val factory = UrlFactory()

    class UrlFactory {
        fun from(url: String): Url = Url.parse(url)
    }
}

/** The URL factory of endpoint rules (the same as Endpoint's). */
object EndpointUrl {
    val factory = Endpoint.factory
}

object UrlFactory {
    fun parse(factory: Endpoint.UrlFactory, url: String) = factory.from(url)
}
