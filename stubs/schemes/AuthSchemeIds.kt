// Stand-in: formats an auth scheme id for messages.
package schemes

object AuthSchemeIds {
    fun format(schemeId: String): String = "AuthSchemeId(id=$schemeId)"
}

typealias SchemeIds = AuthSchemeIds
