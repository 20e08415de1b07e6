package strings

/** Appends [value] and [tail] to [builder] and returns the whole text. */
object StringBuilderUtils {
    @JvmStatic
    fun appendAndBuild(value: Int, builder: StringBuilder, tail: String): String =
        builder.append(value).append(tail).toString()
}
