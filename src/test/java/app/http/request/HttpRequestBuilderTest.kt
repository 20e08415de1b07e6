/*
 * Checks HttpRequestBuilder: a copy from toBuilder keeps its own header lists, and a builder with
 * no headers builds with the NoHeaders object.
 */
package app.http.request

import aws.smithy.kotlin.runtime.http.HttpMethod
import http.NoHeaders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class HttpRequestBuilderTest {
    @Test
    fun buildsFromCopyIndependentOfLaterChanges() {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.headers.values["a"] = mutableListOf("1")
        val copy = builder.toBuilder()
        // Appends "2" to the original's list after copying; the copy must still hold only "1".
        builder.headers.values.getValue("a").add("2")
        val request = copy.build()
        assertEquals(HttpMethod.POST, request.method)
        assertEquals(mapOf("a" to listOf("1")), request.headers.entries)
    }

    @Test
    fun emptyHeadersBuildAsNoHeaders() {
        // The very NoHeaders instance, not just an equal empty one.
        assertSame(NoHeaders, HttpRequestBuilder().build().headers)
    }
}
