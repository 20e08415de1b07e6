package resource

/** The session's login state: the same thing as AuthResource. */
typealias AuthState = com.garreno.app.api.AuthResource
