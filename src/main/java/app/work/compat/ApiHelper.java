/*
 * Thin static wrappers that each forward one call to a newer Android platform API, so callers
 * reach those APIs through one class. None of them keep state; each returns the platform's own
 * result or nothing. They cover activity launch options, a job-scheduler namespace, credential
 * request builders and their origins, surface lifecycle, and stylus handwriting settings.
 */
package app.work.compat;

import android.app.ActivityOptions;
import android.app.job.JobScheduler;
import android.credentials.CreateCredentialRequest;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class ApiHelper {
    public static ActivityOptions withBackgroundActivityStart(ActivityOptions options) {
        // The platform setter returns the same options object, which is passed back so callers can
        // keep chaining.
        return options.setPendingIntentBackgroundActivityStartMode(
                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static JobScheduler forWorkNamespace(JobScheduler scheduler) {
        // Jobs scheduled or cancelled through the returned scheduler stay inside this fixed
        // namespace, apart from the default one.
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static CreateCredentialRequest.Builder createPublicKeyRequestBuilder(Bundle type, Bundle data) {
        // The fixed type string marks the request as a public-key credential; the two bundles go
        // to the builder in the order given.
        return new CreateCredentialRequest.Builder("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", type, data);
    }

    public static void setCreateOrigin(CreateCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }

    public static CredentialOption.Builder createCredentialOptionBuilder(String type, Bundle data, Bundle baseOptionData) {
        return new CredentialOption.Builder(type, data, baseOptionData);
    }

    public static GetCredentialRequest.Builder createGetCredentialRequestBuilder(Bundle type) {
        return new GetCredentialRequest.Builder(type);
    }

    public static void setGetOrigin(GetCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }

    // Empty stubs.
    public static void noOp() {

    }

    public static void emptyHook() {

    }

    public static void placeholder() {

    }

    public static void setSurfaceLifecycleDefault(SurfaceView surfaceView) {
        // The surface follows view attachment, not visibility.
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }

    public static void enableHandwritingDelegate(EditText editText) {
        // Lets stylus input started on a delegator view be routed to this field.
        editText.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingBoundsOffsets(SearchBar view, float left, float right) {
        // Only left and right are set; top and bottom offsets are always zero.
        view.setHandwritingBoundsOffsets(left, 0f, right, 0f);
    }
}
