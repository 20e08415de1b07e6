package http.response

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultHttpResponseTest {
    @Test
    fun summaryNamesStatus() {
        val response = DefaultHttpResponse(HttpStatusCode.NotFound, Headers.Empty, HttpBody.Empty)
        assertEquals("HTTP 404 Not Found", response.summary)
    }
}
