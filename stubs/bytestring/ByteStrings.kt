// Stand-ins for rope byte strings: a byte sequence, and the concatenation of two (with the minimum
// lengths per tree depth that balancing uses: Fibonacci numbers).
package bytestring

interface ByteSequence {
    fun size(): Int
    fun isBalanced(): Boolean
}

class WorkManagerProvider(val left: ByteSequence, val right: ByteSequence) : ByteSequence {
    val totalLength = left.size() + right.size()
    private val depth = 1 + maxOf(depthOf(left), depthOf(right))

    override fun size(): Int = totalLength

    override fun isBalanced(): Boolean = totalLength >= minLengthByDepth[depth]

    companion object {
        @JvmField
        val minLengthByDepth: IntArray = generateSequence(Pair(1, 1)) { (a, b) -> Pair(b, a + b) }
            .map { it.first }.takeWhile { it > 0 }.toList().plus(Int.MAX_VALUE).toIntArray()

        private fun depthOf(sequence: ByteSequence): Int = (sequence as? WorkManagerProvider)?.depth ?: 0
    }
}
