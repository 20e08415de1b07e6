/*
 * Maps a captured type constructor back to the projection it captured, turning a star projection
 * into an out projection of that projection's type. Any other constructor gets null, meaning no
 * substitution.
 */
package types.bounds

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as E_2
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution as G_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as I_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl as J_2
import kotlin.reflect.jvm.internal.impl.types.Variance

class CapturedTypeSubstitution : G_2() {
    override fun get(key: E_2): I_2? {
        val capturedType = key as? kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor ?: return null
        if(capturedType.projection.isStarProjection){
           return J_2(Variance.OUT_VARIANCE, capturedType.projection.type)
        }
        return capturedType.projection
    }
}
