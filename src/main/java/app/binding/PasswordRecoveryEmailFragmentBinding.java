/*
 * Holds the e-mail recovery screen's root, back icon, e-mail input with its layout, and submit
 * button, exactly as given to the constructor. No view is looked up or checked here, so a null
 * passed in stays null.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.BindingHolder;

/** The recovery-by-e-mail screen's views; PasswordRecoveryEmailFragment looks them up itself. */
public final class PasswordRecoveryEmailFragmentBinding implements BindingHolder {
    public final FrameLayout root;
    public final ImageView backIcon;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final MaterialButton submitButton;

    public PasswordRecoveryEmailFragmentBinding(FrameLayout root, ImageView backIcon,
            TextInputEditText emailInput, TextInputLayout emailLayout, MaterialButton submitButton) {
        this.root = root;
        this.backIcon = backIcon;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.submitButton = submitButton;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
