// Stand-in: the endpoint parameters of the OIDC service.
package oidc

class OidcParams(val region: String?, val endpoint: String?, val useDualStack: Boolean?, val useFips: Boolean?)
