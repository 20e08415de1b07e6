/*
 * Navigation direction from the main screen to the webview screen that passes a url together with
 * an isHtmlLesson flag that is always true. Equality and hashing depend on url alone, because the
 * flag never varies.
 */
package mainscreen;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.garreno.app.R;

public final class MainToWebviewAction implements NavDirections {
    public final String url;

    public MainToWebviewAction(String url) {
        this.url = url;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("url", this.url);
        bundle.putBoolean("isHtmlLesson", true);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_mainFragment_to_webviewFragment2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MainToWebviewAction)) return false;
        MainToWebviewAction action = (MainToWebviewAction) obj;
        // url is dereferenced here and in hashCode, so it must not be null for these methods to
        // work.
        if (!this.url.equals(action.url)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(true) is 1231, so a url that hashes to 1 gives 31 + 1231 = 1262.
        return Boolean.hashCode(true) + (this.url.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return com.google.common.base.a_2.q(new StringBuilder("ActionMainFragmentToWebviewFragment2(url="), this.url,
                ", isHtmlLesson=true)");
    }
}
