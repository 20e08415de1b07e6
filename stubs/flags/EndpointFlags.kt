// Stand-in: the flag marking an endpoint that was given, not resolved.
package flags

object EndpointFlags {
    val customEndpoint = authconfig.AuthSchemeConstants.CUSTOM_ENDPOINT
}
