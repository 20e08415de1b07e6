/*
 * Adapts a NoArgAction to a Supplier. Each get runs the action again and casts its result to
 * String, throwing ClassCastException for any other type.
 */
package app.logging;

import functions.NoArgAction;

import java.util.function.Supplier;

public final class FunctionStringSupplier implements Supplier {
    public final NoArgAction function;

    public FunctionStringSupplier(NoArgAction function) {
        this.function = function;
    }

    @Override
    public final Object get() {
        return (String)this.function.invoke();
    }
}
