/*
 * Shows the signed-in user's profile: name, email, avatar, stamp, and either gamification progress
 * or total hours and days. It also shows a list of menu rows with custom buttons from the app
 * config after them. Views are bound in onViewCreated, and bindUserInfo runs again on every change
 * to the base view model's state, which also rebuilds the menu rows through buildMenuItems. The
 * toolbar menu offers logout behind a confirmation dialog, and other toolbar items go to the
 * navigation destination with the same id.
 */
package com.garreno.app.ui.main.profile

import androidx.recyclerview.widget.ConcatAdapter as e_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import appbar.AppBarOffsetListener
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.ProfileFragmentBinding
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.profile.model.ProfileMenuItem
import com.garreno.persistence.model.CustomButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.navigation.ActionOnlyNavDirections as a_2
import imageloader.loadImage
import menuadapter.MenuAdapter
import menuwrapper.MenuAdapterWrapper
import org.slf4j.helpers.g_2

class ProfileFragment : BaseFragment(), MenuProvider {

    private val viewModel: ProfileViewModel by viewModels()

    lateinit var mainMenuAdapter: MenuAdapter
    lateinit var mainMenuAdapterWrapper: MenuAdapterWrapper
    lateinit var customButtonsMenuAdapter: MenuAdapter
    lateinit var concatAdapter: e_2
    /**
     * Created once per fragment, so it outlives view recreation; it is detached in onDestroyView
     * and re-attached in onViewCreated.
     */
    var offsetListener: AppBarOffsetListener? = null

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.base_toolbar_menu, menu)
    }

    /**
     * Returns false for logout because only the dialog is shown here; the logout itself runs from
     * the positive button.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.log_out -> {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.confirmLogOut))
                .setPositiveButton(getString(R.string.logOut)) { _, _ -> navigateToLogOut() }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
                .setCancelable(false)
                .create()
                .show()
            false
        }

        else -> NavigationUI.onNavDestinationSelected(menuItem, navController())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ProfileFragmentBinding.inflate(inflater, container, false)
        // Tied to the view lifecycle at RESUMED, so the toolbar menu is present only while the
        // view is resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Detaches the listener from the old app bar, because the listener itself is kept for the
        // next view.
        offsetListener?.let { getBinding().mainContent.appBar.removeOnOffsetChangedListener(it) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).updatePoints()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener returns the insets exactly as received.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { _, insets -> insets }

        setupToolbar(getBinding().mainContent.toolbar, "")

        bindUserInfo()

        // The header name opens the debug menu, while the name inside mainContent opens the
        // gamification list.
        getBinding().userName.setOnClickListener { navigate(navController(), a_2(R.id.action_debug_menu)) }
        getBinding().editButton.setOnClickListener { navigate(navController(), a_2(R.id.action_edit_profile)) }
        getBinding().mainContent.avatar.setOnClickListener { navigate(navController(), a_2(R.id.action_edit_profile)) }
        getBinding().mainContent.userEmail.setOnClickListener { navigate(navController(), a_2(R.id.action_edit_profile)) }
        getBinding().mainContent.userName.setOnClickListener { navigate(navController(), a_2(R.id.action_gamification_list)) }
        getBinding().mainContent.gamificationContainer.setOnClickListener { navigate(navController(), a_2(R.id.action_ranking_achievements)) }
        if (offsetListener == null) {
            offsetListener = AppBarOffsetListener(this)
        }
        // Removing before adding keeps a single registration if this runs again for the same app
        // bar.
        getBinding().mainContent.appBar.removeOnOffsetChangedListener(offsetListener)
        getBinding().mainContent.appBar.addOnOffsetChangedListener(offsetListener)

        // Each new state value rebinds the header and, once the adapter exists, resubmits the menu
        // rows.
        baseViewModel().state.observe(viewLifecycleOwner) {
            bindUserInfo()
        }


        getBinding().recyclerView.setItemViewCacheSize(0)
        getBinding().recyclerView.setHasFixedSize(true)
        g_2.j(getBinding().recyclerView)

        concatAdapter = e_2()

        mainMenuAdapter = MenuAdapter(this, 1)
        mainMenuAdapter.setHasStableIds(true)
        mainMenuAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        mainMenuAdapter.submitList(buildMenuItems())

        mainMenuAdapterWrapper = MenuAdapterWrapper(0)
        mainMenuAdapterWrapper.setHasStableIds(true)
        mainMenuAdapterWrapper.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        // The wrapper's list has one item: the main menu adapter itself.
        mainMenuAdapterWrapper.submitList(listOf(mainMenuAdapter))


        customButtonsMenuAdapter = MenuAdapter(this, 0)
        customButtonsMenuAdapter.setHasStableIds(true)
        customButtonsMenuAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        // A missing config, features or button list gives an empty list; otherwise only buttons
        // whose isValid is true are kept.
        customButtonsMenuAdapter.submitList(
            ArrayList(
                (sessionStore().repository.config()?.features?.profile_buttons ?: ArrayList())
                    .filter { obj: CustomButton -> obj.isValid() })
        )


        // Shared stable ids need every child adapter to report stable ids, hence setHasStableIds
        // on each; with view types not isolated, the same view type number must mean the same
        // layout in both adapters.
        concatAdapter = e_2(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false)
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS).build()
        )
        // Adding order is display order: the main menu rows come first, then the custom buttons.
        concatAdapter.addAdapter(mainMenuAdapterWrapper)
        concatAdapter.addAdapter(customButtonsMenuAdapter)
        getBinding().recyclerView.setAdapter(concatAdapter)
    }

    fun navigateToLogOut() {
        // The activity clears the session and downloads; the shell then asks for a login. A one-off
        // event: dropped once handed on, so a recreated activity doesn't log out again.
        (requireActivity() as MainActivity).viewModel.logoutSuccess.value = true
        (requireActivity() as MainActivity).viewModel.logoutSuccess.value = false
        // Navigates with a raw action id right after the logout event is raised.
        navigate(navController(), a_2(2131361925))
    }

    fun getBinding(): ProfileFragmentBinding {
        // Casts the binding that onCreateView assigns.
        return viewBinding as ProfileFragmentBinding
    }

    /**
     * Example: a user with annotations who is not subscribed, with a non-empty url_signature in
     * the config, gets MY_LIST, MY_ACTIVITY, MY_NOTEBOOK and SUBSCRIBE. Some checks read the user
     * from the view model state, others from the session repository.
     */
    fun buildMenuItems(): ArrayList<ProfileMenuItem> {
        val menuItems: ArrayList<ProfileMenuItem> = arrayListOf(
            ProfileMenuItem.MY_LIST,
            ProfileMenuItem.MY_ACTIVITY,
        )

        // A null state or user counts as having no annotations.
        if (baseViewModel().state.value?.user?.hasAnnotations ?: false) {
            menuItems.add(ProfileMenuItem.MY_NOTEBOOK)
        }
        if (sessionStore().repository.user()?.hasCertificates == true) {
            menuItems.add(ProfileMenuItem.CERTIFICATES)
        }
        // Both the config flag and the user's subscription must be true; a null at any step hides
        // the row.
        if (sessionStore().repository.config()?.features?.enableSubscriptionListProfile == true && baseViewModel().state.value?.user?.subscribed == true) {
            menuItems.add(ProfileMenuItem.MY_SUBSCRIPTIONS)
        }
        if (sessionStore().repository.config()?.features?.enablePurchasesList == true && sessionStore().repository.user()?.purchased == true) {
            menuItems.add(ProfileMenuItem.MY_PURCHASES)
        }
        // The subscription offer, for a user not yet subscribed, where the configs give its page.
        if (!sessionStore().repository.config()?.url_signature.isNullOrEmpty() && baseViewModel().state.value?.user?.subscribed != true) {
            menuItems.add(ProfileMenuItem.SUBSCRIBE)
        }

        return menuItems
    }

    fun bindUserInfo() {
        val user = baseViewModel().currentUser()
        getBinding().mainContent.userName.text = user?.name ?: ""
        getBinding().mainContent.userEmail.text = user?.email ?: ""

        // Exactly one of the two containers is shown, chosen only by whether gamification data is
        // present.
        val hasGamification = user?.gamification != null
        getBinding().mainContent.gamificationContainer.visibility =
            if (hasGamification) View.VISIBLE else View.GONE
        getBinding().mainContent.nonGamificationContainer.visibility =
            if (hasGamification) View.GONE else View.VISIBLE

        if (hasGamification) {
            getBinding().mainContent.score.text = user?.gamification?.score ?: ""
            getBinding().mainContent.position.text = user?.gamification?.position_str ?: ""
            getBinding().mainContent.scoreLabel.text = user?.gamification?.scoreLabel ?: ""
            getBinding().mainContent.levelImage.loadImage(user?.gamification?.level_image ?: "", scaleType = ImageView.ScaleType.FIT_CENTER, defaultImageResId = R.drawable.default_avatar)
            getBinding().mainContent.level.text = user?.gamification?.level ?: ""
            // Hidden only when the level image and the level text are both empty or null.
            getBinding().mainContent.levelContainer.visibility = if (user?.gamification?.level_image.isNullOrEmpty() && user?.gamification?.level.isNullOrEmpty()) View.GONE else View.VISIBLE
            val hasNextLevel = !user?.gamification?.next_level.isNullOrEmpty()
            getBinding().mainContent.nextLevelContainer.visibility =
                if (hasNextLevel) View.VISIBLE else View.GONE
            getBinding().mainContent.scoreText.text = user?.gamification?.scoreLabel ?: ""
            getBinding().mainContent.scoreToNextLevel.text =
                user?.gamification?.score_to_next_level ?: ""
            getBinding().mainContent.nextLevel.text = user?.gamification?.next_level ?: ""
            // Null progress falls back to 0, an empty bar.
            getBinding().mainContent.progressBar.progress =
                user?.gamification?.percent_to_next_level ?: 0
            getBinding().mainContent.nextLevelScore.text =
                user?.gamification?.next_level_score ?: ""
        } else {
            val hours = user?.total_hours ?: 0
            // Only exactly 1 takes the singular label; for example, 0 gives "0" and 3 gives "3"
            // followed by the plural hours label.
            getBinding().mainContent.totalHours.text = if (hours == 1) {
                "$hours ${getString(R.string.gamification_label_hour)}"
            } else {
                "$hours ${getString(R.string.gamification_label_hours)}"
            }

            val days = user?.total_days ?: 0
            val daysLabel = if (days == 1) {
                getString(R.string.days_added_to_edm_qty_singular)
            } else {
                getString(R.string.days_added_to_edm_qty_plural)
            }
            // Reads total_days again with the same 0 fallback, so the number shown matches the one
            // that chose the label.
            getBinding().mainContent.totalDays.text = "${user?.total_days ?: 0} $daysLabel"
        }

        // The default avatar view is loaded only when hasDefaultAvatar is null or false; when it
        // is true, that view is left as it was.
        if (user?.hasDefaultAvatar == null || user.hasDefaultAvatar == false)
            getBinding().mainContent.defaultAvatar.loadImage(user?.image ?: "", defaultImageResId = R.drawable.profile_default_avatar)

        getBinding().mainContent.avatar.loadImage(user?.image ?: "", defaultImageResId = R.drawable.profile_default_avatar)

        // INVISIBLE, not GONE, so the stamp keeps its space in the layout when empty.
        getBinding().mainContent.stamp.visibility = if (user?.stamp.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (!user?.stamp.isNullOrEmpty()) {
            getBinding().mainContent.stamp.loadImage(
                user?.stamp ?: "",
                scaleType = ImageView.ScaleType.FIT_CENTER
            )
        }

        // The menu adapter is only created in onViewCreated, after the first bind
        if (::mainMenuAdapter.isInitialized) {
            mainMenuAdapter.submitList(buildMenuItems())
        }
    }

}
