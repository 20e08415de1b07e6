/*
 * Holds the login screen's views as passed in: two text inputs with their layouts, a link text
 * view, the login and register buttons, a back icon and a content frame. None of them is checked
 * for null. The progress bar is not a field; it is found in root each time it is asked for.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.garreno.app.R;

import ui.BindingHolder;

/** The login screen's views; LoginFragment looks them up itself. */
public final class LoginFragmentBinding implements BindingHolder {
    public final FrameLayout root;
    public final ImageView backIcon;
    public final TextInputEditText firstInput;
    public final TextInputLayout firstLayout;
    public final TextView forgotLink;
    public final FrameLayout contentFrame;
    public final MaterialButton loginButton;
    public final TextInputEditText secondInput;
    public final TextInputLayout secondLayout;
    public final MaterialButton registerBtn;

    public LoginFragmentBinding(FrameLayout root, ImageView backIcon, TextInputEditText firstInput,
            TextInputLayout firstLayout, TextView forgotLink, FrameLayout contentFrame,
            MaterialButton loginButton, TextInputEditText secondInput, TextInputLayout secondLayout,
            MaterialButton registerBtn) {
        this.root = root;
        this.backIcon = backIcon;
        this.firstInput = firstInput;
        this.firstLayout = firstLayout;
        this.forgotLink = forgotLink;
        this.contentFrame = contentFrame;
        this.loginButton = loginButton;
        this.secondInput = secondInput;
        this.secondLayout = secondLayout;
        this.registerBtn = registerBtn;
    }

    /** The progress bar shown while a login request runs (login_progress, looked up in root). */
    public ProgressBar getProgress() {
        // findViewById returns null when root has no login_progress view, so callers must allow
        // for a missing bar. The search runs again on every call.
        return root.findViewById(R.id.login_progress);
    }

    /** The screen's container, where messages are anchored: the root. */
    public FrameLayout getContainer() {
        // Returns the same root as getRoot, so anything anchored to the container is anchored to
        // the whole screen.
        return root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
