package retry;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * The form the retry builders' duration fields hold (a Kotlin Duration as the JVM stores it, a
 * long), made from an amount and a unit; Kotlin code cannot produce that form itself.
 */
public final class DurationValues {
    private DurationValues() {}

    public static long of(int amount, DurationUnit unit) {
        return DurationKt.toDuration(amount, unit);
    }
}
