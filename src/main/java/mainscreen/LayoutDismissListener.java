/*
 * Global-layout callback whose kind picks one of three reactions on the stored target. Kind 0
 * measures the MainFragment's bottom navigation bar once and posts its height to
 * getPendingCastStatus(). Kind 1 and every other kind either dismiss the target when its anchor
 * view is null or hidden, or call show() again on the shown items.
 */
package mainscreen;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.menu.B_2;
import androidx.appcompat.view.menu.d_2;
import androidx.appcompat.view.menu.e_2;

import com.garreno.app.ui.main.MainFragment;

import java.util.Iterator;

public final class LayoutDismissListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutDismissListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Object obj = this.target;
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                B_2 popup = (B_2) obj;
                if (popup.a() && !popup.i.v0) {
                    View view = popup.Y;
                    if (view == null || !view.isShown()) {
                        popup.dismiss();
                        return;
                    } else {
                        popup.i.show();
                        return;
                    }
                }
                return;
            }
            e_2 menuPopup = (e_2) obj;
            // Only the first element of list i is checked for v0, and an empty list skips the
            // whole branch, so get(0) cannot throw.
            if (menuPopup.a() && menuPopup.i.size() > 0 && !((d_2) menuPopup.i.get(0)).a.v0) {
                View view2 = menuPopup.k0;
                if (view2 == null || !view2.isShown()) {
                    menuPopup.dismiss();
                    return;
                }
                Iterator it = menuPopup.i.iterator();
                while (it.hasNext()) {
                        ((d_2) it.next()).a.show();
                    }
                return;
            }
            return;
        }
        MainFragment mainFragment = (MainFragment) obj;
        try {
            // The listener removes itself before measuring, so the height is posted at most once;
            // any exception is swallowed and the layout pass continues.
            mainFragment.getMainBinding().bottomNavigationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int height = mainFragment.getMainBinding().bottomNavigationView.getHeight();
            mainFragment.getPendingCastStatus().postValue(height);
        } catch (Exception unused) {

        }
    }
}
