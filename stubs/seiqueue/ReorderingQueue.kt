// Stand-in: the queue that hands SEI payloads to [consumer] in presentation order.
package seiqueue

import androidx.media3.common.util.ParsableByteArray

class ReorderingQueue(val consumer: (Long, ParsableByteArray) -> Unit)
