/*
 * Binds the subscription detail screen: a LinearLayout with an included app bar and five TextViews
 * for name, status, detail, validity date and included services. inflate builds the view tree and
 * passes its root to bind. bind looks up the six required children in a fixed order and stops at
 * the first one missing. The returned object is a set of final references, and filling in the text
 * is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.AppBarToolbarBinding;
import com.garreno.app.R;

import ui.BindingHolder;
import util.ViewFinder;

public final class FragmentSubscriptionDetailBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarToolbarBinding coordinator;

    public final TextView txtName;

    public final TextView txtStatus;

    public final TextView txtSubscriptionDetail;

    public final TextView txtValidityDate;

    public final TextView txtIncludedServices;

    public FragmentSubscriptionDetailBinding(LinearLayout root, AppBarToolbarBinding coordinator,
            TextView txtName, TextView txtStatus, TextView txtSubscriptionDetail,
            TextView txtValidityDate, TextView txtIncludedServices) {
        this.root = root;
        this.coordinator = coordinator;
        this.txtName = txtName;
        this.txtStatus = txtStatus;
        this.txtSubscriptionDetail = txtSubscriptionDetail;
        this.txtValidityDate = txtValidityDate;
        this.txtIncludedServices = txtIncludedServices;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSubscriptionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so that inflate returns the layout root, which bind casts to
        // LinearLayout; a root of another type would make that cast throw ClassCastException.
        View root = inflater.inflate(R.layout.fragment_subscription_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSubscriptionDetailBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            id = R.id.coordinator;
            // The app bar is an included layout, so its container is found first and then wrapped
            // by AppBarToolbarBinding, before any of the text views are checked.
            View coordinatorView = ViewFinder.findChild(id, rootView);
            if (coordinatorView == null) {
                break missingId;
            }
            AppBarToolbarBinding coordinator = AppBarToolbarBinding.bindWithToolbar(coordinatorView);
            id = R.id.txt_name;
            TextView txtName = ViewFinder.findChild(id, rootView);
            if (txtName == null) {
                break missingId;
            }
            id = R.id.txt_status;
            TextView txtStatus = ViewFinder.findChild(id, rootView);
            if (txtStatus == null) {
                break missingId;
            }
            id = R.id.txt_subscription_detail;
            TextView txtSubscriptionDetail = ViewFinder.findChild(id, rootView);
            if (txtSubscriptionDetail == null) {
                break missingId;
            }
            id = R.id.txt_validity_date;
            TextView txtValidityDate = ViewFinder.findChild(id, rootView);
            if (txtValidityDate == null) {
                break missingId;
            }
            id = R.id.txt_included_services;
            TextView txtIncludedServices = ViewFinder.findChild(id, rootView);
            if (txtIncludedServices == null) {
                break missingId;
            }
            return new FragmentSubscriptionDetailBinding((LinearLayout) rootView, coordinator,
                    txtName, txtStatus, txtSubscriptionDetail, txtValidityDate,
                    txtIncludedServices);
        }
        // Reached only through a break, when id still holds the last id assigned, which is the
        // first lookup that returned null. If txt_status is missing, txtName has already been
        // found and the message names txt_status.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
