package com.garreno.persistence.model

data class RegisterRequest(
    val name: String? = null,
    val email: String? = null,
    val password: String? = null,
    val doc_number: String? = null,
    val coupon: String? = null,
    /** The url of the profile photo, uploaded before the sign-up. */
    val image: String? = null
)
