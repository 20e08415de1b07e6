package mediautil;

/** Stand-in for a one-value consumer; it is androidx's Consumer. */
public interface ValueConsumer<T> extends androidx.core.util.Consumer<T> {
}
