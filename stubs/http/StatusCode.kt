// Stand-in: an HTTP status code.
package http

data class StatusCode(val value: Int, val description: String)
