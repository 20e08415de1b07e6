// Stand-in: the attribute key marking an endpoint that was given, not resolved.
package authconfig

import aws.smithy.kotlin.runtime.collections.AttributeKey

object AuthSchemeConstants {
    val CUSTOM_ENDPOINT = AttributeKey<Boolean>("CustomEndpoint")
}
