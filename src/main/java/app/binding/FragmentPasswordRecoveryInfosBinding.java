/*
 * Holds thirteen views passed to the constructor, none of them checked for null, plus nine getters
 * that find more views on demand. Each getter calls findViewById on root every time it is called.
 * So it returns null when root has no view with that id, and nothing is kept between calls.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.BindingHolder;

/** The recovery-by-personal-data screen's views; PasswordRecoveryInfosFragment looks them up itself. */
public final class FragmentPasswordRecoveryInfosBinding implements BindingHolder {
    public final FrameLayout root;
    public final ImageView backIcon;
    public final TextView supportLink;
    public final ComposeView composeView;
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final FrameLayout contentFrame;
    public final TextView errorText;
    public final MaterialButton contactButton;
    public final MaterialButton whatsappButton;
    public final ImageView errorIcon;
    public final FrameLayout errorContainer;
    public final TextView helpText;

    public FragmentPasswordRecoveryInfosBinding(FrameLayout root, ImageView backIcon,
            TextView supportLink, ComposeView composeView, TextInputEditText phoneInput,
            TextInputLayout phoneLayout, FrameLayout contentFrame, TextView errorText,
            MaterialButton contactButton, MaterialButton whatsappButton, ImageView errorIcon,
            FrameLayout errorContainer, TextView helpText) {
        this.root = root;
        this.backIcon = backIcon;
        this.supportLink = supportLink;
        this.composeView = composeView;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.contentFrame = contentFrame;
        this.errorText = errorText;
        this.contactButton = contactButton;
        this.whatsappButton = whatsappButton;
        this.errorIcon = errorIcon;
        this.errorContainer = errorContainer;
        this.helpText = helpText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** The request's progress and its result views, looked up in the root as the result observer reads them. */
    public android.widget.ProgressBar getProgress() {
        // login_progress is the same id that LoginFragmentBinding.getProgress looks up. The search
        // stays within this root, so any match comes from this screen's own views.
        return root.findViewById(com.garreno.app.R.id.login_progress);
    }

    public android.view.View getResultLayout() {
        // The result layout is returned as a plain View. It and the four getters after it search
        // the same root whether or not the result is showing.
        return root.findViewById(com.garreno.app.R.id.result_layout);
    }

    public ImageView getImgStatus() {
        return root.findViewById(com.garreno.app.R.id.img_status);
    }

    public TextView getTxtTitle() {
        return root.findViewById(com.garreno.app.R.id.txt_title);
    }

    public TextView getBoxMsg() {
        return root.findViewById(com.garreno.app.R.id.box_msg);
    }

    public MaterialButton getBtnReturn() {
        return root.findViewById(com.garreno.app.R.id.btn_return);
    }

    /** The form's e-mail and document, and the button that sends them. */
    public TextInputEditText getEmailInput() {
        // The form's inputs are found again at every call. A caller that reads them many times can
        // hold the view in a local instead of repeating the search.
        return root.findViewById(com.garreno.app.R.id.email_input);
    }

    public TextInputEditText getDocInput() {
        return root.findViewById(com.garreno.app.R.id.doc_input);
    }

    public MaterialButton getSendButton() {
        // The id looked up here is recovery_send_button, so a rename in the layout must change
        // this string of code, not the getter's name.
        return root.findViewById(com.garreno.app.R.id.recovery_send_button);
    }
}
