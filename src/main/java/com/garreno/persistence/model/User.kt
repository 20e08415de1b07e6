package com.garreno.persistence.model

/** The logged-in user as the server sends it; api_token authenticates later requests. */
data class User(
    var id: Int? = null,
    var name: String? = null,
    var email: String? = null,
    var doc_number: String? = null,
    var image: String? = null,
    var api_token: String? = null,
    var is_producer: Boolean? = null,
    var terms_accepted: Boolean? = null,
    var subscribed: Boolean? = null,
    var purchased: Boolean? = null,
    var hasCertificates: Boolean? = null,
    var survey_url: String? = null,
    var flags: UserFlags? = null,
    var features: UserFeatures? = null,
    var password2: String? = null,
    var gamification: Gamification? = null,
    var hasAnnotations: Boolean? = null,
    var hasDefaultAvatar: Boolean? = null,
    var stamp: String? = null,
    var total_hours: Int? = null,
    var total_days: Int? = null
)

data class UserFlags(var facebookpixel: String? = null)

data class UserFeatures(var can_post: Boolean? = null)
