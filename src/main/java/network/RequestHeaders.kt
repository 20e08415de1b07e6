package network

/** Headers every API request carries. */
class RequestHeaders {
    val values: Map<String, String> = mapOf("Accept" to "application/json", "platform" to "android")
}
