package encoding

/** Stand-in for the shared hex digit table used when keys are written out. */
object CharTable {
    @JvmField
    val chars = "0123456789abcdef".toCharArray()
}
