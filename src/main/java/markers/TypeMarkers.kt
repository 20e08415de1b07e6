/*
 * Short aliases for Kotlin reflection's internal type-model marker interfaces.
 */
package markers

typealias TypeMarker = kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

typealias ResolvedTypeMarker = kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
