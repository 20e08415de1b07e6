package common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a list of strings leniently, as the api's Gson is lenient: an array gives its primitive items
 * as text, a lone value gives a one-item list, null gives null.
 */
class JsonTypeAdapter : JsonDeserializer<List<String>> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<String>? = when {
        json == null || json.isJsonNull -> null
        json.isJsonArray -> json.asJsonArray.filter { it.isJsonPrimitive }.map { it.asString }
        json.isJsonPrimitive -> listOf(json.asString)
        else -> emptyList()
    }
}
