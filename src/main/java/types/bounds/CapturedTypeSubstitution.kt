package types.bounds

import id.E_2
import id.G_2
import id.I_2
import id.J_2
import kotlin.reflect.jvm.internal.impl.types.Variance

class CapturedTypeSubstitution : G_2() {
    /**
     * Keys that are not Vc.b_2 get null; when a().c() holds, a().b() is returned as an out
     * projection.
     */
    override fun g(key: E_2): I_2? {
        val capturedType = key as? Vc.b_2 ?: return null
        if(capturedType.a().c()){
           return J_2(capturedType.a().b(), Variance.OUT_VARIANCE)
        }
        return capturedType.a()
    }
}
