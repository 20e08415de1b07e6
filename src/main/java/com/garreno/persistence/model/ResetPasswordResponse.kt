package com.garreno.persistence.model

/** Password recovery by personal data: what is asked, and the server's answer. */
data class ResetPasswordRequest(val email: String, val doc_number: String)

data class ResetPasswordResponse(val msg: String?, val appuser: User?)
