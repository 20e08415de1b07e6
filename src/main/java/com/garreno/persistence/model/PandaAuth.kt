package com.garreno.persistence.model

/** The decoded key of a Panda-hosted lesson file; sent as the Authorization header of its download. */
data class PandaAuth(val key: String) {
    override fun toString(): String = key
}
