// Stand-in for the view-binding library's child lookup under the name LessonRatingBar uses:
// it hands on to views.ViewFinder.
package viewutils;

import android.view.View;

public final class Views {
    private Views() {}

    public static View findChild(int id, View rootView) {
        return views.ViewFinder.findChildView(id, rootView);
    }
}
