package signature

/** A JVM member: a method or a field, by name and descriptor. */
sealed class JvmSignature {
    abstract val name: String
    abstract val desc: String
}

class MethodSignature(override val name: String, override val desc: String) : JvmSignature()

class FieldSignature(override val name: String, override val desc: String) : JvmSignature()
