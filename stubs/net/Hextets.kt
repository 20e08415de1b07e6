// Stand-in for the parts of smithy-kotlin's IPv6 address formatting that are private there: a run of
// zero hextets (segments), and writing a range of segments in hex.
package net

import aws.smithy.kotlin.runtime.net.IpV6Addr

/** A run of zero hextets: where it starts and how many it holds. */
class Hextet {
    var firstIndex = -1
    var count = 0
}

/** Appends the segments in [range] in lower-case hex, separated by ':'. */
@OptIn(ExperimentalUnsignedTypes::class)
fun IpV6Addr.appendHextets(builder: StringBuilder, range: IntRange): StringBuilder =
    range.joinTo(builder, ":") { segments[it].toString(16) }
