/*
 * Holds a screen's views as final fields, set once by the constructor, so code reaches them
 * directly; the CoordinatorLayout root is handed out through BindingHolder's getRoot.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.binding.AppBarToolbarBinding;

import ui.BindingHolder;

public final class SettingsFragmentBinding implements BindingHolder {
    public final CoordinatorLayout root;

    public final AppBarToolbarBinding appBar;

    public final LinearLayout supportContainer;

    public final LinearLayout contact;

    public final LinearLayout faq;

    public final LinearLayout faqTv;

    public final LinearLayout firstOption;

    public final LinearLayout secondOption;

    /**
     * Stores each view as given with no null check, so a null passed here stays null in its field.
     */
    public SettingsFragmentBinding(CoordinatorLayout root, AppBarToolbarBinding appBar,
            LinearLayout supportContainer, LinearLayout contact, LinearLayout faq,
            LinearLayout faqTv, LinearLayout firstOption, LinearLayout secondOption) {
        this.root = root;
        this.appBar = appBar;
        this.supportContainer = supportContainer;
        this.contact = contact;
        this.faq = faq;
        this.faqTv = faqTv;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    /**
     * Returns the same root the constructor stored, not a new lookup.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
