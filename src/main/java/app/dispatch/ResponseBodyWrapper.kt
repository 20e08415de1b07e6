package app.dispatch

import java.io.Closeable

import okhttp3.Response

/**
 * Mode 0 reads from a Response's body; mode 1 returns the given source as is.
 */
internal class ResponseBodyWrapper private constructor(
    private val mode: Int,
    contentLength: Long?,
    private val source: Closeable
) : v6.q_2() {
    constructor(response: Response) : this(
        0,
        if (response.body!!.contentLength() >= 0L) response.body!!.contentLength() else null,
        response
    )

    constructor(source: J6.u_2, contentLength: Long?) : this(1, contentLength, source)

    override val contentLength: Long? = contentLength

    /**
     * The body can be read only once, so readFrom must not be called twice.
     */
    override val isOneShot: Boolean
        get() = true

    override fun readFrom(): J6.u_2 = when (mode) {
        0 -> {
            val body = (source as Response).body!!
            val delegate = body.source()
            if (delegate is K6.f_2) {
                delegate.a
            } else {
                K6.d_2(delegate)
            }
        }

        else -> source as J6.u_2
    }
}
