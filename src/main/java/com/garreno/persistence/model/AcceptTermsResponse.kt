/*
 * Holds the status string of a terms-acceptance reply; toString prints it.
 */
package com.garreno.persistence.model

data class AcceptTermsResponse(
        var status: String? = null
) {
    override fun toString(): String = "AcceptTermsResponse(status=$status)"
}
