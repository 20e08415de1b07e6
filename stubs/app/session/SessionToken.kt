package app.session

/** Stand-in name for a media session token: media3's SessionToken. */
typealias SessionToken = androidx.media3.session.SessionToken
