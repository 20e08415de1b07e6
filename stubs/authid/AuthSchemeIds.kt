// Stand-in: describes an auth scheme id for messages.
package authid

object AuthSchemeIds {
    fun describe(schemeId: String): String = "AuthSchemeId(id=$schemeId)"
}
