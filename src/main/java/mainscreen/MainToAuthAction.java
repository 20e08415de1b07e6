/*
 * Navigation direction from the main screen to the auth screen, carrying a single int, type, as
 * its only argument. Two instances are equal exactly when their type values match, and hashCode is
 * derived from that same value.
 */
package mainscreen;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.garreno.app.R;

import strings.StringBuilderUtils;

public final class MainToAuthAction implements NavDirections {
    public final int type;

    public MainToAuthAction(int type) {
        this.type = type;
    }

    @Override
    public final Bundle getArguments() {
        // Each call builds a new Bundle, so changing a returned Bundle does not affect later
        // calls.
        Bundle bundle = new Bundle();
        bundle.putInt("type", this.type);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_mainFragment_to_authFragment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MainToAuthAction)) return false;
        return this.type == ((MainToAuthAction) other).type;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionMainFragmentToAuthFragment(type=");
        return StringBuilderUtils.appendAndBuild(this.type, sb, ")");
    }
}
