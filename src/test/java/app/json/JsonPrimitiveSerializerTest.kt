/*
 * Checks JsonPrimitiveSerializer: numbers and strings decode and encode as JSON primitives,
 * JsonNull writes null, and an object throws JsonDecodingException.
 */
package app.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonPrimitiveSerializerTest {
    @Test
    fun roundTripsPrimitivesAndNull() {
        assertEquals(JsonPrimitive(42), Json.decodeFromString(JsonPrimitiveSerializer, "42"))
        // A string primitive encodes with its quotes.
        assertEquals("\"a\"", Json.encodeToString(JsonPrimitiveSerializer, JsonPrimitive("a")))
        assertEquals("null", Json.encodeToString(JsonPrimitiveSerializer, JsonNull))
    }

    @Test(expected = JsonDecodingException::class)
    fun objectIsRejected() {
        // "{}" is an object, not a primitive, so decoding throws.
        Json.decodeFromString(JsonPrimitiveSerializer, "{}")
    }
}
