package state

import androidx.compose.runtime.MutableState

/** A value the clips screen keeps across recompositions: Compose's mutable state. */
typealias MutableValue<T> = MutableState<T>
