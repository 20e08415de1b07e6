/*
 * Answers type equality and subtyping by delegating to AbstractTypeChecker.INSTANCE with a fresh
 * checker state per call, built from policy and DefaultTypePreparation. Both inputs are unwrapped
 * before comparison; the two methods differ only in the boolean passed to createTypeCheckerState.
 */
package app.types.subtyping

import cache.TypeCache
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeChecker
import typesystem.DialogConfirmListener

class KotlinSubtypeChecker : SubtypeChecker {
    val policy: kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner = DefaultTypeRefinement
    val cache = TypeCache(TypeCache.DEFAULT)

    fun areEqualTypes(a: DialogConfirmListener, b: DialogConfirmListener): Boolean {
        return AbstractTypeChecker.INSTANCE.equalTypes(
            createTypeCheckerState(false, refiner = policy, preparator = DefaultTypePreparation),
            a.unwrap(),
            b.unwrap(),
        )
    }

    fun isSubtype(subtype: DialogConfirmListener, supertype: DialogConfirmListener): Boolean {
        return AbstractTypeChecker.INSTANCE.isSubtypeOf(
            createTypeCheckerState(true, refiner = policy, preparator = DefaultTypePreparation),
            subtype.unwrap(),
            supertype.unwrap(),
        )
    }
}
