/*
 * Exposes an HTTP body as a one-shot source, wrapping either an OkHttp response or an existing
 * source.
 */
package app.dispatch

import java.io.Closeable

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.io.SdkSource
import aws.smithy.kotlin.runtime.io.internal.toSdk
import okhttp3.Response

internal class ResponseBodyWrapper private constructor(
    private val mode: Int,
    contentLength: Long?,
    private val source: Closeable
) : HttpBody.SourceContent() {
    /**
     * A negative OkHttp content length means unknown and becomes null, and a response without a
     * body fails here.
     */
    constructor(response: Response) : this(
        0,
        if (response.body!!.contentLength() >= 0L) response.body!!.contentLength() else null,
        response
    )

    constructor(source: SdkSource, contentLength: Long?) : this(1, contentLength, source)

    override val contentLength: Long? = contentLength

    override val isOneShot: Boolean
        get() = true

    /**
     * In response mode, the OkHttp body's source is converted on each call.
     */
    override fun readFrom(): SdkSource = when (mode) {
        0 -> {
            val body = (source as Response).body!!
            val delegate = body.source()
            delegate.toSdk()
        }

        else -> source as SdkSource
    }
}
