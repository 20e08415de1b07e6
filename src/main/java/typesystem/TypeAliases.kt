package typesystem

/** A type of kotlin-reflect's descriptors. */
typealias DialogConfirmListener = kotlin.reflect.jvm.internal.impl.types.KotlinType

/** A supertype policy that rewrites each supertype on the way up. */
typealias TypeTransform = kotlin.reflect.jvm.internal.impl.types.TypeCheckerState.SupertypesPolicy.DoCustomTransform
