/*
 * Holds the email and password that a login request sends.
 */
package com.garreno.persistence.model

data class LoginRequest(val email: String, val password: String)
