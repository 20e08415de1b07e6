package app.encoding

/** A serialization decoder. */
typealias Decoder = kotlinx.serialization.encoding.Decoder

/** A serialization encoder. */
typealias TagAdapter = kotlinx.serialization.encoding.Encoder
