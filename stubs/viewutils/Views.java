// Stand-in for the view-binding library's child lookup under the name LessonRatingBar uses:
// it hands on to androidx.viewbinding.ViewBindings.
package viewutils;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class Views {
    private Views() {}

    public static View findChild(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
