// Stand-in: makes endpoint URLs from text; smithy-kotlin's Url.
package net

import aws.smithy.kotlin.runtime.net.url.Url

object Endpoint {
    val factory = UrlFactory()

    class UrlFactory {
        fun from(url: String): Url = Url.parse(url)
    }
}
