/*
 * Holds the user profile and its three nested parcelable parts: the gamification level, the flags
 * and the features. Every field is nullable and defaults to null, so a User can be built with any
 * subset of fields, and every reader must handle null. All four classes are Parcelable, so a whole
 * User, nested parts included, can be put in a Bundle or an Intent.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The logged-in user as the server sends it; api_token authenticates later requests. */
@Parcelize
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
    var stamp: String? = null,
    var gamification: UserGamification? = null,
    var hasAnnotations: Boolean? = null,
    var hasDefaultAvatar: Boolean? = null,
    var total_hours: Int? = null,
    var total_days: Int? = null,
    var url_calendar: String? = null
) : Parcelable

/** The user's gamification level, shown beside their comments. */
@Parcelize
data class UserGamification(
    var level: String? = null,
    var level_image: String? = null,
    var points: Int? = null,
    var score: String? = null,
    var scoreLabel: String? = null,
    var position_str: String? = null,
    var next_level: String? = null,
    var next_level_score: String? = null,
    var score_to_next_level: String? = null,
    var percent_to_next_level: Int? = null
) : Parcelable

/**
 * Holds the user's facebookpixel value, which is null when none is sent.
 */
@Parcelize
data class UserFlags(var facebookpixel: String? = null) : Parcelable

/**
 * A null can_post is distinct from false, so each caller decides how to treat a missing answer.
 */
@Parcelize
data class UserFeatures(var can_post: Boolean? = null) : Parcelable
