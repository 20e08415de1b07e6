/*
 * Holds references to the register screen's views so that callers read fields instead of searching
 * the view tree. inflate builds the layout from R.layout.register_fragment and passes its root to
 * bind. bind looks up each required child by id, one after another, and builds the holder only
 * when all of them are found. The toolbar area is wrapped in its own AppBarToolbarBinding rather
 * than kept as a plain view. If any child is absent, bind throws instead of returning a partial
 * binding.
 */
package com.garreno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.BindingHolder;
import util.ViewFinder;

public final class RegisterFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    /**
     * Not a plain view: bind wraps the child with id toolbar_layout using
     * AppBarToolbarBinding.bindWithToolbar, so the toolbar's own views are reached through this
     * nested binding.
     */
    public final AppBarToolbarBinding toolbarLayout;

    public final NestedScrollView scrollView;

    public final LinearLayout form;

    public final ImageView profileImage;

    public final TextView photoText;

    public final TextInputLayout nameLayout;

    public final TextInputEditText nameInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText emailInput;

    public final TextInputLayout passwordLayout;

    public final TextInputEditText passwordInput;

    public final LinearLayout couponContainer;

    public final TextInputLayout couponLayout;

    public final TextInputEditText couponInput;

    public final TextView couponHint;

    /**
     * A ComposeView placed inside the XML form, so part of this screen can be drawn with Jetpack
     * Compose.
     */
    public final ComposeView composeView;

    public final CheckBox termsCheckBox;

    public final TextView termsText;

    public final MaterialButton registerButton;

    /**
     * Takes the views in the order bind resolves them; within this class only bind calls it,
     * passing the root cast to LinearLayout.
     */
    public RegisterFragmentBinding(LinearLayout root, AppBarToolbarBinding toolbarLayout,
            NestedScrollView scrollView, LinearLayout form, ImageView profileImage,
            TextView photoText, TextInputLayout nameLayout, TextInputEditText nameInput,
            TextInputLayout emailLayout, TextInputEditText emailInput,
            TextInputLayout passwordLayout, TextInputEditText passwordInput,
            LinearLayout couponContainer, TextInputLayout couponLayout,
            TextInputEditText couponInput, TextView couponHint, ComposeView composeView,
            CheckBox termsCheckBox, TextView termsText, MaterialButton registerButton) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.scrollView = scrollView;
        this.form = form;
        this.profileImage = profileImage;
        this.photoText = photoText;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.couponContainer = couponContainer;
        this.couponLayout = couponLayout;
        this.couponInput = couponInput;
        this.couponHint = couponHint;
        this.composeView = composeView;
        this.termsCheckBox = termsCheckBox;
        this.termsText = termsText;
        this.registerButton = registerButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must not be null, because the root is added to it with
     * addView.
     */
    public static RegisterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot set to false even when it will be attached. The
        // parent still supplies the layout params, but the call returns the layout's own root
        // rather than the parent, and that root is what bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.register_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child of rootView in a fixed order and builds the binding only if
     * every one is present. rootView itself must be a LinearLayout, or the final cast throws
     * ClassCastException.
     */
    public static RegisterFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // A labeled block: any failed lookup breaks out to the throw below and skips the return,
        // so one exit handles every missing view.
        missingId: {
            // id is set before each lookup so that, at a break, it still holds the id that failed.
            // For example, if toolbar_layout and scroll_view are found but form is not, id equals
            // R.id.form when the block is left, and the exception names that resource.
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewFinder.findChild(id, rootView);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // Only the toolbar view's presence is checked here; building its nested binding is
            // left to AppBarToolbarBinding.
            AppBarToolbarBinding toolbarLayout = AppBarToolbarBinding.bindWithToolbar(toolbarLayoutView);
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewFinder.findChild(id, rootView);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.form;
            LinearLayout form = ViewFinder.findChild(id, rootView);
            if (form == null) {
                break missingId;
            }
            id = R.id.profile_image;
            ImageView profileImage = ViewFinder.findChild(id, rootView);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.photo_text;
            TextView photoText = ViewFinder.findChild(id, rootView);
            if (photoText == null) {
                break missingId;
            }
            id = R.id.name_layout;
            TextInputLayout nameLayout = ViewFinder.findChild(id, rootView);
            if (nameLayout == null) {
                break missingId;
            }
            id = R.id.name_input;
            TextInputEditText nameInput = ViewFinder.findChild(id, rootView);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.email_layout;
            TextInputLayout emailLayout = ViewFinder.findChild(id, rootView);
            if (emailLayout == null) {
                break missingId;
            }
            id = R.id.email_input;
            TextInputEditText emailInput = ViewFinder.findChild(id, rootView);
            if (emailInput == null) {
                break missingId;
            }
            id = R.id.password_layout;
            TextInputLayout passwordLayout = ViewFinder.findChild(id, rootView);
            if (passwordLayout == null) {
                break missingId;
            }
            id = R.id.password_input;
            TextInputEditText passwordInput = ViewFinder.findChild(id, rootView);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.coupon_container;
            LinearLayout couponContainer = ViewFinder.findChild(id, rootView);
            if (couponContainer == null) {
                break missingId;
            }
            id = R.id.coupon_layout;
            TextInputLayout couponLayout = ViewFinder.findChild(id, rootView);
            if (couponLayout == null) {
                break missingId;
            }
            id = R.id.coupon_input;
            TextInputEditText couponInput = ViewFinder.findChild(id, rootView);
            if (couponInput == null) {
                break missingId;
            }
            id = R.id.coupon_hint;
            TextView couponHint = ViewFinder.findChild(id, rootView);
            if (couponHint == null) {
                break missingId;
            }
            id = R.id.compose_view;
            ComposeView composeView = ViewFinder.findChild(id, rootView);
            if (composeView == null) {
                break missingId;
            }
            id = R.id.terms_check_box;
            CheckBox termsCheckBox = ViewFinder.findChild(id, rootView);
            if (termsCheckBox == null) {
                break missingId;
            }
            id = R.id.terms_text;
            TextView termsText = ViewFinder.findChild(id, rootView);
            if (termsText == null) {
                break missingId;
            }
            id = R.id.register_button;
            MaterialButton registerButton = ViewFinder.findChild(id, rootView);
            if (registerButton == null) {
                break missingId;
            }
            // Reached only when all nineteen lookups succeeded. The root is cast here rather than
            // looked up, because it is the view that was passed in.
            return new RegisterFragmentBinding((LinearLayout) rootView, toolbarLayout, scrollView,
                    form, profileImage, photoText, nameLayout, nameInput, emailLayout, emailInput,
                    passwordLayout, passwordInput, couponContainer, couponLayout, couponInput,
                    couponHint, composeView, termsCheckBox, termsText, registerButton);
        }
        // Turns the failing id into its full resource name so that the message identifies which
        // view the layout lacks.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing a NullPointerException instead of returning null makes a layout without a
        // required view fail at bind time rather than later, at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
