package runtime;

/** Stand-in for the composer handed to decompiled composables; it is Compose's own Composer. */
public interface Composer extends androidx.compose.runtime.Composer {
}
