package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for the helper restart lambdas call on their changed flags; hands on to Compose. */
public final class ComposerUpdaters {
    private ComposerUpdaters() {
    }

    public static int updateFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
