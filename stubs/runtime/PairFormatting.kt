// Stand-in: a pair written as "(first, second)".
package runtime

object PairFormatting {
    fun format(pair: Pair<*, *>): String = pair.toString()
}
