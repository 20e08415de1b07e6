package app.types.subtyping

import cache.TypeCache
import kotlin.reflect.jvm.internal.impl.types.a_2
import typesystem.DialogConfirmListener

class KotlinSubtypeChecker : SubtypeChecker {
    val policy: kotlin.reflect.jvm.internal.impl.types.checker.b_2 = DefaultTypeRefinement
    val cache = TypeCache(TypeCache.DEFAULT)

    /**
     * Both checks share policy and DefaultTypePreparation and compare unwrapped types. The only
     * difference is the flag passed to createTypeCheckerState: false here, true for isSubtype.
     */
    fun areEqualTypes(a: DialogConfirmListener, b: DialogConfirmListener): Boolean {
        return a_2.e(
            createTypeCheckerState(false, refiner = policy, preparator = DefaultTypePreparation),
            a.unwrap(),
            b.unwrap(),
        )
    }

    fun isSubtype(subtype: DialogConfirmListener, supertype: DialogConfirmListener): Boolean {
        return a_2.i(
            a_2.a,
            createTypeCheckerState(true, refiner = policy, preparator = DefaultTypePreparation),
            subtype.unwrap(),
            supertype.unwrap(),
        )
    }
}
