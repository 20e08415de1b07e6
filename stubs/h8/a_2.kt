package h8

/** Stand-in for an obfuscated Kotlin class finder: y finds the class file data (its b) for a class id and metadata version. */
interface a_2 {
    class Found(@JvmField val b: Any?)

    fun y(classId: Rc.b_2, jvmMetadataVersion: Qc.f_2): Found?
}
