package net

/** An IPv4 address, four octets. */
class Ipv4Address(val bytes: ByteArray)

/** An IPv6 address, sixteen octets, with an optional zone. */
class Ipv6Address(val zone: String?, val bytes: ByteArray) {
    constructor(
        a: UShort, b: UShort, c: UShort, d: UShort, e: UShort, f: UShort, g: UShort, h: UShort, zone: String?,
    ) : this(zone, listOf(a, b, c, d, e, f, g, h).flatMap { listOf((it.toInt() shr 8).toByte(), it.toByte()) }.toByteArray())
}
