package com.garreno.app.api

import com.garreno.persistence.model.User

/** Whether a user is logged in, and which. */
data class AuthResource(val status: AuthStatus, val user: User?) {
    enum class AuthStatus { AUTHENTICATED, NOT_AUTHENTICATED }
}
