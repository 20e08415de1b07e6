// Stand-ins: a sample queue (media3's) and the source of load event ids.
package source

import java.util.concurrent.atomic.AtomicLong

typealias SampleQueue = androidx.media3.exoplayer.source.SampleQueue

object LoadEventInfo {
    val idSource = AtomicLong()
}
