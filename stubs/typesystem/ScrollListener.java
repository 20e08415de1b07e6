// Stand-in: kotlin-reflect's empty type attributes, under the name the type builders read them by.
package typesystem;

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

public final class ScrollListener {
    public static final TypeAttributes empty = TypeAttributes.Companion.getEmpty();

    private ScrollListener() {
    }
}
