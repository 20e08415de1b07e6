// Stand-in: a text with optional spans; [kind] marks which arguments were left at their defaults.
package richtext

class StyledString(val kind: Int, val text: String, val spans: List<Any>?) : CharSequence by text {
    override fun toString(): String = text
}
