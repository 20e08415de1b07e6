package com.garreno.persistence.model

data class RegisterRequest(
    val name: String? = null,
    val email: String? = null,
    val password: String? = null,
    val doc_number: String? = null
)
