/*
 * Holds, in its own class, the same table as ErrorFirstLogLevelMap: Error 1, Warning 2, Info 3,
 * Debug 4, Trace 5, and 0 for any other LogLevel constant.
 */
package app.logging;

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel;

// Ordinal lookup table for switches over LogLevel, starting at Error.
public abstract class ErrorFirstLogLevelMapAlt {
    public static final int[] $SwitchMap$aws$smithy$kotlin$runtime$telemetry$logging$LogLevel;

    public ErrorFirstLogLevelMapAlt() {
    }

    static {
        // Sized by values(), so each ordinal has a slot, and slots that are never set read as 0.
        int[] ordinals = new int[LogLevel.values().length];

        // Each assignment is guarded on its own, so one missing constant only leaves its own slot
        // at 0.
        try {
            ordinals[LogLevel.Error.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinals[LogLevel.Warning.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinals[LogLevel.Info.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinals[LogLevel.Debug.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinals[LogLevel.Trace.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$aws$smithy$kotlin$runtime$telemetry$logging$LogLevel = ordinals;
    }
}
