package com.garreno.persistence.model

/** One page of the community feed from offset, optionally within one tag. */
data class CommunityRequest(val offset: Int = 0, val tagId: Int? = null)
