package app.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs a library's own private step (a lambda body or private method) that the merged dispatch
 * classes call directly. The library keeps it private, so it is looked up by its JVM name on the
 * library class and run with the given receiver (null for a static step).
 */
public final class LibraryLambdas {
    private LibraryLambdas() {
    }

    public static Object call(Class<?> owner, String name, Object receiver, Object... args) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(receiver, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
        throw new NoSuchMethodError(owner.getName() + "." + name);
    }

    /** Reads a library's private field by its JVM name (null receiver for a static field). */
    public static Object field(Class<?> owner, String name, Object receiver) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
