// Stand-in: a small string cache with optional headers.
package app.core

interface Cache {
    var headers: MutableMap<*, *>?
    fun isEmpty(): Boolean
    fun clear()
    fun put(key: String, value: String)
}
