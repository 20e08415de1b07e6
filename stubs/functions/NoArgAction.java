package functions;

import kotlin.jvm.functions.Function0;

/** Name the app's Java code uses for Kotlin's no-argument function type (Function0); it adds nothing to it. */
public interface NoArgAction extends Function0<Object> {
}
