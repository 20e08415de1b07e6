package app.types.subtyping

import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeCheckerStateKt
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker

/** Checks subtyping between kotlin-reflect types. */
interface SubtypeChecker

/** Type refinement that leaves types as they are. */
val DefaultTypeRefinement: KotlinTypeRefiner = KotlinTypeRefiner.Default.INSTANCE

/** Type preparation that only normalises types. */
val DefaultTypePreparation: KotlinTypePreparator = KotlinTypePreparator.Default.INSTANCE

/** A type checker state over kotlin-reflect's classic types; stub types always match. */
fun createTypeCheckerState(
    errorTypesEqualToAnything: Boolean,
    refiner: KotlinTypeRefiner,
    preparator: KotlinTypePreparator,
): TypeCheckerState = ClassicTypeCheckerStateKt.createClassicTypeCheckerState(
    errorTypesEqualToAnything, true, SimpleClassicTypeSystemContext.INSTANCE, preparator, refiner,
)

/** Converts between the type markers of a type check and kotlin-reflect types. */
interface SubtypingContext {
    /** The type, or its lower bound when flexible. */
    fun toType(type: KotlinTypeMarker): KotlinType =
        (type as KotlinType).let { if (it is FlexibleType) it.lowerBound else it }

    /** The type as a non-flexible type, or null when it is not one. */
    fun asResolvedType(type: KotlinType): RigidTypeMarker? = SimpleClassicTypeSystemContext.INSTANCE.asRigidType(type)
}
