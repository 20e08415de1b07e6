package app.reflect

import kotlin.reflect.KClass

/** Stand-in for Kotlin's Class-to-KClass mapping under the name InjectingFragmentFactory uses. */
fun Class<*>.toKClass(): KClass<*> = kotlin
