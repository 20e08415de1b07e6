/*
 * Shows the user's notifications from a Koin-provided NotificationsViewModel. LiveData flags from
 * the view model drive three things: the empty layout, list refreshes and the error layout. A
 * one-shot open-item event loads a post and navigates to it. On every resume it checks whether the
 * system allows this app's notifications and, if not, shows an indefinite snackbar whose action
 * opens the app's notification settings. A single Snackbar instance is reused across resumes and
 * dismissed once notifications are enabled.
 */
package com.garreno.app.ui.main.notifications

import app.diff.MultiViewTypeAdapter
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.NotificationsFragmentBinding
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import mainscreen.LiveStreamAction
import mainscreen.TimelineAction
import notifications.NotificationsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.dpToPx

class NotificationsFragment : BaseFragment() {
    private val notificationsAdapter = MultiViewTypeAdapter(this)
    val viewModel: NotificationsViewModel by viewModel()
    /**
     * Created on the first disabled resume and kept afterwards, even after dismiss, so later
     * disabled resumes just call show again.
     */
    private var snackbar: Snackbar? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = NotificationsFragmentBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }



    override fun onResume() {
        super.onResume()
        // Without a main fragment, the check is skipped and the snackbar is left as it is.
        val mainFragment = this.getMainFragment() ?: return
        val notificationManager = mainFragment.requireContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The user can change this setting outside the app, for example from the settings screen
        // opened below, so it is read again on each resume.
        val enabled = notificationManager.areNotificationsEnabled()
        if (!enabled) {
            if (snackbar == null) {
                val message = getString(R.string.notifications_are_disabled)
                // The snackbar is made from the recycler view, which it uses to find a parent to
                // attach to.
                val view = fragmentBinding.recyclerView
                val navView = getMainFragment()?.mainBinding?.bottomNavigationView
                val actionText = getString(R.string.ok)
                // Opens the system notification settings page for this app's package, the same
                // intent the error layout's button sends.
                val action = View.OnClickListener {
                    startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                    )
                }
                snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
                    // Handle optional action button
                    if (!actionText.isNullOrEmpty()) {
                        setAction(actionText, action)
                    }

                    // Styling
                    this.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.navy))
                    setActionTextColor(ContextCompat.getColor(view.context, R.color.white))
                    setTextColor(ContextCompat.getColor(view.context, R.color.white))
                    // Clearing the button background leaves only the white action text on the navy
                    // bar; ?. skips this if the view is not found.
                    this.view.findViewById<Button>(MaterialR.id.snackbar_action)?.background = null

                    // Attach to bottom navigation
                    navView?.let { setAnchorView(it) }
                    show() // Show immediately
                }
            }else{
                // LENGTH_INDEFINITE keeps it up until it is dismissed, so re-showing is enough.
                snackbar?.show()
            }
        } else {
            // Does nothing if no snackbar was ever created.
            snackbar?.dismiss()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(fragmentBinding.appBar.toolbar, getString(R.string.notifications))
        setupNavigation()
        fragmentBinding.credentials.subtitle.text = getString(R.string.notification_message)
        fragmentBinding.credentials.title.text = getString(R.string.notification_title)
        fragmentBinding.credentials.icon.setImageResource(R.drawable.ic_round_notifications_24)
        // The loading, empty and error layouts all get the same 120 dp of bottom space.
        fragmentBinding.multiRole.first.setPadding(0, 0, 0, 120.dpToPx())
        fragmentBinding.credentials.layout.setPadding(0, 0, 0, 120.dpToPx())
        fragmentBinding.saverKey.layout.setPadding(0, 0, 0, 120.dpToPx())
        fragmentBinding.recyclerView.adapter = notificationsAdapter
        fragmentBinding.saverKey.button.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }


        // Every showEmpty emission, true or false, also starts fading out the loading layout.
        viewModel.showEmpty.observe(viewLifecycleOwner) { isEmpty ->
            fragmentBinding.credentials.layout.visibility = if (isEmpty == true) View.VISIBLE else View.GONE
            hideLoadingView()
        }
        // The emitted value is ignored; the adapter gets whatever viewModel.notifications holds at
        // that moment.
        viewModel.showList.observe(viewLifecycleOwner) { notificationsAdapter.updateList(viewModel.notifications) }
        viewModel.showError.observe(viewLifecycleOwner) { isError ->
            fragmentBinding.saverKey.layout.visibility = if (isError == true) View.VISIBLE else View.GONE
        }
        // A tapped live or timeline row opens its post once: as a live when it is one, else its detail.
        viewModel.openItemEvent.observe(viewLifecycleOwner) { id ->
            id ?: return@observe
            // Clearing the event first means a later redelivery of the last value, for example to
            // a new view's observer, sees null and stops.
            viewModel.openItemEvent.value = null
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs in the view's lifecycle scope, so the load is cancelled with the view; a
                // null post means no navigation.
                val post = viewModel.item(id) ?: return@launch
                // Only the exact type string "LIVE" opens a live stream; any other type goes to
                // TimelineAction.
                navController.navigate(if (post.type == "LIVE") LiveStreamAction(post) else TimelineAction(post, -1))
            }
        }
        // Normalises the flag: null becomes false and true stays true.
        viewModel.isChecked.value = viewModel.isChecked.value == true



    }

    /**
     * Valid only while viewBinding holds a NotificationsFragmentBinding; the cast fails otherwise.
     */
    val fragmentBinding: NotificationsFragmentBinding
        get() = viewBinding as NotificationsFragmentBinding

    // Fades out the loading layout after a short delay
    fun hideLoadingView() {
        // Any running animation is cleared first, so a repeated call restarts the fade: 300 ms
        // delay, 600 ms to alpha 0, then GONE.
        fragmentBinding.multiRole.first.clearAnimation()
        fragmentBinding.multiRole.first.animate().alpha(0.0f).setStartDelay(300L).setDuration(600L)
            .withEndAction { fragmentBinding.multiRole.first.visibility = View.GONE }.start()
    }

}
