package g6

/** Stand-in for the request signer's private list of headers it never signs (lower case). */
object i_2 {
    @JvmField
    val a: Set<String> = setOf(
        "expect", "sec-websocket-key", "sec-websocket-protocol", "sec-websocket-version", "user-agent",
        "x-amzn-trace-id", "connection", "keep-alive", "proxy-authenticate", "proxy-authorization", "te",
        "trailers", "transfer-encoding", "upgrade",
    )
}
