package statepolicies

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

/** Stand-in for the default equality policy of snapshot state; hands on to Compose (structural equality). */
object EqualityPolicies {
    @JvmField
    val defaultPolicy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
