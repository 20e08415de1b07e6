/*
 * Asks the view system to apply window insets again to the root view of MainFragment's binding,
 * then returns Unit. Both branches on kind make the same ViewCompat.requestApplyInsets call, so
 * kind changes which branch runs but not the result.
 */
package mainscreen;

import androidx.core.view.ViewCompat;

import databinding.FragmentMainBinding;

import com.garreno.app.ui.main.MainFragment;

import kotlin.Unit;

import functions.NoArgAction;

public final class RequestInsetsAction implements NoArgAction {
    public final int kind;
    public final MainFragment fragment;

    public RequestInsetsAction(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainFragment mainFragment = this.fragment;
        int i = this.kind;
        if (i != 0) {
                FragmentMainBinding binding = mainFragment.getMainBinding();
                ViewCompat.requestApplyInsets(binding.root);
                return unit;
            }
        FragmentMainBinding binding2 = mainFragment.getMainBinding();
        ViewCompat.requestApplyInsets(binding2.root);
        return unit;
    }
}
