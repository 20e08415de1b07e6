// Stand-in: the part of a service client's config that lists auth options per operation.
package clients

/** Auth options by operation name, with the list used for operations that have none of their own. */
class AuthSchemeTable(val value: Map<String, List<*>>, val fallback: List<*>)

class ClientConfig(val authSchemes: AuthSchemeTable)
