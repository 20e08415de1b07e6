/*
 * Type transform that substitutes through argumentType: the marker is converted by context to a
 * type, substituted in invariant position, then converted back to a resolved marker.
 */
package app.types.subtyping

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState as H_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import markers.ResolvedTypeMarker
import markers.TypeMarker
import typesystem.TypeTransform

class TypeArgumentSubstitutor(
    val context: SubtypingContext,
    val argumentType: kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor,
) : TypeTransform() {
    override fun transformType(state: H_2, type: TypeMarker): ResolvedTypeMarker {
        val type4 = context.toType(type)
        val substitution =
            context
                .asResolvedType(argumentType.safeSubstitute(type4, Variance.INVARIANT))
        // Throws NullPointerException if the conversion returns null.
        return substitution!!
    }
}
