package com.garreno.persistence.model

/** Whether the user may open a shared clip, and the clip to open. */
data class ClipAccessResponse(val canAccess: Boolean = false, val shortId: String? = null, val action: Action? = null) {
    /** The same fields under the names the shell reads them by. */
    val can_access: Boolean get() = canAccess
    val short_id: String? get() = shortId
}
