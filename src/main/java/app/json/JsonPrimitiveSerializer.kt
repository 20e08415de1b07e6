/*
 * Serializes kotlinx JsonPrimitive values, and only through the Json format, since both directions
 * require a JSON decoder or encoder first. Decoding reads a whole JsonElement and rejects anything
 * that is not a primitive. Encoding delegates JsonNull to JsonNullSerializer and every other
 * primitive to JsonLiteralSerializer.
 */
package app.json

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

public object JsonPrimitiveSerializer: KSerializer<JsonPrimitive> {
  @OptIn(InternalSerializationApi::class)
  override val descriptor: SerialDescriptor =
    buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): JsonPrimitive {
    val jsonInput = decoder.requireJsonDecoder()
    val element = jsonInput.decodeJsonElement()
    // The exception carries the element's text, offset -1, and the class of the element that
    // arrived.
    if (element !is JsonPrimitive) throw JsonDecodingException(
      element.toString(),
      -1,
      "Unexpected JSON element, expected JsonPrimitive, had ${element::class}"
    )
    return element
  }

  /**
   * Any primitive other than JsonNull is cast to JsonLiteral before it is delegated.
   */
  override fun serialize(encoder: Encoder, value: JsonPrimitive) {
    encoder.requireJsonEncoder()
    when (value) {
      is JsonNull -> encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
      else -> encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
    }
  }
}
