package http.response

import httpmodel.HeaderSet
import httpmodel.ResponseBody
import httpmodel.StatusCode
import protocol.SummarizedResponse

data class DefaultHttpResponse(
    val status: StatusCode,
    val headers: HeaderSet,
    val body: ResponseBody,
) : SummarizedResponse {
    /**
     * Status 404 described as "Not Found" gives "HTTP 404 Not Found".
     */
    override val description: String = "HTTP ${status.value} ${status.description}"
}
