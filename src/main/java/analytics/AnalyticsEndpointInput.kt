package analytics

/** Input of a call that names an analytics endpoint. */
data class AnalyticsEndpointInput(val analyticsEndpointId: String? = null)
