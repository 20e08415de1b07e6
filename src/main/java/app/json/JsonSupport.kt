package app.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/** A JSON primitive that is not null. */
typealias JsonLiteral = JsonPrimitive

/** Writes a JSON literal: a quoted string, or a number or boolean unquoted. */
val JsonLiteralSerializer: KSerializer<JsonPrimitive> = JsonPrimitive.serializer()

/** Writes JSON null. */
val JsonNullSerializer: KSerializer<JsonNull> = JsonNull.serializer()

/** JSON input that does not have the expected shape, at [offset] of [input] (-1: no position). */
class JsonDecodingException(input: String, offset: Int, message: String) :
    SerializationException("Unexpected JSON token at offset $offset: $message\nJSON input: $input")

/** This decoder as a [JsonDecoder]; JSON serializers work only with the Json format. */
fun Decoder.requireJsonDecoder(): JsonDecoder = this as? JsonDecoder
    ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Decoder to be JsonDecoder, got ${this::class}")

/** This encoder as a [JsonEncoder]; JSON serializers work only with the Json format. */
fun Encoder.requireJsonEncoder(): JsonEncoder = this as? JsonEncoder
    ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Encoder to be JsonEncoder, got ${this::class}")
