/*
 * Looks up Throwable's addSuppressed and getSuppressed methods by reflection once, when the object
 * is initialised. It exposes them as fields that stay null if the running platform lacks them.
 */
package app.throwable

import java.lang.reflect.Method

object ThrowableSuppressionMethods {
    @JvmField
    val addSuppressedMethod: Method?
    @JvmField
    val getSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods

        // Find addSuppressed(Throwable).
        var addSuppressedMethod: Method? = null
        // getMethods lists public methods only, inherited ones included, in no guaranteed order.
        for (i in methods.indices) {
            val method = methods[i]
            if (!method.name.equals("addSuppressed")) continue

            val parameterTypes = method.parameterTypes
            if (parameterTypes.size != 1) continue

            // The identity comparison accepts only a parameter declared exactly as Throwable, not
            // a subclass.
            if (parameterTypes[0] !== Throwable::class.java) continue

            addSuppressedMethod = method
            break
        }
        this.addSuppressedMethod = addSuppressedMethod

        // Find getSuppressed().
        var getSuppressedMethod: Method? = null
        for (method in methods) {
            // getSuppressed is matched on its name alone, and the first such method found is
            // taken.
            if (!method.name.equals("getSuppressed")) continue

            getSuppressedMethod = method
            break
        }
        this.getSuppressedMethod = getSuppressedMethod
    }
}
