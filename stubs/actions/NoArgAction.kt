package actions

/** Stand-in for Kotlin's no-argument function type (Function0) under the name the callers use. */
interface NoArgAction : () -> Any?
