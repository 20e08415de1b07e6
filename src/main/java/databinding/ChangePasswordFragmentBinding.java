/*
 * View binding for the change password screen. inflate builds the view tree and hands it to bind,
 * which looks up each required child by id and throws, naming the first id it cannot find. The
 * fields then stay fixed references for the three password inputs, their two layouts, the save
 * button and the app bar. The progress overlay is the one view looked up in the constructor
 * instead of in bind, so it is never checked and stays null when the layout lacks it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.BindingHolder;
import util.ViewFinder;

public final class ChangePasswordFragmentBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding appBar;

    public final TextInputEditText passwordInput;

    public final TextInputEditText newPasswordInput;

    public final MaterialButton saveButton;

    /** The progress overlay shown while a request runs. */
    public final FrameLayout progressLayout;

    public final TextInputLayout newPasswordLayout;

    public final TextInputEditText confirmPasswordInput;

    public final TextInputLayout confirmPasswordLayout;

    public ChangePasswordFragmentBinding(LinearLayout root, AppBarToolbarBinding appBar,
            TextInputEditText passwordInput, TextInputEditText newPasswordInput,
            MaterialButton saveButton, TextInputLayout newPasswordLayout,
            TextInputEditText confirmPasswordInput, TextInputLayout confirmPasswordLayout) {
        this.root = root;
        this.appBar = appBar;
        this.passwordInput = passwordInput;
        this.newPasswordInput = newPasswordInput;
        this.saveButton = saveButton;
        // findViewById on the root returns null when no progress_layout exists, so this field,
        // unlike the others, can be null without bind failing.
        this.progressLayout = root.findViewById(R.id.progress_layout);
        this.newPasswordLayout = newPasswordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ChangePasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.change_password_fragment, parent, false);
        // Inflating with attach false lets the parent supply layout params without adding the
        // view; it is added by hand only when asked, so a true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChangePasswordFragmentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        // Each step sets id before its lookup, so a null result breaks out with id naming that
        // view; reaching the return means all seven views were found.
        missingId: {
            id = R.id.app_bar;
            View appBarView = ViewFinder.findChild(id, rootView);
            if (appBarView == null) {
                break missingId;
            }
            // The app bar view is wrapped in its own binding before the password inputs are looked
            // up.
            AppBarToolbarBinding appBar = AppBarToolbarBinding.bindWithToolbar(appBarView);
            id = R.id.password_input;
            TextInputEditText passwordInput = ViewFinder.findChild(id, rootView);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.new_password_input;
            TextInputEditText newPasswordInput = ViewFinder.findChild(id, rootView);
            if (newPasswordInput == null) {
                break missingId;
            }
            id = R.id.save_button;
            MaterialButton saveButton = ViewFinder.findChild(id, rootView);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.new_password_layout;
            TextInputLayout newPasswordLayout = ViewFinder.findChild(id, rootView);
            if (newPasswordLayout == null) {
                break missingId;
            }
            id = R.id.confirm_password_input;
            TextInputEditText confirmPasswordInput = ViewFinder.findChild(id, rootView);
            if (confirmPasswordInput == null) {
                break missingId;
            }
            id = R.id.confirm_password_layout;
            TextInputLayout confirmPasswordLayout = ViewFinder.findChild(id, rootView);
            if (confirmPasswordLayout == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so binding a root of another type throws
            // ClassCastException.
            return new ChangePasswordFragmentBinding((LinearLayout) rootView, appBar, passwordInput,
                    newPasswordInput, saveButton, newPasswordLayout, confirmPasswordInput,
                    confirmPasswordLayout);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
