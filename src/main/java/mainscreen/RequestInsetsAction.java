package mainscreen;

import androidx.core.view.P_2;
import androidx.core.view.b0_2;

import app.binding.FragmentMainBinding;

import com.garreno.app.ui.main.MainFragment;

import core.Unit;

import functions.NoArgAction;

import java.util.WeakHashMap;

/**
 * Both values of kind run the same call on the binding's root view, so the result does not depend
 * on kind.
 */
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
                // Needs the binding to be available when invoke runs.
                FragmentMainBinding binding = mainFragment.getBinding();
                WeakHashMap viewMap = b0_2.a;
                P_2.c(binding.rootView);
                return unit;
            }
        FragmentMainBinding binding2 = mainFragment.getBinding();
        WeakHashMap viewMap2 = b0_2.a;
        P_2.c(binding2.rootView);
        return unit;
    }
}
