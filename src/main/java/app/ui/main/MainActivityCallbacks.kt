/*
 * Dispatches single-argument callbacks into MainActivity, where the kind fixed at construction
 * picks both the handler and the cast applied to the untyped argument. Handlers react to in-app
 * update info, network alert events, a posts-view response, app-disabled state, config results and
 * auth state for OneSignal. They read and write state held by the activity, its view model and its
 * session, such as the current dialog, the listener-registered flag and the stored configs.
 */
package app.ui.main

import android.view.WindowManager
import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.app.api.AuthResource
import com.garreno.app.api.Resource
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.AppDisabledInfo
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.NetworkEventData
import com.garreno.persistence.model.PostsViewRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.onesignal.OneSignal

class MainActivityCallbacks(val activity: MainActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kinds 0 to 5 pick named handlers, and any other value starts a flexible update. An
        // argument of the wrong type fails at the cast.
        if(kind == 0)
            handleAppUpdateState(p1 as AppUpdateInfo)
        else if(kind == 1)
            handleAlertEvent(p1 as NetworkEventData)
        else if(kind == 2)
            handleResponse(p1 as Resource<*>)
        else if(kind == 3)
            handleAppDisabledState(p1 as AppDisabledInfo)
        else if(kind == 4)
            handleConfigsResource(p1 as Resource<Configs>)
        else if(kind == 5)
            setupOnesignal(p1 as AuthResource)
        else
            startFlexibleUpdate(p1 as AppUpdateInfo)
    }

    private fun handleAppUpdateState(appUpdateInfo: AppUpdateInfo) {
        val mainActivity = activity
        // Only a finished download shows the snackbar; other install states are ignored.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
            mainActivity.showErrorSnackbar()
    }

    private fun handleAlertEvent(event: NetworkEventData) {
        val status = event.status
        // Only status 6, with a non-empty message and a non-null contentIfNotHandled, can raise a
        // dialog.
        if (status == 6) {
            val message: CharSequence? = event.message
            if (message != null && message.isNotEmpty() && event.contentIfNotHandled != null) {
                val message1: String = event.message.toString()
                val mainActivity = activity
                val dialog = mainActivity.navHostBinding
                // navHostBinding keeps the last dialog, so a new one appears only when none is
                // showing and the activity is not finishing. Repeated events therefore do not
                // stack dialogs.
                if ((dialog == null || !dialog.isShowing) && !mainActivity.isFinishing)
                    mainActivity.navHostBinding = MaterialAlertDialogBuilder(mainActivity)
                        .setTitle(mainActivity.getString(R.string.alert))
                        .setMessage(message1)
                        .setPositiveButton(mainActivity.getString(R.string.ok)) { dialog, it -> }
                        .show()
            }
        }
    }

    private fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        val mainActivity = activity
        // Nothing happens unless an update is available and the flexible type is allowed.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                AppUpdateType.FLEXIBLE
            )
        ) {
            try {
                // The view-model flag keeps the listener from being registered again on later
                // calls.
                if (!mainActivity.getViewModel().flag) {
                    mainActivity.getAppUpdateManager().registerListener(mainActivity.updateListener)
                    mainActivity.getViewModel().flag = true
                }
                mainActivity.getAppUpdateManager().startUpdateFlowForResult(
                    appUpdateInfo,
                    mainActivity.settingsLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Any failure while starting the flow also unregisters the update listener.
                mainActivity.stopListeningForUpdates()
            }
        }
    }

    private fun handleResponse(it: Resource<*>) {
        if (it.status === Resource.Status.SUCCESS)
            // On success the saved viewed_posts entry is reset to a request holding an empty list.
            activity.getPreferencesHelper().put(PostsViewRequest(ArrayList<Int>()), "viewed_posts")
    }

    private fun handleAppDisabledState(t: AppDisabledInfo) {
        if (t.isDisabled) {
            // Skipping navigation when already on the disabled screen avoids pushing it a second
            // time.
            if (activity.navController.value.currentDestination?.id != R.id.fragment_app_disabled)
                activity.navController.value.navigate(
                    R.id.fragment_app_disabled,
                    bundleOf("disabled_msg_arg" to t.disabledMsg),
                    null,
                    null
                )
        }
    }

    private fun handleConfigsResource(it: Resource<Configs>) {
        if (it.status === Resource.Status.SUCCESS) {
            val session = activity.getSession()
            val configs: Configs? = it.data
            // Configs go to the live data and to preferences under configs before being read back
            // from the session.
            session.configsLiveData.setValue(configs)
            session.preferences.put(configs, "configs")
            val configs2 = activity.getSession().getConfigs()
            // FLAG_SECURE is set only when the configs ask to prevent screen recording and the
            // session is not anonymous; this method never clears it.
            if ((configs2 != null && configs2.prevent_screen_recording == true) && !activity.getSession().isAnonymousMode())
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
        }
    }


    private fun setupOnesignal(authResource: AuthResource) {
        val status = authResource.status
        // Unauthenticated state removes the OneSignal external id. Authenticated state with a
        // non-null user sets it to the user id string. Each branch fetches tags into its own
        // callback.
        if (status === AuthResource.AuthStatus.NOT_AUTHENTICATED) {
            try {
                OneSignal.removeExternalUserId()
                OneSignal.getTags(OneSignalLogoutCallback())
            } catch (e: Exception) {

            }
        } else if (status === AuthResource.AuthStatus.AUTHENTICATED) {
            val user = authResource.user
            if (user != null) {
                try {
                    OneSignal.setExternalUserId(user.id.toString())
                    OneSignal.getTags(OneSignalLoginCallback(user))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
