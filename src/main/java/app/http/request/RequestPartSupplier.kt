package app.http.request

import http.StringValuesMap

/**
 * Builds a part of the request from the builder of a [HttpRequestBuilderView]:
 * 0 is the url, 1 the headers, anything else the trailing headers.
 */
internal class RequestPartSupplier(private val owner: HttpRequestBuilderView, private val index: Int) : () -> Any? {
    /**
     * Runs once per Lazy, so the part reflects the builder as it stands on first access, not at
     * construction.
     */
    override operator fun invoke(): Any? {
        return when (index) {
            0 -> owner.builder.url.build()
            1 -> owner.builder.headers.build()
            else -> StringValuesMap(owner.builder.trailingHeaders.values)
        }
    }
}
