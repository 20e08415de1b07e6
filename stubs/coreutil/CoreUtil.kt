// Stand-ins: a supplier of a value, and state checks (androidx.core's Preconditions).
package coreutil

interface FragmentCommunityBinding {
    fun get(): Any
}

object StateChecks {
    fun checkState(expression: Boolean, message: String) {
        androidx.core.util.Preconditions.checkState(expression, message)
    }
}
