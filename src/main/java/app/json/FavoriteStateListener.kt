package app.json

/** A decoder that reads JSON. */
typealias FavoriteStateListener = kotlinx.serialization.json.JsonDecoder
